/*
 * Plain data row for a contact card, outside the BaseBean hierarchy.
 */
package com.belvotec.android.ui.hongkong.bean

data class HongKongHouseDetailCardListBean(
    val icon: Int,
    val name: String,
    val phone: String,
    val QRImage: Int
)
