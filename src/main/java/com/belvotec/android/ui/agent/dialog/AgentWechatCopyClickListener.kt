package com.belvotec.android.ui.agent.dialog

import android.view.View

import androidx.fragment.app.FragmentActivity

/**
 * "复制" of the agent WeChat dialog (Hong Kong estate page): copies the WeChat id.
 */
class AgentWechatCopyClickListener(
    private val wechatQrPath: String,
    private val context: FragmentActivity,
    private val wechatId: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        WechatIdCopyClickListener(wechatQrPath, context, wechatId).onClick(v)
    }
}
