/*
 * Undoes the permission popup's dimming on close by setting alpha back to 1.0 on the captured
 * LayoutParams and reapplying them to the window.
 */
package com.belvotec.android.ui.agent.dialog

import android.view.WindowManager
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity

class SaveQrCodeClickListenerDismissListener(private val activity: FragmentActivity,private val params:WindowManager.LayoutParams): PopupWindow.OnDismissListener{
    override fun onDismiss() {
        params.alpha = 1.0f
        activity.window.attributes = params
    }

}
