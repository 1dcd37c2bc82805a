/*
 * Checks input for the account-closing screen, shows loading, then asks CancellationAccountModel
 * for a request. It observes the LiveData that comes back, with the activity as lifecycle owner.
 * NetObserver handles the response, and its onSuccess reports back to the activity. An empty field
 * stops the flow with a toast, before any request is sent or any loading indicator appears.
 */
package com.belvotec.android.ui.cancellation.presenter

import android.text.TextUtils

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.ui.cancellation.CancellationAccountActivity
import com.belvotec.android.ui.cancellation.model.CancellationAccountModel

/**
 * description：注销账号
 */
class CancellationAccountPresenter(activity: CancellationAccountActivity) :
    BasePresenter<CancellationAccountActivity>(activity) {

    /**
     * 获取验证码
     */
    fun getVerificationCode(token: String, phone: String) {
        // Only the phone is checked here; the token is passed on as given.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.shortToast("手机号不能为空")
            return
        }
        mView.showLoading()
        // The model hands back the same LiveData on every call, so each call adds one more
        // observer on it, and all of them fire on the next result.
        getViewModel(CancellationAccountModel::class.java).getVerificationCode(token, phone)
            .observe(mView, object : NetObserver<BaseBean>(mView) {
                override fun onSuccess(data: BaseBean) {
                    mView.getVerificationCodeSuccess()
                }
            })
    }

    /**
     * 注销
     */
    fun closeAccount(token: String, verificationCode: String) {
        // Checked before showLoading, so an empty code shows only the toast and never the loading
        // state.
        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtil.shortToast("验证码不能为空")
            return
        }
        mView.showLoading()
        getViewModel(CancellationAccountModel::class.java).closeAccount(token, verificationCode)
            .observe(mView, object : NetObserver<BaseBean>(mView) {
                override fun onSuccess(data: BaseBean) {
                    mView.closeAccountSuccess()
                }
            })
    }

}
