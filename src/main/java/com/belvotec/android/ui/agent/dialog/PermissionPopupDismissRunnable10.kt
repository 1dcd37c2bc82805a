package com.belvotec.android.ui.agent.dialog

import android.widget.PopupWindow

import kotlin.jvm.internal.Ref

class PermissionPopupDismissRunnable10(
    val popupWindow: Ref.ObjectRef<PopupWindow>
) : Runnable {
    /**
     * Closes the permission popup when the delay ends, unless it was already closed.
     */
    override fun run() {
        if (popupWindow.element.isShowing) {
            popupWindow.element.dismiss()
        }
    }
}
