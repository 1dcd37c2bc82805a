/*
 * Maps a button code to a callback: BUTTON_POSITIVE runs positiveCallback and BUTTON_NEGATIVE runs
 * negativeCallback, whichever of the two interface methods delivers it.
 */
package cn.com.belvotec.module_base.dialog

import android.content.DialogInterface
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE

class ClickDispatchListener3(private val positiveCallback:(DialogInterface)->Unit,
                             private val negativeCallback:(DialogInterface)->Unit) : OnDialogClickListener{


    override fun onPositiveClick(dialog: DialogInterface, which: Int) {
        when(which){
            BUTTON_POSITIVE->{positiveCallback(dialog)}
            BUTTON_NEGATIVE->{negativeCallback(dialog);}
        }
    }

    override fun onNegativeClick(dialog: DialogInterface, which: Int) {
        // For example, onNegativeClick with which BUTTON_POSITIVE still runs positiveCallback, and
        // unmatched codes do nothing.
        when(which){
            BUTTON_POSITIVE->{positiveCallback(dialog)}
            BUTTON_NEGATIVE->{negativeCallback(dialog);}
        }
    }
}
