package com.belvotec.android.ui.housedetails.onlylook.bean

/**
 * 出租厂房详情Bean
 */
data class OnlyLookRentHouseDetailBean(val data: OnlyLookRentHouseBean) : OnlyLookHouseBean()
