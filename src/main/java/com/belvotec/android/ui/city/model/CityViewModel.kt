/*
 * Fetches the hot-city list through CityApi and publishes each result into one LiveData that
 * callers observe; every call returns that same instance.
 */
package com.belvotec.android.ui.city.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.BaseViewModel
import cn.com.belvotec.module_base.bean.CityBean
import cn.com.belvotec.module_base.http.listener.ResultListener
import cn.com.belvotec.module_base.logger.Logger

import com.belvotec.android.ui.city.net.CityApi

class CityViewModel: BaseViewModel<CityApi>() {

    /**
     * Shared across calls, so an observer also receives the results of later requests.
     */
    val mCityDatas = MutableLiveData<CityBean>()

    fun getHotCityLists(): MutableLiveData<CityBean> {
        execute<CityBean>(
            observable = getAPI().getHotCityLists(),
            resultListener = object : ResultListener<CityBean>() {
                override fun onResult(cityData: CityBean?) {
                    Logger.d(cityData.toString())
                    // postValue delivers from any thread, and a null result is posted as null.
                    mCityDatas.postValue(cityData)
                }
            }
        )

        // Returned at once, before the request completes; the data arrives later through
        // postValue.
        return mCityDatas
    }

    override fun getBaseUrl(): String {
        return "https://api.example/zfapi/api/"
    }
}
