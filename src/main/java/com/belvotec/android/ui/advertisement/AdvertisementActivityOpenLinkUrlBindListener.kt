/*
 * Click handler for the bind button of the need-bind dialog. It opens LoginBindPhoneActivity
 * through startMySelf with false and then dismisses the dialog.
 */
package com.belvotec.android.ui.advertisement

import android.app.Dialog
import android.content.Context
import android.view.View
import com.belvotec.android.ui.login.LoginBindPhoneActivity

class AdvertisementActivityOpenLinkUrlBindListener(private val context: Context, private val dialog: Dialog):View.OnClickListener {
    override fun onClick(v: View?) {
        LoginBindPhoneActivity.startMySelf(context, false)
        dialog.dismiss()
    }

}
