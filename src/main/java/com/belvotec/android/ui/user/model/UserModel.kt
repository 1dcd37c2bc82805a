/*
 * Fetches the personal-centre page for a token through UserApis and publishes the response through
 * LiveData.
 */
package com.belvotec.android.ui.user.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.user.bean.LoginWelcomeDataBean
import com.belvotec.android.ui.user.net.UserApis

class UserModel : SuperBaseViewModel<UserApis>() {

    val mUserData: MutableLiveData<LoginWelcomeDataBean> = MutableLiveData()


    /**
     * Returns the shared mUserData at once, and the value arrives later through postValue. It may
     * be null, since onResult takes a nullable result.
     */
    fun onGetLoginWelcome(token: String): MutableLiveData<LoginWelcomeDataBean> {
        executeApi(API().onGetLoginWelcome(token),object : ResultListener<LoginWelcomeDataBean>() {
            override fun onResult(result: LoginWelcomeDataBean?) {
                mUserData.postValue(result)
            }
        })
        return mUserData
    }
    override fun getBaseUrl(): String = "https://app-server.example/zfapi/api/"

}
