/*
 * Models a house comparison response as nested lists: data holds items, each item holds rows, and
 * each row holds its cell contents, with name and isSame at both item and row level.
 */
package com.belvotec.android.ui.houseCompare.bean

import cn.com.belvotec.module_base.bean.BaseBean

class HouseCompareBean(val data: DataBean) : BaseBean() {

    data class DataBean(
        val items: List<ItemsBean>
    )

    data class ItemsBean(
        val name: String,
        val isSame: Boolean,
        val rows: List<RowsBean>
    )

    data class RowsBean(
        val name: String,
        val isSame: Boolean,
        val isShow: Boolean,
        val type: String,
        val contents: List<ContentsBean>
    )

    data class ContentsBean(
        val content: String
    )

}
