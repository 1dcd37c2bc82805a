/*
 * Declares one no-argument callback, passed to SecondHandHouseLookClickListener through
 * bindCallBack.
 */
package com.belvotec.android.ui.housedetails.secondHouse.callback

interface SecondHandHouseLookCallback {
    fun callBack()
}
