/*
 * Fetches district and subway data for the selection screens and hands each response to callers
 * through LiveData held by the model. Both region calls post into the same mRegionLiveDatas, so
 * observers of either returned object see whichever request finished last. Subway results go to a
 * separate holder. Each call starts a new request but returns the same holder instance every time.
 */
package com.belvotec.android.ui.selection.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.BaseViewModel
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.selection.bean.RegionBean
import com.belvotec.android.ui.selection.bean.SubwayBean
import com.belvotec.android.ui.selection.net.SelectionApis

/**
 * @description 区域
 */
class RegionModel : BaseViewModel<SelectionApis>() {

    /**
     * Shared by getCityRegion and getHkCityRegion. Because onResult receives a nullable bean, the
     * value posted here can be null.
     */
    private val mRegionLiveDatas: MutableLiveData<RegionBean> = MutableLiveData()
    private val mSubwayLiveDatas: MutableLiveData<SubwayBean> = MutableLiveData()

    override fun getBaseUrl(): String {
        return "https://app.example/zfapi/api/"
    }

    fun getCityRegion(cityName: String): MutableLiveData<RegionBean> {

        execute(getAPI().getCityRegion(cityName), object : ResultListener<RegionBean>() {
            override fun onResult(result: RegionBean?) {
                mRegionLiveDatas.postValue(result)
            }
        })

        return mRegionLiveDatas
    }

    fun getHkCityRegion(): MutableLiveData<RegionBean> {

        execute(getAPI().getHkCityRegion(), object : ResultListener<RegionBean>() {
            override fun onResult(result: RegionBean?) {
                mRegionLiveDatas.postValue(result)
            }
        })

        return mRegionLiveDatas
    }

    fun getCitySubway(cityName: String): MutableLiveData<SubwayBean> {

        execute(getAPI().getCitySubway(cityName), object : ResultListener<SubwayBean>() {
            override fun onResult(result: SubwayBean?) {
                mSubwayLiveDatas.postValue(result)
            }
        })

        return mSubwayLiveDatas
    }

}
