/*
 * Listener for collect clicks by agent id, WeChat code clicks by phone and name, and receiving a
 * CollectedAgentCallBack.
 */
package com.belvotec.android.ui.agent.callback

interface CollectedAgentClickListener {
    fun clickCollected(agentId: String, isCollected: Boolean, position: Int)
    fun clickWechatCode(phone: String, name: String)
    fun clickCallback(callback: CollectedAgentCallBack)
}
