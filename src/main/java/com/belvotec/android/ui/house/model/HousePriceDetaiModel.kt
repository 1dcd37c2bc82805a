/*
 * Fetches the price details of one listing through the search community API and exposes them
 * through a single LiveData that every call reuses.
 */
package com.belvotec.android.ui.house.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.BaseViewModel
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.house.bean.HousePriceBean
import com.belvotec.android.ui.house.net.SearchCommunityApis

/**
 * 价格信息Model
 */
class HousePriceDetaiModel : BaseViewModel<SearchCommunityApis>() {
    val liveDatas: MutableLiveData<HousePriceBean> = MutableLiveData()

    override fun getBaseUrl(): String {
        return "https://app-api.example/zfapi/api/"
    }

    fun getHousePriceDetail(nid: String): MutableLiveData<HousePriceBean> {
        // Only nid varies; the other two arguments are always sent as empty strings.
        execute(getAPI().getSalePriceDetail(nid, "", ""), object : ResultListener<HousePriceBean>() {
            override fun onResult(result: HousePriceBean?) {
                // Each call posts into the same liveDatas, so its result replaces the previous one
                // for existing observers.
                liveDatas.postValue(result)

            }
        })
        return liveDatas
    }
}
