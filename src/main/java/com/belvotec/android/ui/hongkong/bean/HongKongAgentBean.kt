/*
 * Plain data holder for one agent's names, title, licence, photo, email, phone, chat link and
 * WeChat fields, all declared as non-null strings.
 */
package com.belvotec.android.ui.hongkong.bean

data class HongKongAgentBean(
        val agentChatLink: String,
        val agentChatReady: String,
        val email: String,
        val empPhoto: String,
        val licenceNo: String,
        val nameChi: String,
        val nameEng: String,
        val title: String,
        val virtualPhoneNo: String,
        val wechatId: String,
        val wechatQrPath: String
)
