/*
 * When the popup is dismissed, sets the window alpha back to 1 and reassigns the attributes so the
 * dimming is removed.
 */
package com.belvotec.android.ui.agent.dialog

import android.view.WindowManager
import android.widget.PopupWindow

import androidx.fragment.app.FragmentActivity

class AgentWechatCodeDialogKt4DismissListener(
    private val ownerActivity: FragmentActivity,
    private val params : WindowManager.LayoutParams,
) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        params.alpha = 1f
        ownerActivity.window.attributes = params
    }
}
