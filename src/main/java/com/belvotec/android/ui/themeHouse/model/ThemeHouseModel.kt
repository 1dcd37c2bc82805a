/*
 * Runs the ranking requests as a view model: each onGet method starts an API call through
 * executeApi and returns a LiveData field that the result is posted into. The two fields live as
 * long as the model, so every request of one kind writes into the same LiveData. Any observer
 * already attached to that LiveData also sees later results.
 */
package com.belvotec.android.ui.themeHouse.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.themeHouse.bean.ThemeNewHouseBean
import com.belvotec.android.ui.themeHouse.bean.ThemeSecondHouseBean
import com.belvotec.android.ui.themeHouse.net.ThemeHouseApis

class ThemeHouseModel: SuperBaseViewModel<ThemeHouseApis>() {

    /** 获取二手房 or 租房 看房排行榜数据 */
    val mSecondHouseListData = MutableLiveData<ThemeSecondHouseBean>()
    /** 获取新房 看房排行榜数据 */
    val mNewHouseListData = MutableLiveData<ThemeNewHouseBean>()

    fun onGetThemeSecondHouse(cityName: String, listingType: String): MutableLiveData<ThemeSecondHouseBean> {
        executeApi(API().onGetThemeSecondHouse(cityName,listingType),object: ResultListener<ThemeSecondHouseBean>() {
            override fun onResult(result: ThemeSecondHouseBean?) {
                // postValue hands the result to the main thread, so the listener may run on any
                // thread; a null result is posted unchanged.
                mSecondHouseListData.postValue(result)
            }
        })
        // The LiveData is returned at once, before the call finishes; callers get the value only
        // by observing it.
        return mSecondHouseListData
    }

    fun onGetThemeNewHouse(cityName: String): MutableLiveData<ThemeNewHouseBean> {
        executeApi(API().onGetThemeNewHouse(cityName),object: ResultListener<ThemeNewHouseBean>() {
            override fun onResult(result: ThemeNewHouseBean?) {
                mNewHouseListData.postValue(result)
            }
        })
        return mNewHouseListData
    }


    override fun getBaseUrl(): String {
        return "https://api.example/zfapi/api/"
    }
}
