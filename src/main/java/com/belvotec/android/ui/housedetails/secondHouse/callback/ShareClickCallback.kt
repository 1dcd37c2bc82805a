/*
 * Declares one callback method that receives a String parameter named shareWay.
 */
package com.belvotec.android.ui.housedetails.secondHouse.callback

interface ShareClickCallback {

    fun clickCallback(shareWay: String)
}
