/*
 * Closes the popup held in a Kotlin Ref box, if it is still open.
 */
package com.belvotec.android.ui.agent.dialog

import android.widget.PopupWindow
import kotlin.jvm.internal.Ref

class PermissionPopupDismissRunnable12(
    val popupWindow: Ref.ObjectRef<PopupWindow>
) : Runnable{
    override fun run() {
        // The element must be assigned before run is called.
        if (popupWindow.element.isShowing) {
            popupWindow.element.dismiss()
        }
    }
}
