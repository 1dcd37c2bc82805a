package com.belvotec.android.ui.login.dialog

import android.app.Dialog
import android.view.View

/**
 * "Cancel" of the need-bind-phone dialog: closes it.
 */
class PhoneAreaCodeDialogShowNeedBindPhoneDialog1(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
