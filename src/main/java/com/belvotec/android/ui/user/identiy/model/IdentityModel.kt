/*
 * Sends a token, name and ID number through IdentityApis' verifyKpiCertification and publishes the
 * parsed IdentityBean through a LiveData that the caller observes.
 */
package com.belvotec.android.ui.user.identiy.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.user.identiy.bean.IdentityBean
import com.belvotec.android.ui.user.identiy.net.IdentityApis

class IdentityModel : SuperBaseViewModel<IdentityApis>() {
    /**
     * One instance serves every call. Each submitVerifyIdentity returns the same object, so its
     * observers receive the results of all submissions.
     */
    private val mLiveData : MutableLiveData<IdentityBean> = MutableLiveData()
    fun submitVerifyIdentity(token: String, userName: String, idcard:String) : MutableLiveData<IdentityBean> {
        executeApi(API().verifyKpiCertification(token,userName,idcard),object : ResultListener<IdentityBean>() {
            override fun onResult(result: IdentityBean?) {
                // postValue delivers the result, which may be null, to observers on the main
                // thread.
                mLiveData.postValue(result)
            }
        })
        return mLiveData
    }

    /**
     * Returns a fixed base address with no per-environment choice.
     */
    override fun getBaseUrl(): String {
        return "https://app.example/zfapi/api/"
    }
}
