/*
 * Holds one room's comparison rows, each with a name, a mutable list of value strings, an isMid
 * flag and an Int type.
 */
package com.belvotec.android.ui.exponentreport.bean

class ContrastListData(
    val roomName: String,
    val contrastData: List<ContrastData>
) {
    data class ContrastData(
        var name: String,
        var valueList: MutableList<String>,
        var isMid: Boolean,
        var type: Int,
    )
}
