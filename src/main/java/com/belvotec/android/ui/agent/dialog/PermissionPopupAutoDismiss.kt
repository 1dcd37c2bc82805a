/*
 * Dismisses the referenced popup if it is still showing; the ref's element must be set before run
 * is called.
 */
package com.belvotec.android.ui.agent.dialog

import android.widget.PopupWindow

import kotlin.jvm.internal.Ref

class PermissionPopupAutoDismiss(
    private val popupWindow: Ref.ObjectRef<PopupWindow?>
) : Runnable {

    override fun run() {
        if (popupWindow.element!!.isShowing) {
            popupWindow.element!!.dismiss()
        }
    }
}
