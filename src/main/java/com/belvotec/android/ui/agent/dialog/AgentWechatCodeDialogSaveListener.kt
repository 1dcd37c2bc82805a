package com.belvotec.android.ui.agent.dialog

import android.view.View

import androidx.fragment.app.FragmentActivity

/**
 * "保存二维码" of the agent WeChat QR dialog (house preview).
 * Saves the agent's WeChat QR image to the album, asking for the storage permission first (with
 * the explanation popup over context); see SaveQrCodeClickListener.
 */
class AgentWechatCodeDialogSaveListener(
    private val context: FragmentActivity,
    private val avatarUrl: String,
    private val activity: FragmentActivity,
    private val name: String?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        SaveQrCodeClickListener(context, avatarUrl, activity, name ?: "").onClick(v)
    }
}
