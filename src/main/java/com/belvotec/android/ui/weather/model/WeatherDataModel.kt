/*
 * Weather detail requests go through the Retrofit interface built on getBaseUrl's address, and
 * every answer is posted into one LiveData that the same method hands back for observing.
 */
package com.belvotec.android.ui.weather.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.weather.bean.WeatherDetailBean
import com.belvotec.android.ui.weather.net.WeatherDataApis

/**
 * 天气数据
 */
class WeatherDataModel : SuperBaseViewModel<WeatherDataApis>() {

    /**
     * Shared across calls, so an observer sees the latest result of any request, including null.
     */
    val mWeatherDetailData = MutableLiveData<WeatherDetailBean?>()

    override fun getBaseUrl(): String {
        return "https://app.example/zfapi/api/"
    }

    fun onGetWeatherDetail(cityName: String, regionName: String): MutableLiveData<WeatherDetailBean?> {
        executeApi(API()!!.onGetWeatherDetail(cityName, regionName), object : ResultListener<WeatherDetailBean>() {
            override fun onResult(result: WeatherDetailBean?) {
                mWeatherDetailData.postValue(result)
            }
        })
        return mWeatherDetailData
    }

}
