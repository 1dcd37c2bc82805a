/*
 * Immutable value of three strings; data class equality compares url_desc, name and id.
 */
package com.belvotec.android.ui.hongkong.bean

data class HongKongPrimarySchool(
    val url_desc:String,
    val name: String,
    val id: String
)
