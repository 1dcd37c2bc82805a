package com.belvotec.android.ui.exponent.callback

/**
 *@description: 经纪人二维码点击回调
 */
interface AgentQrCodeClickListener {
    /**
     * 二维码点击回调 phone 手机号
     */
    fun qrCodeClick(phone: String?, name: String?)
}
