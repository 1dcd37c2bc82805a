package com.belvotec.android.ui.housedetails.secondHouse.callback

import com.belvotec.android.ui.housedetails.secondHouse.bean.PriceReductionModel

interface PriceReductionReminderClickListener {
    /**
     * Called on every subscribe tap; the dialog stays open. By default the tap asks for a reminder
     * of the shown house through requestClick.
     */
    fun clickSubscribe() = requestClick(PriceReductionModel())

    /**
     * The condition to remind on; null cancels the existing reminder.
     */
    fun requestClick(callBackPriceReductionModel: PriceReductionModel?) {}
}
