package com.belvotec.android.ui.houselist.bean

/**
 * @Description 一条推荐樓盤列表
 */
data class SearchHouseRecommendBean(
    val dataBean: RecommendListBean
) : SearchHouseListBean()
