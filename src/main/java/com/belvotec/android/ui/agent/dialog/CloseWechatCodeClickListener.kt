package com.belvotec.android.ui.agent.dialog

import android.app.Dialog
import android.view.View

/**
 * Close button of the agent WeChat QR dialog (banner details): closes the dialog.
 */
class CloseWechatCodeClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
