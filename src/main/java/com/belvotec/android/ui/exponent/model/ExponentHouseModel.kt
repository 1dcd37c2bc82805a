/*
 * Fetches the house list for one garden and hands it to observers through a LiveData held by the
 * view model. The request comes from ExponentApis and runs through the base class's execute. The
 * listener then posts each result into the shared liveDatas, which the method returns at once,
 * before any result arrives.
 */
package com.belvotec.android.ui.exponent.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.BaseViewModel
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.exponent.bean.ExponentGardenHouseBean
import com.belvotec.android.ui.exponent.net.ExponentApis

class ExponentHouseModel : BaseViewModel<ExponentApis>() {
    /**
     * This is one object per view model, so every call to getExponentHouseData returns it and each
     * new result replaces the previous value.
     */
    private val liveDatas = MutableLiveData<ExponentGardenHouseBean>()

    override fun getBaseUrl(): String = "https://api.example/zfapi/api/"

    fun getExponentHouseData(
        gardenId: String,
        listingType: String,
        cityName: String,
        priceMin: String?,
        priceHightest: String?,
        rentMin: String?,
        rentMax: String?
    ): MutableLiveData<ExponentGardenHouseBean> {
        execute(
            getAPI().getExponentGardenHoust(
                gardenId,
                listingType,
                cityName,
                priceMin,
                priceHightest,
                rentMin,
                rentMax
            ), object : ResultListener<ExponentGardenHouseBean>() {
                override fun onResult(result: ExponentGardenHouseBean?) {
                    // postValue hands the value to the main thread, so if two results arrive
                    // before it runs, observers see only the later one.
                    liveDatas.postValue(result)
                }
            })
        return liveDatas
    }
}
