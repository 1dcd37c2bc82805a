/*
 * Holds a label's name and type with a mutable isSelect flag.
 */
package com.belvotec.android.ui.mybooking.bean

data class TakeLookLabelBean(
    val  name : String,
    val  type : String,
    var isSelect: Boolean
)
