/*
 * When the popup is dismissed, this restores full window opacity by writing alpha 1 back into the
 * activity's window attributes.
 */
package com.belvotec.android.ui.agent.dialog

import android.view.WindowManager
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity

internal class HkWindowAlphaResetListener(
    private val activity: FragmentActivity,
    private val params: WindowManager.LayoutParams
) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        params.alpha = 1f
        activity.window.attributes = params
    }
}
