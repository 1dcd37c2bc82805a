package com.belvotec.android.ui.agent.dialog

import android.app.Dialog
import android.view.View

/**
 * Close button of the agent WeChat QR dialog (new house details): closes the dialog.
 */
class AgentWechatCodeDialogShowAgentWechatCodeDialog12(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
