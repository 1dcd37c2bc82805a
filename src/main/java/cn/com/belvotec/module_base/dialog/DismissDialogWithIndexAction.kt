/*
 * Two-argument singleton that dismisses the dialog, ignoring the which index.
 */
package cn.com.belvotec.module_base.dialog

import android.content.DialogInterface

object DismissDialogWithIndexAction: (DialogInterface,Int) -> Unit{
    override fun invoke(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
