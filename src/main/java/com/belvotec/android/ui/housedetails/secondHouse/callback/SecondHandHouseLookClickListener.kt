/*
 * Declares attention() and bindCallBack, which accepts a SecondHandHouseLookCallback instance.
 */
package com.belvotec.android.ui.housedetails.secondHouse.callback

interface SecondHandHouseLookClickListener {
    fun attention()
    fun bindCallBack(callback: SecondHandHouseLookCallback)
}
