/*
 * Declares two click hooks; the second takes a single String argument, inWay.
 */
package com.belvotec.android.ui.housedetails.secondHouse.callback

interface SecondHandHousePriceReductionClickListener {
    fun priceReductionClick()
    fun consultingPriceClick(inWay: String)
}
