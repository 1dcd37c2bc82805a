package com.belvotec.android.ui.houselist.bean

import com.belvotec.android.entity.HouseMultipleItem

/**
 * @Description 用于搜索樓盤時的UI樓盤列表
 */
data class DataListBean(
    val name: String?,
    val preAreaName: String?,
    val areaName: String?,
    val gardenId: String?,
    val count: Int?,
    val normalCount: Int?,
    val page: Int?,
    val listData: List<HouseMultipleItem>?
)
