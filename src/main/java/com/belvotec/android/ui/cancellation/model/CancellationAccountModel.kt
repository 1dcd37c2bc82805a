/*
 * Wraps the two account-closing requests in a view model. Each method starts a request through
 * executeApi on the CancellationApis instance returned by API(), and returns a LiveData field
 * right away, before the request finishes. The listener later posts the result into that field.
 * Callers observe the returned LiveData to receive the response.
 */
package com.belvotec.android.ui.cancellation.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.cancellation.net.CancellationApis

/**
 * description：注销账号页
 */
class CancellationAccountModel : SuperBaseViewModel<CancellationApis>() {

    /**
     * The same instance is returned on every getVerificationCode call, so every observer still
     * attached to it receives each later result.
     */
    val mVerificationData = MutableLiveData<BaseBean>()
    val mCloseAccountData = MutableLiveData<BaseBean>()

    override fun getBaseUrl(): String {
        return "https://service.example/zfapi/api/"
    }

    fun getVerificationCode(token: String, phone: String): MutableLiveData<BaseBean> {
        executeApi(API().getVerificationCode(token, phone), object : ResultListener<BaseBean>() {
            override fun onResult(result: BaseBean?) {
                // postValue can be called from any thread and delivers the value on the main
                // thread.
                mVerificationData.postValue(result)
            }
        })
        return mVerificationData
    }

    fun closeAccount(token: String, verificationCode: String): MutableLiveData<BaseBean> {
        executeApi(API().closeAccount(token, verificationCode), object : ResultListener<BaseBean>() {
            override fun onResult(result: BaseBean?) {
                mCloseAccountData.postValue(result)
            }
        })
        return mCloseAccountData
    }

}
