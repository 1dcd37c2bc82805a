/*
 * Subscribe callback for the price reduction reminder dialog. If the activity holds house data, it
 * asks the activity's presenter to save a subscription with that house's nid and number. Then it
 * dismisses the dialog.
 */
package com.belvotec.android.ui.housedetails.secondHouse

import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHouseBean
import com.belvotec.android.ui.housedetails.secondHouse.callback.PriceReductionReminderClickListener
import com.belvotec.android.ui.housedetails.secondHouse.dialog.PriceReductionReminderDialog

class PriceReductionClickListener(
    private val activity: SecondHandHouseDetailActivity,
    private val dialog: PriceReductionReminderDialog
) : PriceReductionReminderClickListener {
    override fun clickSubscribe() {
        val house: SecondHouseBean? = activity.secondHouseBean
        house?.let {
            activity.presenter.saveSubscribe(it.nid, it.number)
        }
        // This runs whether or not house data was present, so the dialog closes even when no
        // subscription is saved.
        dialog.dismiss()
    }
}
