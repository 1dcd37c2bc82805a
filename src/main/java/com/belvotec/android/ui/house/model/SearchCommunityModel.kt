/*
 * Loads community lists for the city currently selected in LocationSingleton: one request for hot
 * communities and one for a keyword search. Each request posts to its own LiveData, so a screen
 * can observe hot results and search results separately without one overwriting the other.
 */
package com.belvotec.android.ui.house.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.BaseViewModel
import cn.com.belvotec.module_base.http.listener.ResultListener
import cn.com.belvotec.module_base.singleton.LocationSingleton

import com.belvotec.android.ui.house.bean.HotCommnunityBean
import com.belvotec.android.ui.house.net.SearchCommunityApis

/**
 * 小区搜索Model
 */
class SearchCommunityModel : BaseViewModel<SearchCommunityApis>() {

    val liveDatas: MutableLiveData<HotCommnunityBean> = MutableLiveData()
    /**
     * Kept separate from liveDatas so that search results never reach observers of the hot list.
     */
    val mSearchHotHouseLiveDatas: MutableLiveData<HotCommnunityBean> =
        MutableLiveData()

    override fun getBaseUrl(): String {
        return "https://app-api.example/zfapi/api/"
    }

    fun getHotCommunityDatas(): MutableLiveData<HotCommnunityBean> {
        // The city is read from LocationSingleton at call time, so a change of city only affects
        // requests made afterwards. The first two arguments are always empty strings.
        execute(getAPI().getHotSearchCommunityDatas("", "", LocationSingleton.get().selectCity),
            object : ResultListener<HotCommnunityBean>() {
                override fun onResult(result: HotCommnunityBean?) {
                    liveDatas.postValue(result)
                }
            })
        return liveDatas
    }

    /**
     * 搜索热门小区楼盘名称
     */
    fun getSearchHotHouseDatas(keyName: String): MutableLiveData<HotCommnunityBean> {

        // keyName is passed as is; an empty keyName is not filtered out here and is still sent.
        execute(getAPI().getSearchHotHouse(keyName, LocationSingleton.get().selectCity),
            object : ResultListener<HotCommnunityBean>() {
                override fun onResult(result: HotCommnunityBean?) {
                    mSearchHotHouseLiveDatas.postValue(result)
                }
            })
        return mSearchHotHouseLiveDatas
    }

}
