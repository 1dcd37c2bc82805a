package com.belvotec.android.ui.housedetails.secondHouse.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailAgentBean

/**
 *  经纪人列表
 */
@Parcelize
data class SecondHouseAgentListBean (
    val data: MutableList<HouseDetailAgentBean>,
    val houseId: String, // 房源id
    var isSzPolicy: Boolean = false
) : SecondHandHouseBean(),Parcelable
