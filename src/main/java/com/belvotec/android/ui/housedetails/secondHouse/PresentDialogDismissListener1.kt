package com.belvotec.android.ui.housedetails.secondHouse

import android.app.Dialog
import android.view.View

/**
 * Cancel button: closes the bind-phone prompt with no other action.
 */
class PresentDialogDismissListener1(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
