/*
 * Undoes a popup's window dimming: when the popup closes, the shared params get full opacity back.
 */
package com.belvotec.android.ui.agent.dialog

import android.widget.PopupWindow
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity

class PermissionPopupDismissListener12(
    val activity: FragmentActivity,
    val params: WindowManager.LayoutParams
) : PopupWindow.OnDismissListener{
    override fun onDismiss() {
        params.alpha = 1f
        // The window takes the new alpha through this assignment.
        activity.window.attributes = params
    }

}
