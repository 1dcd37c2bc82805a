/*
 * Drives the old-number screen of the replacement flow. sendCode asks the server to text a code
 * for the account behind the saved token, and checkOldMobile submits the code the user typed. Each
 * request runs through a ReplacePhoneDataModel and, on success, calls back into
 * ReplaceOldFragment.
 */
package com.belvotec.android.ui.bindphone.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.ui.bindphone.fragment.ReplaceOldFragment
import com.belvotec.android.ui.bindphone.model.ReplacePhoneDataModel

class ReplaceOldFrgPresenter(fragment: ReplaceOldFragment) : BasePresenter<ReplaceOldFragment>(fragment) {
    /**
     * 发送验证码
     */
    fun sendCode() {
        // Only the token is sent, and no number is taken from the user at this step.
        showLoading().getViewModel(ReplacePhoneDataModel::class.java)
                .sendCode(PreferenceHelper.getInstance(mView.context).token)
                .observe(mView, object :NetObserver<BaseBean>(mView){
                    override fun onSuccess(data: BaseBean) {
                        ToastUtil.shortToast("短信已发送至您的手机，请注意查收")
                        mView.sendCodeSuccess()
                    }
                })
    }

    fun checkOldMobile(code: String) {
        // Empty input is stopped here with a toast, so no loading or request starts.
        if (code.isEmpty()) {
            ToastUtil.shortToast("验证码不能为空")
            return
        }
        showLoading().getViewModel(ReplacePhoneDataModel::class.java)
                .checkOldMobile(PreferenceHelper.getInstance(mView.context).token, code)
                .observe(mView, object : NetObserver<BaseBean>(mView) {
                    override fun onSuccess(data: BaseBean) {
                        mView.checkOldSuccess()
                    }
                })
    }
}
