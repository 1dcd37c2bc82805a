package com.belvotec.android.ui.houselist.bean

import com.belvotec.android.entity.HouseMultipleItem

/**
 * @Description 用于搜索樓盤時的列表UI
 */
data class RecommendListBean(
    val listData: List<HouseMultipleItem>
)
