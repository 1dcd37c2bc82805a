/*
 * Single-method listener that receives a Boolean expand state.
 */
package com.belvotec.android.ui.house.callback

interface HouseExpandCallback {
    fun onHouseExpandCallback(isExpand: Boolean)
}
