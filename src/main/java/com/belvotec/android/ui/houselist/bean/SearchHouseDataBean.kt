package com.belvotec.android.ui.houselist.bean

/**
 * @Description 用於樓盤列表UI
 */
data class SearchHouseDataBean(
    val dataBean: DataListBean
) : SearchHouseListBean()
