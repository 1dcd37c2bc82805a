/*
 * Sends a verification code, reporting back through the holder callback, and submits a phone
 * subscription.
 */
package com.belvotec.android.ui.houselist.callback

interface HouseSearchCallBack {
    /**
     * 發送驗證碼
     */
    fun sendCode(phone: String, callback: HouseSearchHolderCallBack)

    /**
     * 提交訂閱信息
     */
    fun subscribe(phone: String, verificationCode: String)
}
