/*
 * View model that fetches house listings and new-house banner images from the API at getBaseUrl
 * and publishes each response on LiveData. Each onGet method starts executeApi with the matching
 * HouseListDataApis call and returns its LiveData at once, before any response arrives. The
 * ResultListener later posts the result, which may be null. The second-hand, shopping and office
 * lists all share mSecondHandHouseData, so an observer of one also sees the responses of the
 * others, and the last response to arrive wins.
 */
package com.belvotec.android.ui.houselist.model

import androidx.lifecycle.MutableLiveData
import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.http.listener.ResultListener
import com.belvotec.android.ui.houselist.bean.NewHouseListBean
import com.belvotec.android.ui.houselist.bean.NewHouseRatationImgListBean
import com.belvotec.android.ui.houselist.bean.SecondHandHouseListBean
import com.belvotec.android.ui.houselist.net.HouseListDataApis

class HouseListDataModel : SuperBaseViewModel<HouseListDataApis>() {

    override fun getBaseUrl(): String = "https://houses.example/zfapi/api/"

    /**
     * Shared target of onGetSecondHandHouseList, onGetShoppingList and onGetOfficeList; when two
     * of them run, the value alone does not show which request produced it.
     */
    val mSecondHandHouseData = MutableLiveData<SecondHandHouseListBean>()
    val mBannerData = MutableLiveData<NewHouseRatationImgListBean>()
    val mNewHouseData = MutableLiveData<NewHouseListBean>()

    fun onGetSecondHandHouseList(params: Map<String, String>): MutableLiveData<SecondHandHouseListBean> {
        executeApi(
            API().onGetSecondHandHouseList(params),
            object : ResultListener<SecondHandHouseListBean>() {
                override fun onResult(result: SecondHandHouseListBean?) {
                    // postValue instead of setValue lets onResult run off the main thread; several
                    // posts made before the main thread picks them up deliver only the latest.
                    mSecondHandHouseData.postValue(result)
                }
            })
        return mSecondHandHouseData
    }

    fun onGetShoppingList(params: Map<String, String>): MutableLiveData<SecondHandHouseListBean> {
        executeApi(
            API().onGetShoppingList(params),
            object : ResultListener<SecondHandHouseListBean>() {
                override fun onResult(result: SecondHandHouseListBean?) {
                    mSecondHandHouseData.postValue(result)
                }
            })
        return mSecondHandHouseData
    }

    fun onGetOfficeList(params: Map<String, String>): MutableLiveData<SecondHandHouseListBean> {
        executeApi(
            API().onGetOfficeList(params),
            object : ResultListener<SecondHandHouseListBean>() {
                override fun onResult(result: SecondHandHouseListBean?) {
                    mSecondHandHouseData.postValue(result)
                }
            })
        return mSecondHandHouseData
    }

    /**
     * Takes no parameters, unlike the other requests, and writes only to mBannerData.
     */
    fun onGetNewHouseRotationImgList(): MutableLiveData<NewHouseRatationImgListBean> {
        executeApi(
            API().onGetNewHouseRotationImgList(),
            object : ResultListener<NewHouseRatationImgListBean>() {
                override fun onResult(result: NewHouseRatationImgListBean?) {
                    mBannerData.postValue(result)
                }
            })
        return mBannerData
    }

    fun onGetNewHouseList(params: Map<String, String>): MutableLiveData<NewHouseListBean> {
        executeApi(
            API().onGetNewHouseList(params),
            object : ResultListener<NewHouseListBean>() {
                override fun onResult(result: NewHouseListBean?) {
                    mNewHouseData.postValue(result)
                }
            })
        return mNewHouseData
    }
}
