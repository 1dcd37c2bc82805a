/*
 * Turns a view tap into a negative-button callback on the optional dialog listener, tagged with
 * BUTTON_NEGATIVE.
 */
package cn.com.belvotec.module_base.dialog

import android.content.DialogInterface
import android.view.View

class ConfigNegativeClickListener9(
	private val dialog: CommonDialog,
	private val dialogConfig: DialogConfig,
	private val isLoading: Boolean,
	private val onClickListener: OnDialogClickListener?
) : View.OnClickListener {

	override fun onClick(v: View?) {
		// With no listener set, the tap is ignored.
		onClickListener?.onNegativeClick(dialog, DialogInterface.BUTTON_NEGATIVE)
	}
}
