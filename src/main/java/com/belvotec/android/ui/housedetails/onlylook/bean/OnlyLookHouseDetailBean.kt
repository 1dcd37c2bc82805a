package com.belvotec.android.ui.housedetails.onlylook.bean

/**
 * 优质二手房 - 房源详情 - 阅微房源数据
 */
data class OnlyLookHouseDetailBean(
    val data: OnlyLookSecondHouseBean
) : OnlyLookHouseBean()
