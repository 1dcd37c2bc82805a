/*
 * Listener contract that registers a success callback and receives integer-typed clicks.
 */
package com.belvotec.android.ui.housedetails.newhouse.callback

interface NewHouseDetailOpenAndBookClickListener {
    fun openAndBookClickCallBack(callback: NewHouseDetailOpenAndBookCallBack)
    fun openAndBookClick(type: Int)
}
