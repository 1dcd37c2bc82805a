/*
 * Adapts a lambda into an OnDismissListener, and each dismissal passes the dialog to it.
 */
package cn.com.belvotec.module_base.dialog

import android.content.DialogInterface

class LoadingDismissListener(private val onDissmiss: (DialogInterface)->Unit) : DialogInterface.OnDismissListener{

    override fun onDismiss(di: DialogInterface) {
        onDissmiss(di)
    }
}
