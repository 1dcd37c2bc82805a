/*
 * Fetches search suggestions through SearchApis and publishes each response into a LiveData field
 * that the caller observes. Each getter starts its request and returns that field at once, before
 * any result arrives.
 */
package com.belvotec.android.ui.search.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.search.bean.SearchDataBean
import com.belvotec.android.ui.search.bean.SearchShopOfficeBean
import com.belvotec.android.ui.search.net.SearchApis

class SearchModel : SuperBaseViewModel<SearchApis>() {

    /**
     * Every getSearchData call posts into this same instance, so observers see the latest
     * response, and a null result is posted as null.
     */
    val mSearchData = MutableLiveData<SearchDataBean>()
    val mShopOfficeSearchData = MutableLiveData<SearchShopOfficeBean>()


    override fun getBaseUrl(): String = "https://app.example/zfapi/api/"

    fun getSearchData(
        keyword: String, type: String,
        cityName: String, listingType: String, propertyType: String
    ): MutableLiveData<SearchDataBean> {
        executeApi(API().getSearchDataList(keyword, type, cityName, listingType, propertyType),
            object : ResultListener<SearchDataBean>() {
                override fun onResult(result: SearchDataBean?) {
                    // postValue may be called from any thread; the value reaches observers later
                    // on the main thread, and only the last of several quick posts is delivered.
                    mSearchData.postValue(result)
                }
            })
        return mSearchData
    }

    /**
     * 商铺与写字楼 下的搜索框联想词
     */
    fun getShopOfficeSearchData(
        keyword: String, cityName: String
    ): MutableLiveData<SearchShopOfficeBean> {
        executeApi(
            API().getShopOfficeSearchDataList(keyword, cityName),
            object : ResultListener<SearchShopOfficeBean>() {
                override fun onResult(result: SearchShopOfficeBean?) {
                    mShopOfficeSearchData.postValue(result)
                }
            })
        return mShopOfficeSearchData
    }

}
