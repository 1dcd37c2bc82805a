/*
 * Bind button handler that opens the phone binding screen, passing false as its flag, and then
 * dismisses the dialog it was built with.
 */
package com.belvotec.android.ui.housedetails.secondHouse

import android.app.Dialog
import android.content.Context
import android.view.View

import com.belvotec.android.ui.login.LoginBindPhoneActivity

class PresentDialogBindListener2(private val context: Context, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        LoginBindPhoneActivity.startMySelf(context, false)
        dialog.dismiss()
    }

}
