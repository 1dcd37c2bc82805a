package com.belvotec.android.ui.agent.dialog

import android.app.Dialog
import android.view.View

/**
 * Close button of the agent WeChat dialog (Hong Kong estate page): closes the dialog.
 */
class AgentWechatCloseClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
