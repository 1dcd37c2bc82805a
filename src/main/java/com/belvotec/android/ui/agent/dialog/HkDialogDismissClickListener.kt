/*
 * Closes the wrapped dialog on any click of the view it listens to.
 */
package com.belvotec.android.ui.agent.dialog

import android.app.Dialog
import android.view.View

internal class HkDialogDismissClickListener(
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
