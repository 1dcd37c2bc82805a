/*
 * Holds a sale stage name and its time, both as plain strings.
 */
package com.belvotec.android.ui.hongkong.bean

data class SaleStatusListBean(
    //階段/備註
    val statusName: String,
    //時間
    val statusTime: String
)
