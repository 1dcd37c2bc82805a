package com.belvotec.android.ui.hongkong.bean

//room_type:"2房", area_from:数据下标 area_to:数据下标
data class IntervalBean(
    val area_from: Int,
    val count: Int,
    val area_to: Int,
    val room_type: String
)
