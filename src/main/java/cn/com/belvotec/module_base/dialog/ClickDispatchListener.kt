/*
 * Splits dialog clicks by button: whichever of its two methods is called, the which value picks
 * the callback, sending BUTTON_POSITIVE to positiveCallback and BUTTON_NEGATIVE to
 * negativeCallback.
 */
package cn.com.belvotec.module_base.dialog

import android.content.DialogInterface
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE

class ClickDispatchListener(private val positiveCallback:(DialogInterface)->Unit,
                            private val negativeCallback:(DialogInterface)->Unit) : OnDialogClickListener{

    override fun onPositiveClick(dialog: DialogInterface, which: Int) {
        // Any other which value, such as BUTTON_NEUTRAL, matches no branch and is ignored.
        when(which){
            BUTTON_POSITIVE->{positiveCallback(dialog)}
            BUTTON_NEGATIVE->{negativeCallback(dialog); }
        }
    }

    override fun onNegativeClick(dialog: DialogInterface, which: Int) {
        when(which){
            BUTTON_POSITIVE->{positiveCallback(dialog)}
            BUTTON_NEGATIVE->{negativeCallback(dialog);}
        }
    }
}
