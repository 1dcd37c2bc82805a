/*
 * Connects the open/book prompt dialog to the detail activity's presenter. clickOpen passes the
 * current newHouseBean to saveNewhouseSubscribe, and clickBook passes it to saveNewHouseBooking.
 * Each call is skipped when newHouseBean is null, and the dialog is dismissed either way.
 */
package com.belvotec.android.ui.housedetails.newhouse

import com.belvotec.android.ui.housedetails.newhouse.callback.OpenAndBookClickListener
import com.belvotec.android.ui.housedetails.newhouse.dialog.OpenAndBookPromptDialog

class NewHouseDetailsActivityOpenAndBookClick1(
    private val mActivity: NewHouseDetailsActivity,
    private val mOpenAndBookPromptDialog: OpenAndBookPromptDialog
) : OpenAndBookClickListener{
    override fun clickOpen() {
        mActivity.newHouseBean?.let {
            mActivity.presenter.saveNewhouseSubscribe(it)
        }
        mOpenAndBookPromptDialog.dismiss()
    }

    override fun clickBook() {
        mActivity.newHouseBean?.let {
            mActivity.presenter.saveNewHouseBooking(it)
        }
        mOpenAndBookPromptDialog.dismiss()
    }
}
