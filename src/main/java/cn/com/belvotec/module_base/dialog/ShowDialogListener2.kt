/*
 * Adapts two lambdas to the dialog click interface, choosing the lambda by the button code rather
 * than by which callback method fired.
 */
package cn.com.belvotec.module_base.dialog

import android.content.DialogInterface

class ShowDialogListener2(
	private val onPositiveAction: (DialogInterface) -> Unit,
	private val onNegativeAction: (DialogInterface) -> Unit
) : OnDialogClickListener {

	override fun onPositiveClick(dialog: DialogInterface, which: Int) {
		// Codes other than the two button constants match no branch and run nothing.
		when (which) {
			DialogInterface.BUTTON_POSITIVE -> onPositiveAction(dialog)
			DialogInterface.BUTTON_NEGATIVE -> onNegativeAction(dialog)
		}
	}

	override fun onNegativeClick(dialog: DialogInterface, which: Int) {
		when (which) {
			DialogInterface.BUTTON_POSITIVE -> onPositiveAction(dialog)
			DialogInterface.BUTTON_NEGATIVE -> onNegativeAction(dialog)
		}
	}
}
