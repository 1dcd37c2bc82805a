/*
 * Chooses one of two callbacks from the which argument alone, so onPositiveClick and
 * onNegativeClick behave the same; only the dialog, not which, reaches the chosen callback.
 */
package cn.com.belvotec.module_base.dialog

import android.content.DialogInterface
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE

class ClickDispatchListener2(private val positiveCallback:(DialogInterface)->Unit,
                             private val negativeCallback:(DialogInterface)->Unit) :OnDialogClickListener{

    override fun onPositiveClick(dialog: DialogInterface, which: Int) {
        // A which of BUTTON_NEUTRAL or any other value falls through without calling either
        // callback.
        when(which){
            BUTTON_POSITIVE->{positiveCallback(dialog)}
            BUTTON_NEGATIVE->{negativeCallback(dialog);}
        }
    }

    override fun onNegativeClick(dialog: DialogInterface, which: Int) {
        when(which){
            BUTTON_POSITIVE->{positiveCallback(dialog)}
            BUTTON_NEGATIVE->{negativeCallback(dialog);}
        }
    }

}
