/*
 * Adapts one lambda to the dialog click interface; both callbacks run it only when the button code
 * is BUTTON_POSITIVE.
 */
package cn.com.belvotec.module_base.dialog

import android.content.DialogInterface

class ShowDialogPositiveListener14(
	private val onPositiveAction: (DialogInterface) -> Unit
) : OnDialogClickListener {

	override fun onPositiveClick(dialog: DialogInterface, which: Int) {
		// BUTTON_NEGATIVE and any other code are ignored.
		when (which) {
			DialogInterface.BUTTON_POSITIVE -> onPositiveAction(dialog)
		}
	}

	override fun onNegativeClick(dialog: DialogInterface, which: Int) {
		when (which) {
			DialogInterface.BUTTON_POSITIVE -> onPositiveAction(dialog)
		}
	}
}
