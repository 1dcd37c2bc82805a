/*
 * Singleton function that dismisses the DialogInterface it is given.
 */
package cn.com.belvotec.module_base.dialog

import android.content.DialogInterface

object DismissDialogAction4: (DialogInterface) -> Unit{
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
