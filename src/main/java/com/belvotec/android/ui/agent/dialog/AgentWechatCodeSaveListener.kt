package com.belvotec.android.ui.agent.dialog

import android.view.View

import androidx.fragment.app.FragmentActivity

/**
 * "保存二维码" of the agent WeChat QR dialog (agent search, estate page).
 * Saves the agent's WeChat QR image to the album, asking for the storage permission first (with
 * the explanation popup over dialogActivity); see SaveQrCodeClickListener.
 */
class AgentWechatCodeSaveListener(
    private val dialogActivity: FragmentActivity,
    private val qrCodeUrl: String,
    private val context: FragmentActivity,
    private val name: String?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        SaveQrCodeClickListener(dialogActivity, qrCodeUrl, context, name ?: "").onClick(v)
    }
}
