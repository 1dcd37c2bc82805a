/*
 * Holds subway lines, each pairing a name with a list of string items.
 */
package com.belvotec.android.ui.selection.bean

import cn.com.belvotec.module_base.bean.BaseBean

class SubwayBean(val line: List<SubwayLineData>) : BaseBean() {
    data class SubwayLineData(
        var name: String,
        var items: List<String>,
    )
}
