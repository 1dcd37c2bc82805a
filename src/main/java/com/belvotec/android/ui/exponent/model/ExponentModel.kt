/*
 * Saves a report by posting the given parameter map plus the token as form fields, and exposes the
 * BaseBean reply through a LiveData.
 */
package com.belvotec.android.ui.exponent.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.BaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.exponent.net.ExponentApis

class ExponentModel : BaseViewModel<ExponentApis>() {
    /**
     * All calls share this field, so repeated saves post into the same LiveData and an observer
     * added earlier also sees later results.
     */
    private val liveDatas = MutableLiveData<BaseBean>()

    override fun getBaseUrl(): String = "https://api.example/zfapi/api/"

    fun saveExponentReport(
        token: String,
        params: MutableMap<String, String>
    ): MutableLiveData<BaseBean> {
        execute(getAPI().saveMidlandReport(params, token), object : ResultListener<BaseBean>() {
            override fun onResult(result: BaseBean?) {
                liveDatas.postValue(result)
            }
        })
        return liveDatas
    }
}
