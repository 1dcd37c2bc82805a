package com.belvotec.android.ui.housedetails.secondHouse.bean

/**
 *  二手房详情
 */
data class SecondHandHouseDetailBean (
    val data: SecondHandHouseDetailDataBean
) : SecondHandHouseBean()
