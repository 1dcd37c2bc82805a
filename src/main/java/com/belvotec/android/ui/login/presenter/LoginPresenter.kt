/*
 * Handles the phone-number step: once a code is sent, it opens the verification-code screen with
 * the number, area code and invite code.
 */
package com.belvotec.android.ui.login.presenter

import com.belvotec.android.ui.login.LoginActivity

/**
 * 1、输入 手机号码
 */
class LoginPresenter(mView: LoginActivity) : AbstractLoginPresenter<LoginActivity>(mView) {

    override fun sendVerifyCodeSuccess(mobileNumber: String, areaCode: String, inviteCode: String) {
        mView.startVerifyCodeActivity(mobileNumber, areaCode, inviteCode)
    }
}
