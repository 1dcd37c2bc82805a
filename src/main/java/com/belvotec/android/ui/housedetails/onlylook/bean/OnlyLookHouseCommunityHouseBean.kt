package com.belvotec.android.ui.housedetails.onlylook.bean

/**
 * 优质二手房 - 房源详情 - 楼盘在售房源数据
 */
data class OnlyLookHouseCommunityHouseBean(
    val data: OnlyLookCommunityHouseBean
) : OnlyLookHouseBean()
