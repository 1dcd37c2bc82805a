/*
 * Shows a full-width, vertically centred anti-fraud reminder dialog that cannot be closed by
 * tapping outside it. Pressing the confirm button stores a reminder flag in preferences and closes
 * the dialog.
 */
package com.belvotec.android.ui.navigation.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import cn.com.belvotec.module_base.util.PreferenceHelper
import com.belvotec.android.R
import com.noober.background.view.BLTextView

class AnTiFraudReminderDialog(context: Context) : Dialog(context, R.style.showContentDialog) {
    init {
        initView()
    }

    private fun initView() {
        initLayoutParams()
        listener()
    }

    private fun initLayoutParams() {
        // The layout is set first so that listener's findViewById can find tv_confirm.
        setContentView(R.layout.dialog_anti_fraund_reminder)
        val window: Window = window!!
        val lp: WindowManager.LayoutParams = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.CENTER
        window.attributes = lp
        setCanceledOnTouchOutside(false)
    }

    private fun listener() {
        findViewById<BLTextView>(R.id.tv_confirm)
            .setOnClickListener {
                // The flag is saved before dismiss, and this confirm button is the only place here
                // that writes it.
                PreferenceHelper.getInstance(context).setFirstAntiFraudReminder(true)
                dismiss()
            }
    }
}
