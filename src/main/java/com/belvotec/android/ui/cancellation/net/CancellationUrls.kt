/*
 * Relative request paths for CancellationApis, kept as const vals because annotation arguments
 * must be compile-time constants.
 */
package com.belvotec.android.ui.cancellation.net

interface CancellationUrls {
    companion object {
        /**
         * 获取验证码
         */
        const val GET_VERIFICATION_URL = "userCenter/close_account_code"

        /**
         * 注销账号
         */
        const val CLOSE_ACCOUNT_URL = "userCenter/close_account"
    }
}
