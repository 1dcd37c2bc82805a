package com.belvotec.android.ui.password.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.password.net.ChangePasswordApis

class ChangePasswordModel : SuperBaseViewModel<ChangePasswordApis>() {
    /**
     * Both sendCode and updatePassword post into this one LiveData. The presenter gets a new model
     * from getViewModel for every request, so each LiveData carries only its own call's result.
     */
    val mPasswordData = MutableLiveData<BaseBean>()

    fun sendCode(token: String): MutableLiveData<BaseBean> {
        executeApi(API().sendCode(token), object : ResultListener<BaseBean>() {
            override fun onResult(result: BaseBean?) {
                // postValue hands the result to the main thread, so this callback may run on any
                // thread.
                mPasswordData.postValue(result)
            }
        })
        return mPasswordData
    }

    fun updatePassword(token: String, verifycode: String, password: String): MutableLiveData<BaseBean> {
        executeApi(API().passwordUpdate(token, verifycode, password), object : ResultListener<BaseBean>() {
            override fun onResult(result: BaseBean?) {
                mPasswordData.postValue(result)
            }
        })
        return mPasswordData
    }

    /**
     * The ChangePasswordUrls paths have no leading slash, so they are appended after /zfapi/api/.
     */
    override fun getBaseUrl(): String {
        return "https://app.example/zfapi/api/"
    }
}
