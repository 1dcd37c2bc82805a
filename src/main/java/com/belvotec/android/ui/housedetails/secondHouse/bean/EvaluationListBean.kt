package com.belvotec.android.ui.housedetails.secondHouse.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * description： 评估历史列表
 */
@Parcelize
data class EvaluationListBean(
        val commentId: String,
        val cityId: String,
        val caseId: String,
        val caseType: String,
        val coreInfo: String,
        val fitmentInfo: String,
        val roomInfo: String,
        val taxInfo: String,
        val userId: String,
        val agentId: String,
        val agentName: String,//房地产经纪人姓名
        val agentPhoto: String,//房地产经纪人头像
        val agentPhone: String,//房地产经纪人电话
        val createTime: String,//评论时间
        val praiseCount: String,
        val status: String
) : Parcelable
