/*
 * Identifies one secondary school by id and name, plus a link to its description.
 */
package com.belvotec.android.ui.hongkong.bean

data class HongKongSecondarySchool(
    val url_desc: String, // 简介 url
    val name: String,
    val id: String
)
