/*
 * Groups a header with its option list and a flag for whether several options may be picked, while
 * each MoreData keeps its own check state and image resources.
 */
package com.belvotec.android.widget.selectview.bean

class SelectMoreBean(header: String, moreDatas: List<MoreData>, isMultiSelect: Boolean = false) {

    val header: String
    val moreDatas: List<MoreData>
    var isMultiSelect: Boolean

    init {
        this.header = header
        this.moreDatas = moreDatas
        this.isMultiSelect = isMultiSelect
    }

    data class MoreData(val value: String, val firstValue: String, val secondValue: String, val title: String, val firstKey: String, val sencondKey: String, var imageRes: Int = -1, var imageCheckRes: Int = -1, var isCheck: Boolean = false)
}
