/*
 * Turns a view tap into a positive-button callback on the optional dialog listener, tagged with
 * BUTTON_POSITIVE.
 */
package cn.com.belvotec.module_base.dialog

import android.content.DialogInterface
import android.view.View

class ConfigPositiveClickListener8(
	private val dialog: CommonDialog,
	private val dialogConfig: DialogConfig,
	private val isLoading: Boolean,
	private val onClickListener: OnDialogClickListener?
) : View.OnClickListener {

	override fun onClick(v: View?) {
		// With no listener set, the tap is ignored.
		onClickListener?.onPositiveClick(dialog, DialogInterface.BUTTON_POSITIVE)
	}
}
