/*
 * Requests chart data for a city, house type and sale type through SuperBaseViewModel's executeApi
 * and publishes the reply on mGetEchars, which every call reuses.
 */
package com.belvotec.android.ui.house.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.house.bean.EchartsBean
import com.belvotec.android.ui.house.net.MineSaleRentHouseDataApis

class MineSaleRentHouseModel:SuperBaseViewModel<MineSaleRentHouseDataApis>() {
    val mGetEchars = MutableLiveData<EchartsBean>()

    override fun getBaseUrl(): String {
        return "https://app-api.example/zfapi/api/"
    }

     fun getEcharts(
        cityName: String, houseType: String,
        houseSaleType: String
    ): MutableLiveData<EchartsBean> {
        // The arguments go to getEcharts in the order they arrive. The method returns mGetEchars
        // right away, before the request finishes, and the listener fills it in later.
        executeApi(API().getEcharts(cityName,houseType,houseSaleType), object : ResultListener<EchartsBean>() {
            override fun onResult(result: EchartsBean?) {
                mGetEchars.postValue(result)
            }
        })
        return mGetEchars
    }
}
