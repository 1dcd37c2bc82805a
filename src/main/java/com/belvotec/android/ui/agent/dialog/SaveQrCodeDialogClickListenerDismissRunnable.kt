/*
 * Closes the popup held in the shared reference if it is still showing; the reference must be
 * filled before this runs.
 */
package com.belvotec.android.ui.agent.dialog

import android.widget.PopupWindow
import kotlin.jvm.internal.Ref

class SaveQrCodeDialogClickListenerDismissRunnable(private val popupWindowRef: Ref.ObjectRef<PopupWindow?>):Runnable{
    override fun run() {
        if (popupWindowRef.element!!.isShowing) popupWindowRef.element!!.dismiss()
    }

}
