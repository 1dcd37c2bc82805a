/*
 * Closes the Ref-held popup when the posted delay elapses, but only if it is still on screen.
 */
package com.belvotec.android.ui.agent.dialog

import android.widget.PopupWindow

import kotlin.jvm.internal.Ref

class AgentWechatCodeDialogKt2DismissRunnable(
    private val popupWindow: Ref.ObjectRef<PopupWindow>,
) : Runnable {
    override fun run() {
        if (popupWindow.element!!.isShowing) {
            popupWindow.element!!.dismiss()
        }
    }
}
