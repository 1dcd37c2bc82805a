/*
 * Wraps one callback so that a dialog click from either method reaches it only when which equals
 * BUTTON_POSITIVE; BUTTON_NEGATIVE, BUTTON_NEUTRAL and any other value are dropped without effect.
 */
package cn.com.belvotec.module_base.dialog

import android.content.DialogInterface
import android.content.DialogInterface.BUTTON_POSITIVE

// Both callbacks only react to the positive button
class PositiveOnlyClickListener(private val positiveCallback:(DialogInterface)->Unit) : OnDialogClickListener{

    override fun onPositiveClick(dialog: DialogInterface, which: Int) {
        when(which){
            BUTTON_POSITIVE->{ positiveCallback(dialog)}
        }
    }

    override fun onNegativeClick(dialog: DialogInterface, which: Int) {
        when(which){
            BUTTON_POSITIVE->{positiveCallback(dialog);}
        }
    }
}
