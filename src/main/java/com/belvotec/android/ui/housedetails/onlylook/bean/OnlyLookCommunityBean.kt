/*
 * Holds nullable fields for a community record; every value, including dates, counts, areas and
 * rates, is kept as a String.
 */
package com.belvotec.android.ui.housedetails.onlylook.bean

data class OnlyLookCommunityBean(
    val buildId: String?,
    val buildName: String?,
    val buildDate: String?,
    val buildCount: String?,
    val saleType: String?,
    val constractArea: String?,
    val buildArea: String?,
    val plotRatio: String?,
    val greeningRate: String?
)
