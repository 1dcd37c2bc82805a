/*
 * View model that sends the gray page open type request through the base class's executeApi and
 * publishes each result on one shared LiveData, which the presenter observes.
 */
package com.belvotec.android.ui.splash.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.splash.bean.GrayPageOpenTypeBean
import com.belvotec.android.ui.splash.net.SplashScreenApis

class SplashScreenModel : SuperBaseViewModel<SplashScreenApis>() {

    val mGrayPageData = MutableLiveData<GrayPageOpenTypeBean>()


    /**
     * Requests the gray page open type for the given platform and city.
     */
    fun getGrayPageOpenType(platform: String, cityName: String): MutableLiveData<GrayPageOpenTypeBean> {
        // Every call returns the same LiveData, so repeated requests feed one stream; a null
        // result is posted as-is, and postValue lets the listener deliver from a background
        // thread.
        this.executeApi(API().getGrayPageOpenType(platform,cityName), object :
            ResultListener<GrayPageOpenTypeBean>() {

            override fun onResult(result: GrayPageOpenTypeBean?) {
                mGrayPageData.postValue(result)
            }
        })
        return mGrayPageData
    }

    override fun getBaseUrl(): String {
        return "https://app.example/zfapi/api/"
    }

}
