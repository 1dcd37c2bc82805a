package cn.com.belvotec.module_base.dialog

import android.content.DialogInterface

/**
 * The dialog argument is the dialog whose button was clicked.
 */
interface OnDialogClickListener {
    fun onPositiveClick(dialog: DialogInterface, which: Int)

    fun onNegativeClick(dialog: DialogInterface, which: Int)
}
