/*
 * Restores an activity window to full opacity when a popup closes by setting alpha 1.0 on the
 * given LayoutParams and reapplying them.
 */
package com.belvotec.android.ui.agent.dialog

import android.view.WindowManager
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity

class WechatCodeDismissListener(private val activity: FragmentActivity,private val params:WindowManager.LayoutParams): PopupWindow.OnDismissListener{
    override fun onDismiss() {
        params.alpha = 1.0f
        activity.window.attributes = params
    }

}
