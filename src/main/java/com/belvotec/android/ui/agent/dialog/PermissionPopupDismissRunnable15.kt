/*
 * Closes the boxed popup on run, unless it has already been closed.
 */
package com.belvotec.android.ui.agent.dialog

import android.widget.PopupWindow
import kotlin.jvm.internal.Ref

class PermissionPopupDismissRunnable15(
    val popupWindow: Ref.ObjectRef<PopupWindow>
) : Runnable{
    override fun run() {
        // Element must be set before this runs.
        if (popupWindow.element.isShowing) {
            popupWindow.element.dismiss()
        }
    }
}
