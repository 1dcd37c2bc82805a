/*
 * Sends both positive and negative clicks to one callback with dialog and which unchanged, leaving
 * the callback to tell buttons apart.
 */
package cn.com.belvotec.module_base.dialog

import android.content.DialogInterface

class CallbackClickListener(private val clickCallback:(dialog:DialogInterface, which:Int)->Unit) : OnDialogClickListener{
    override fun onPositiveClick(dialog: DialogInterface, which: Int) {
        clickCallback(dialog, which)
    }

    override fun onNegativeClick(dialog: DialogInterface, which: Int) {
        clickCallback(dialog, which)
    }
}
