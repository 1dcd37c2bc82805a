/*
 * Checks the password-change input and runs both requests through ChangePasswordModel, then
 * reports success back to the activity. Each request follows the same path: it shows loading and
 * gets a model from getViewModel. It then reads the stored token through PreferenceHelper and
 * observes the returned LiveData with a NetObserver bound to the activity. That observer's
 * onSuccess calls back into the view.
 */
package com.belvotec.android.ui.password.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.ui.password.ChangePasswordActivity
import com.belvotec.android.ui.password.model.ChangePasswordModel

class ChangePasswordPresenter(activity: ChangePasswordActivity) : BasePresenter<ChangePasswordActivity>(activity) {
    fun sendCode() {
        showLoading().getViewModel(ChangePasswordModel::class.java)
            .sendCode(PreferenceHelper.getInstance(mView).token)
            .observe(mView, object : NetObserver<BaseBean>(mView) {
                override fun onSuccess(data: BaseBean) {
                    mView.sendCodeSuccess()
                }
            })
    }

    /**
     * Checks run in a fixed order: code, password, confirmation, then whether the two passwords
     * match. The first failing check shows a toast and returns, so no request is sent.
     */
    fun updatePassword(code: String, password: String, againPassword: String) {
        if (code.isEmpty()) {
            ToastUtil.shortToast("验证码不能为空")
            return
        }

        if (password.isEmpty()) {
            ToastUtil.shortToast("密码不能为空")
            return
        }

        if (againPassword.isEmpty()) {
            ToastUtil.shortToast("确认密码不能为空")
            return
        }

        if (password != againPassword) {
            ToastUtil.shortToast("两次密码输入不一致")
            return
        }

        // Only the new password goes to the server. The confirmation is used just for the local
        // match check above.
        showLoading().getViewModel(ChangePasswordModel::class.java)
            .updatePassword(PreferenceHelper.getInstance(mView).token, code, password)
            .observe(mView, object : NetObserver<BaseBean>(mView) {
                override fun onSuccess(data: BaseBean) {
                    mView.updatePasswordSuccess()
                }
            })
    }
}
