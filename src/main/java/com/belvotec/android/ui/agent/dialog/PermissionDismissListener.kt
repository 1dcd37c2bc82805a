/*
 * Restores the activity window to full opacity when a popup closes, by setting alpha to 1 and
 * writing the given layout params back to the window.
 */
package com.belvotec.android.ui.agent.dialog

import android.view.WindowManager
import android.widget.PopupWindow

import androidx.fragment.app.FragmentActivity

class PermissionDismissListener(
    private val activity: FragmentActivity,
    private val params: WindowManager.LayoutParams
) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        params.alpha = 1f
        val window = activity.window
        window.attributes = params
    }
}
