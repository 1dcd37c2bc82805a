/*
 * Brings the activity window back to full opacity when the popup it listens to closes.
 */
package com.belvotec.android.ui.agent.dialog

import android.widget.PopupWindow
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity

class PermissionPopupDismissListener15(
    val activity: FragmentActivity,
    val params: WindowManager.LayoutParams
) : PopupWindow.OnDismissListener{
    override fun onDismiss() {
        params.alpha = 1f
        // The window applies the change on this assignment.
        activity.window.attributes = params
    }

}
