/*
 * Callback contract with two no-argument success notifications for an implementer.
 */
package com.belvotec.android.ui.housedetails.newhouse.callback

interface NewHouseDetailOpenAndBookCallBack {
    fun openReminderSuccess()

    fun bookSpecialBusSuccess()
}
