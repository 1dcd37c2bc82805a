package com.belvotec.android.ui.agent.dialog

import android.view.WindowManager
import android.widget.PopupWindow

import androidx.fragment.app.FragmentActivity

class PermissionPopupDismissListener10(
    val activity: FragmentActivity,
    val params: WindowManager.LayoutParams
) : PopupWindow.OnDismissListener {
    /**
     * Restores full opacity on the window dimmed to 0.6 while the permission popup was shown.
     */
    override fun onDismiss() {
        params.alpha = 1f
        activity.window.attributes = params
    }
}
