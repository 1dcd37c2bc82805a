package com.belvotec.android.ui.housedetails.onlylook.bean

/**
 * 租盘匹配房源
 */
data class OnlyLookHouseRentMatchingBean(
    val leaseSetValue: String?
) : OnlyLookHouseBean()
