package com.belvotec.android.ui.housedetails.secondHouse

import android.app.Dialog
import android.view.View

/**
 * Close button: dismisses the present dialog without opening any page.
 */
class PresentDialogCloseListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
