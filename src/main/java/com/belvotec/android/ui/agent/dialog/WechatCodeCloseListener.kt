package com.belvotec.android.ui.agent.dialog

import android.app.Dialog
import android.view.View

/**
 * Close button of the agent WeChat QR dialog (house type evaluation): closes the dialog.
 */
class WechatCodeCloseListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
