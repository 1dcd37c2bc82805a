package com.belvotec.android.ui.hongkong.bean

/**
 * 楼盘事项（houseWeb/SZHKHouse/searchHouseEvent）
 * An event is drawn on the price chart in the month whose monthlyYear matches.
 */
data class HouseEvenBean(
    val monthlyYear: String,
    val description: String
)
