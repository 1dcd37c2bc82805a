/*
 * Holds the relative endpoint paths that ChangePasswordApis resolves against the Retrofit base
 * URL.
 */
package com.belvotec.android.ui.password.net

interface ChangePasswordUrls {
    companion object {
        const val PWD_UPDATE_SENDVERIFY_CODE_URL = "userInfoModify/pwdUpdateSendVerifyCode"
        const val PASSWORD_UPDATE_URL = "userInfoModify/passwordUpdate"
    }
}
