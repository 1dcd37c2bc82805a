/*
 * Runnable that dismisses the popup inside a Ref box when it is still showing.
 */
package com.belvotec.android.ui.agent.dialog

import android.widget.PopupWindow
import kotlin.jvm.internal.Ref

class PermissionPopupDismissRunnable14(
    val popupWindow: Ref.ObjectRef<PopupWindow>
) : Runnable{
    override fun run() {
        // Nothing happens if the popup already closed.
        if (popupWindow.element.isShowing) {
            popupWindow.element.dismiss()
        }
    }
}
