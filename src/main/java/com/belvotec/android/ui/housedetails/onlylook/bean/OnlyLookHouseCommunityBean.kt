package com.belvotec.android.ui.housedetails.onlylook.bean

/**
 * 优质二手房 - 房源详情 - 楼盘数据
 */
data class OnlyLookHouseCommunityBean(
    val data: OnlyLookCommunityBean
) : OnlyLookHouseBean()
