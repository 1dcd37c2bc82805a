/*
 * Shows a full-width popup at the top of the activity window with the given title and tip text,
 * and makes the activity window 60 percent opaque while it is open. The popup's dismiss listener
 * restores full opacity, so the dimming lasts as long as the popup. The popup is returned so the
 * caller can dismiss it.
 */
package com.belvotec.android.widget

import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.belvotec.android.R

///// 权限说明弹窗
fun FragmentActivity.showMidlandPermissionDialog(title: String, tips: String): PopupWindow {
    // Inflated without a parent, so the popup's size comes from the PopupWindow constructor below.
    val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_midland_permission, null)
    val tvDialogTitle = dialogView.findViewById<TextView>(R.id.dialog_title)
    tvDialogTitle.text = title
    val tvDialogTip = dialogView.findViewById<TextView>(R.id.dialog_tip)
    tvDialogTip.text = tips

    val dialog = PopupWindow(dialogView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    dialog.setBackgroundDrawable(resources.getDrawable(android.R.color.transparent))
    // Outside touches together with focusability let a tap outside or the back key dismiss the
    // popup, which runs the listener that restores the alpha.
    dialog.isOutsideTouchable = true
    dialog.animationStyle = R.style.dialog_midland_permission_animation
    dialog.isFocusable = true
    dialog.showAtLocation(window.decorView, Gravity.TOP, 0, 0)
    // The same attributes object is changed and then assigned back, since the window only applies
    // a change when attributes are reassigned.
    val lp = this.window.attributes
    lp.alpha = 0.6f
    this.window.attributes = lp
    dialog.setOnDismissListener {
        lp.alpha = 1f
        this.window.attributes = lp
    }
    return dialog
}
