/*
 * A view model that sends three form-posted requests through executeApi and hands each response to
 * a LiveData field. The browse-record and collection calls both post into mListData, so an
 * observer of either call sees whichever list response arrived last. houseCompare posts into its
 * own mCompareData. Each method returns its field rather than a new LiveData, so repeated calls
 * deliver into the same object.
 */
package com.belvotec.android.ui.houseCompare.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.houseCompare.bean.CompareListBean
import com.belvotec.android.ui.houseCompare.bean.HouseCompareBean
import com.belvotec.android.ui.houseCompare.net.HouseCompareApis

class HouseCompareModel : SuperBaseViewModel<HouseCompareApis>() {
    /**
     * Root that the relative endpoint paths in HouseCompareUrls resolve against.
     */
    override fun getBaseUrl(): String {
        return "https://houses.example/zfapi/api/"
    }

    /**
     * Shared by getBrowseRecordList and getCollectionList, so a response from one replaces the
     * value left by the other.
     */
    val mListData = MutableLiveData<CompareListBean>()

    //获取看房记录
    fun getBrowseRecordList(
        token: String,
        houseType: String,
        page: Int
    ): MutableLiveData<CompareListBean> {
        // The listener uses postValue, so delivery to observers happens on the main thread. A null
        // result is posted unchanged.
        executeApi(
            API().getBrowseRecordList(token, houseType, page),
            object : ResultListener<CompareListBean>() {
                override fun onResult(result: CompareListBean?) {
                    mListData.postValue(result)
                }
            }
        )
        return mListData
    }

    //获取收藏列表
    fun getCollectionList(
        token: String, type: String,
        page: Int
    ): MutableLiveData<CompareListBean> {
        executeApi(
            API().getCollectionList(
                token,
                type,
                page
            ),
            object : ResultListener<CompareListBean>() {
                override fun onResult(result: CompareListBean?) {
                    mListData.postValue(result)
                }
            }
        )
        return mListData
    }

    /**
     * Holds the latest comparison response. Only houseCompare writes it.
     */
    val mCompareData = MutableLiveData<HouseCompareBean>()

    fun houseCompare(
        houseIdListStr: String,
        cityName: String
    ): MutableLiveData<HouseCompareBean> {
        executeApi(
            API().getHouseCompare(houseIdListStr, cityName),
            object : ResultListener<HouseCompareBean>() {
                override fun onResult(result: HouseCompareBean?) {
                    mCompareData.postValue(result)
                }
            }
        )
        return mCompareData
    }

}
