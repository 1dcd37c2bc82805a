package com.belvotec.android.ui.houselist.bean

/**
 * @Description 用於樓盤列表UI中的標題
 */
data class SearchHouseTitleBean(
    val title: String
) : SearchHouseListBean()
