/*
 * Restores a dimmed activity window once its popup is dismissed, by setting alpha back to 1.
 */
package com.belvotec.android.ui.agent.dialog

import android.widget.PopupWindow
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity

class PermissionPopupDismissListener14(
    val activity: FragmentActivity,
    val params: WindowManager.LayoutParams
) : PopupWindow.OnDismissListener{
    override fun onDismiss() {
        params.alpha = 1f
        // Reassigning the attributes is what applies alpha.
        activity.window.attributes = params
    }

}
