package com.belvotec.android.ui.housedetails.secondHouse.bean

import com.belvotec.android.ui.housedetails.newhouse.bean.AgentBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailActiveBean
import com.belvotec.android.ui.houselist.bean.SecondHandHouseListBean

/**
 *  二手房详情
 */
data class SecondHandHouseDetailDataBean (
    val secondHouse: SecondHouseBean, // 二手房详情
    val houseHot: Int, // 房源热度
    val watchRecord: WatchRecordBean, // 带看记录
    val agent: MutableList<AgentBean?>, // 经纪人列表
    val img: MutableList<String>?, // 房源图片列表
    val recommendHouse: MutableList<SecondHandHouseListBean.DataBean>?, // 推荐房源列表
    val active: MutableList<HouseDetailActiveBean>?, // 活动信息
    val midlandNumList: MutableList<MidlandNumBean>? // 美联房号列表
)
