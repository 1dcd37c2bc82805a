/*
 * Receives countdown updates and success notices for sending a code and for subscribing.
 */
package com.belvotec.android.ui.houselist.callback

interface HouseSearchHolderCallBack {
    /**
     * 計時器更新
     */
    fun updateCountDownView(count: Int)

    /**
     * 發送驗證碼成功
     */
    fun sendCodeSuccess()

    /**
     * 訂閱成功
     */
    fun subscribeSuccess()
}
