/*
 * Click handler that only dismisses the given dialog; the bind dialog's cancel button uses it.
 */
package com.belvotec.android.ui.advertisement

import android.app.Dialog
import android.view.View

class AdvertisementActivityOpenLinkUrlDismissListener( private val dialog: Dialog):View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }

}
