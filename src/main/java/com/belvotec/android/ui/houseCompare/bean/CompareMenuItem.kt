package com.belvotec.android.ui.houseCompare.bean

/**
 * @Description 展示范围标题
 */
data class CompareMenuItem(
    val title: String,

    val isSame: Boolean = false,
    // 是否需要Show
    val isShow: Boolean = true,
    // 展开内容
    val contents: List<HouseCompareBean.ContentsBean>?
)
