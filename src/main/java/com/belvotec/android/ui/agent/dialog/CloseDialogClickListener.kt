package com.belvotec.android.ui.agent.dialog

import android.app.Dialog
import android.view.View

/**
 * Close button of the agent WeChat QR dialog (my agents): closes the dialog.
 */
class CloseDialogClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
