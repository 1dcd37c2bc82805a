package com.belvotec.android.ui.housedetails.secondHouse.callback

interface PriceReductionReminderClickListener {
    /**
     * Called on every subscribe tap; the dialog stays open.
     */
    fun clickSubscribe()
}
