package com.belvotec.android.ui.login.dialog

import android.app.Dialog
import android.view.View

/**
 * Close button of the area-code dialog: only dismisses it.
 */
class PhoneAreaCloseListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
