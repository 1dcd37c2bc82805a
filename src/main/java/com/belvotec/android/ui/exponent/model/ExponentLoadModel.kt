/*
 * Loads exponent data for a chosen type and report and publishes it through a LiveData owned by
 * the view model. It adds the currently selected city as cityName, and sends it using
 * SuperBaseViewModel's executeApi and API() rather than execute and getAPI().
 */
package com.belvotec.android.ui.exponent.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.http.listener.ResultListener
import cn.com.belvotec.module_base.singleton.LocationSingleton

import com.belvotec.android.ui.exponent.bean.ExponentLoadBean
import com.belvotec.android.ui.exponent.net.ExponentApis

class ExponentLoadModel : SuperBaseViewModel<ExponentApis>() {
    private val mExponentDatas = MutableLiveData<ExponentLoadBean>()

    override fun getBaseUrl() = "https://api.example/zfapi/api/"

    fun loadMidlandExponent(
        midType: String,
        reportId: String,
        params: MutableMap<String, String>
    ): MutableLiveData<ExponentLoadBean> {
        // The city is read from LocationSingleton when the request is built, so a later city
        // change only affects the next call; the params map is sent as extra form fields.
        executeApi(
            API().getMidlandExponentData(
                midType, reportId, params, LocationSingleton.get().selectCity
            ),
            object : ResultListener<ExponentLoadBean>() {
                override fun onResult(result: ExponentLoadBean?) {
                    mExponentDatas.postValue(result)
                }
            }
        )
        return mExponentDatas
    }
}
