/*
 * Closes the popup held in the shared reference when run, unless it has already been dismissed.
 */
package com.belvotec.android.ui.agent.dialog

import android.widget.PopupWindow
import kotlin.jvm.internal.Ref

internal class HkPopupDismissRunnable(private val popupWindow: Ref.ObjectRef<PopupWindow>) :
    Runnable {
    override fun run() {
        if (popupWindow.element.isShowing) {
            popupWindow.element.dismiss()
        }
    }
}
