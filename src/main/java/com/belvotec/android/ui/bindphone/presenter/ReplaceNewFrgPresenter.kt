/*
 * Drives the new-number screen by checking the inputs, reading the saved token, calling
 * ReplacePhoneDataModel and reporting success to ReplaceNewFragment. sendCode asks the server to
 * text a code to the new number. checkNewMobile submits that code with the number through
 * mobileUpdate, which is the request that replaces the phone.
 */
package com.belvotec.android.ui.bindphone.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.ui.bindphone.fragment.ReplaceNewFragment
import com.belvotec.android.ui.bindphone.model.ReplacePhoneDataModel

class ReplaceNewFrgPresenter(fragment: ReplaceNewFragment) : BasePresenter<ReplaceNewFragment>(fragment) {
    /**
     * 发送验证码
     */
    fun sendCode(phone: String, nationCode: String) {
        // Only an empty string is rejected here, so a value of spaces passes isEmpty and reaches
        // the server. nationCode is not checked at all.
        if (phone.isEmpty()) {
            ToastUtil.shortToast("手机号不能为空")
            return
        }
        // Only onSuccess is overridden, so other outcomes are left to NetObserver.
        showLoading().getViewModel(ReplacePhoneDataModel::class.java)
                .mobileUpdateSendVerifyCodeNew(PreferenceHelper.getInstance(mView.context).token, phone, nationCode)
                .observe(mView, object : NetObserver<BaseBean>(mView) {
                    override fun onSuccess(data: BaseBean) {
                        ToastUtil.shortToast("短信已发送至您的手机，请注意查收")
                        mView.sendCodeSuccess()
                    }
                })
    }

    fun checkNewMobile(phone: String, code: String) {
        if (phone.isEmpty()) {
            ToastUtil.shortToast("手机号不能为空")
            return
        }
        if (code.isEmpty()) {
            ToastUtil.shortToast("验证码不能为空")
            return
        }
        // This step calls mobileUpdate rather than a separate check endpoint.
        showLoading().getViewModel(ReplacePhoneDataModel::class.java)
                .mobileUpdate(PreferenceHelper.getInstance(mView.context).token, phone, code)
                .observe(mView, object : NetObserver<BaseBean>(mView) {
                    override fun onSuccess(data: BaseBean) {
                        mView.checkNewSuccess()
                    }
                })
    }
}
