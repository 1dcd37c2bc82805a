/*
 * Sends the logout request and exposes its result as LiveData. logout hands the Retrofit call to
 * executeApi, and the listener posts the reply into mLogoutData for callers to observe.
 */
package com.belvotec.android.ui.setting.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.setting.net.SettingDataApis

class SettingDataModel: SuperBaseViewModel<SettingDataApis>() {

    val mLogoutData = MutableLiveData<BaseBean>()
    fun logout(token: String): MutableLiveData<BaseBean>{
        executeApi(API().logout(token), object : ResultListener<BaseBean>(){
            override fun onResult(result: BaseBean?) {
                mLogoutData.postValue(result)
            }
        })
        // Each call returns this same LiveData instance, so observers from earlier calls also see
        // later results.
        return mLogoutData
    }
    override fun getBaseUrl(): String {
        return "https://app.example/zfapi/api/"
    }

}
