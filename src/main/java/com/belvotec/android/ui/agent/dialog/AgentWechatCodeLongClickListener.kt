package com.belvotec.android.ui.agent.dialog

import android.view.View
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

/**
 * Long press on the agent's WeChat QR (Hong Kong estate page): saves the QR image to the album,
 * asking for the storage permission first; see WechatQrLongClickListener10.
 */
class AgentWechatCodeLongClickListener(
    private val wechatCode: ImageView,
    private val wechatQrPath: String,
    private val context: FragmentActivity,
    private val wechatId: String
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        return WechatQrLongClickListener10(wechatCode, wechatQrPath, context, wechatId).onLongClick(v)
    }
}
