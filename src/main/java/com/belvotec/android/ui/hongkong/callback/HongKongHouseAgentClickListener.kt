/*
 * Callbacks for calling a phone number, showing WeChat details, and opening chat with an agent.
 */
package com.belvotec.android.ui.hongkong.callback

interface HongKongHouseAgentClickListener {
    fun callPhone(phone:String)

    fun showWechatDialog(wechatId:String, wechatQrPath:String)

    fun goAgentChatIm(agentId:String)
}
