/*
 * Immutable value of three strings; equality and hashing compare all three fields.
 */
package com.belvotec.android.ui.hongkong.bean

data class HongKongKindergartenSchool(
    val url_desc: String,
    val name:String,
    val id: String
)
