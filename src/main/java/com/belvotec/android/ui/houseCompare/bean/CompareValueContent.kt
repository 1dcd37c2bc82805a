package com.belvotec.android.ui.houseCompare.bean

/**
 * @Description 顶部房源信息
 */
data class CompareValueContent(
    val content: String,
    val isWhite: Boolean = false,
    val isEmpty: Boolean = false
)
