package com.belvotec.android.ui.login.dialog

import android.app.Dialog
import android.content.Context
import android.view.View

import com.belvotec.android.ui.login.LoginBindPhoneActivity

/**
 * "Bind" of the need-bind-phone dialog: opens the bind-phone screen (not from login) and closes
 * the dialog.
 */
class PhoneAreaCodeDialogShowNeedBindPhoneDialog2(
    private val context: Context,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        LoginBindPhoneActivity.startMySelf(context, false)
        dialog.dismiss()
    }
}
