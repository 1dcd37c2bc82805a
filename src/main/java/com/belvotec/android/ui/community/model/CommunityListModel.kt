/*
 * Loads the data behind a community's listing screens: the houses of one garden, collecting and
 * un-collecting a house, a garden's collection status, nearby gardens and a garden list. Each
 * method starts one request through executeApi. When the result arrives it is posted into a
 * LiveData field, and the method returns that same field. Callers therefore get the same LiveData
 * instance on every call, and observers see the latest response. Results are posted as received,
 * including null.
 */
package com.belvotec.android.ui.community.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.listener.ResultListener
import cn.com.belvotec.module_base.singleton.LocationSingleton

import com.belvotec.android.ui.community.bean.CollectionStatusBean
import com.belvotec.android.ui.community.bean.CommunintyHousingEstateBean
import com.belvotec.android.ui.community.bean.CommunityListBean
import com.belvotec.android.ui.community.bean.GardenListBean
import com.belvotec.android.ui.community.net.Apis

class CommunityListModel : SuperBaseViewModel<Apis>() {
    val mLiveData = MutableLiveData<CommunityListBean>()
    val mCollectData = MutableLiveData<BaseBean>()
    val mCollectStatusData = MutableLiveData<CollectionStatusBean>()

    val mHousingEstateData = MutableLiveData<CommunintyHousingEstateBean>()
    val mGardenListData = MutableLiveData<GardenListBean>()


    fun getCommnuListData(
        gardenId: String, listingType: String, params: Map<String, String>
    ): MutableLiveData<CommunityListBean> {
        // The city is read from LocationSingleton when the call is made, so a later city change
        // applies only to the next request.
        val selectCity = LocationSingleton.get().selectCity
        executeApi(
            API().getHouseListByGardenId(gardenId, listingType, selectCity, params),
            object : ResultListener<CommunityListBean>() {
                override fun onResult(result: CommunityListBean?) {
                    // postValue lets the callback deliver from a non-main thread; if several
                    // results are posted before the main thread runs, observers see only the last
                    // one.
                    mLiveData.postValue(result)
                }
            })
        return mLiveData
    }

    fun onCollect(
        token: String, houseId: String, houseType: String
    ): MutableLiveData<BaseBean> {
        executeApi(
            API().onCollectHouse(token, houseId, houseType),
            object : ResultListener<BaseBean>() {
                override fun onResult(result: BaseBean?) {
                    // onCollect and onCancelCollect both post into mCollectData, so an observer
                    // cannot tell from the field alone which call produced a value.
                    mCollectData.postValue(result)
                }
            })
        return mCollectData
    }

    fun onCancelCollect(
        token: String, houseId: String, houseType: String
    ): MutableLiveData<BaseBean> {
        executeApi(API().onCancelCollectHouse(token, houseId, houseType),
            object : ResultListener<BaseBean>() {
                override fun onResult(result: BaseBean?) {
                    mCollectData.postValue(result)
                }
            })
        return mCollectData
    }
    /**
     * 判断当前小区是否收藏
     */
    fun getCollectionStatus(
        gardenId: String, token: String
    ): MutableLiveData<CollectionStatusBean> {
        executeApi(API().getCollectionStatus(gardenId, token),
            object : ResultListener<CollectionStatusBean>() {
                override fun onResult(result: CollectionStatusBean?) {
                    mCollectStatusData.postValue(result)
                }
            })
        return mCollectStatusData
    }

    /**
     * 小区详情页-周边小区楼盘数据
     */
    fun getNearByCommunityData(gardenId: String): MutableLiveData<CommunintyHousingEstateBean> {
        executeApi(
            API().getNeayByGradenList2(gardenId),
            object : ResultListener<CommunintyHousingEstateBean>() {
                override fun onResult(result: CommunintyHousingEstateBean?) {
                    mHousingEstateData.postValue(result)
                }
            })
        return mHousingEstateData
    }

    /**
     * The params map is forwarded unchanged, so any paging or filter keys are whatever the caller
     * puts in it.
     */
    fun getGardenList(params: Map<String, String>): MutableLiveData<GardenListBean> {
        executeApi(
            API().onGetGardenList(params), object : ResultListener<GardenListBean>() {
                override fun onResult(result: GardenListBean?) {
                    mGardenListData.postValue(result)
                }
            })
        return mGardenListData
    }

    /**
     * Returns the same base path as CommunityModel does.
     */
    override fun getBaseUrl(): String {
        return "https://service.example/zfapi/api/"
    }
}
