/*
 * Loads the districts of a city and posts them to a private LiveData, which the one public method
 * returns for callers to observe.
 */
package com.belvotec.android.ui.house.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.house.bean.CityRegionBean
import com.belvotec.android.ui.house.net.RegionApis

class RegionModel : SuperBaseViewModel<RegionApis>() {

    /**
     * This is a private var, but it is only read here; callers reach it solely through the value
     * getCityRegionData returns.
     */
    private var mRegionLiveData = MutableLiveData<CityRegionBean>()

    override fun getBaseUrl(): String {
        return "https://app-api.example/zfapi/api/"
    }

    fun getCityRegionData(city: String): MutableLiveData<CityRegionBean> {
        // Shadowing the parameter lets the name be remapped before the request. Every name other
        // than the one mapped below is sent unchanged.
        var city = city
        // 珠海横琴 is queried under 珠海
        if (city == "珠海横琴") {
            city = "珠海"
        }

        executeApi(API().getHouseAreaByCityName(city), object : ResultListener<CityRegionBean>() {
            override fun onResult(result: CityRegionBean?) {
                mRegionLiveData.postValue(result)
            }
        })
        return mRegionLiveData
    }
}
