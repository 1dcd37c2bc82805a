/*
 * ViewModel that loads an only-look listing and its related sections through OnlyLookHouseApis and
 * publishes them through LiveData fields. The sale and lease detail methods collect each response
 * into a local list, add community, characteristic and tip sections derived from the detail data,
 * and post the whole list once the request completes. The other three methods post each result
 * straight into their own LiveData. Every method returns its shared field rather than a new one,
 * so repeated calls post into the same observers. Sale and lease detail both write to mHouseData.
 */
package com.belvotec.android.ui.housedetails.onlylook.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.http.listener.ResultListener
import cn.com.belvotec.module_base.singleton.LocationSingleton

import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookCharacteristicBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookCommunityBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseCharacteristicBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseCommunityBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseCommunityHouseBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseDetailBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseOtherVillageHouse
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseRecommendHouseListBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseRentMatchingBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookRentHouseDetailBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookTipBean
import com.belvotec.android.ui.housedetails.onlylook.net.OnlyLookHouseApis

import io.reactivex.Observable

class OnlyLookHouseModel : SuperBaseViewModel<OnlyLookHouseApis>() {

    /**
     * This field is shared by the sale and lease detail loads, so whichever completes last sets
     * the value observers see.
     */
    val mHouseData = MutableLiveData<List<OnlyLookHouseBean>>()
    val mSameGardenSecondHouse = MutableLiveData<OnlyLookHouseCommunityHouseBean>()
    val mRecommendData = MutableLiveData<OnlyLookHouseRecommendHouseListBean>()
    val mOtherVillageData = MutableLiveData<OnlyLookHouseOtherVillageHouse>()

    /**
     * The city is read from LocationSingleton's selected city at call time, not passed in by the
     * caller.
     */
    fun onGetAppreciateSaleDetail(saleId: String): MutableLiveData<List<OnlyLookHouseBean>> {
        val cityName = LocationSingleton.get().selectCity

        val appreciateSaleDetail = API().getAppreciateSaleDetail(saleId, cityName)

        // The list is local to this call; onResult fills it, and it is posted only in onComplete.
        val allData: MutableList<OnlyLookHouseBean> = ArrayList()

        // With a single source, the merge emits just that request's items and holds back any error
        // until the source ends. The cast narrows the stream type so that one listener can handle
        // it.
        executeApi(Observable.mergeArrayDelayError(appreciateSaleDetail) as Observable<OnlyLookHouseBean>, object : ResultListener<OnlyLookHouseBean>() {
            override fun onResult(result: OnlyLookHouseBean?) {
                result?.let {
                    // Only a response with code 0 is kept, and it becomes the first entry in the
                    // list.
                    if (it.code == 0) {
                        allData.add(it)
                    }
                }
                // The derived sections depend only on the result's type, not on its code. For a
                // successful detail, the order is detail, community, characteristic, tip.
                if (result is OnlyLookHouseDetailBean) {
                    result.data.run {
                        // For sales, the fifth community field is filled from saleType; the lease
                        // variant uses buildType in that slot.
                        var community = OnlyLookCommunityBean(
                            buildId,
                            buildName,
                            buildDate,
                            buildCount,
                            saleType,
                            constractArea,
                            buildArea,
                            plotRatio,
                            greeningRate
                        )
                        allData.add(OnlyLookHouseCommunityBean(community))
                        var characteristics = OnlyLookCharacteristicBean(
                            tagDescs,
                            gardenDesc,
                            buildAddCase,
                            traffic
                        )
                        allData.add(OnlyLookHouseCharacteristicBean(characteristics))
                        allData.add(OnlyLookTipBean(""))
                    }
                }
            }

            // postValue is used so that the list can be delivered from whatever thread completes
            // the request.
            override fun onComplete() {
                super.onComplete()
                mHouseData.postValue(allData)
            }
        })
        return mHouseData
    }

    /**
     * This follows the same flow as the sale detail, but inserts a rent-matching section built
     * from leaseSetValue before the community section. A successful result therefore gives detail,
     * matching, community, characteristic, tip.
     */
    fun onGetAppreciateLeaseDetail(leaseId: String): MutableLiveData<List<OnlyLookHouseBean>> {
        val cityName = LocationSingleton.get().selectCity

        val appreciateLeaseDetail = API().getAppreciateLeaseDetail(leaseId, cityName)
        val allData: MutableList<OnlyLookHouseBean> = ArrayList()

        executeApi(
            Observable.mergeArrayDelayError(appreciateLeaseDetail) as Observable<OnlyLookHouseBean>,
            object : ResultListener<OnlyLookHouseBean>() {
                override fun onResult(result: OnlyLookHouseBean?) {
                    result?.let {
                        if (it.code == 0) {
                            allData.add(it)
                        }
                    }

                    if (result is OnlyLookRentHouseDetailBean) {
                        result.data.run {
                            allData.add(OnlyLookHouseRentMatchingBean(leaseSetValue))
                            var community = OnlyLookCommunityBean(
                                buildId,
                                buildName,
                                buildDate,
                                buildCount,
                                buildType,
                                constractArea,
                                buildArea,
                                plotRatio,
                                greeningRate
                            )
                            allData.add(OnlyLookHouseCommunityBean(community))
                            var characteristic = OnlyLookCharacteristicBean(
                                tagDesc,
                                gardenDesc,
                                buildAddCase,
                                traffic
                            )
                            allData.add(OnlyLookHouseCharacteristicBean(characteristic))
                            allData.add(OnlyLookTipBean(""))
                        }
                    }
                }

                override fun onComplete() {
                    super.onComplete()
                    mHouseData.postValue(allData)
                }
            })

        return mHouseData
    }

    fun onGetSameGardenSecondHouse(
        gardenId: String,
        cityName: String,
        selfId: String
    ): MutableLiveData<OnlyLookHouseCommunityHouseBean> {
        // The result is posted unchanged, so a null result reaches observers as null.
        executeApi(API().onGetSameGardenSecondHouse(gardenId, cityName, selfId), object : ResultListener<OnlyLookHouseCommunityHouseBean>(){
            override fun onResult(result: OnlyLookHouseCommunityHouseBean?) {
                mSameGardenSecondHouse.postValue(result)
            }
        })
        return mSameGardenSecondHouse
    }

    /**
     * The nullable token, nid and listingType are forwarded unchanged to the API call.
     */
    fun onGetRecommendByHouseId(token: String?, nid: String?, listingType: String?): MutableLiveData<OnlyLookHouseRecommendHouseListBean> {
        executeApi(API().onGetRecommendByHouseId(token, nid, listingType), object : ResultListener<OnlyLookHouseRecommendHouseListBean>(){
            override fun onResult(result: OnlyLookHouseRecommendHouseListBean?) {
                mRecommendData.postValue(result)
            }
        })
        return mRecommendData
    }

    fun onGetCommunityRoomOtherSaleHouse(
        buildId: String,
        cityName: String,
        roomNum: String,
        hallNum: String,
        weiNum: String,
        saleReg: String
    ): MutableLiveData<OnlyLookHouseOtherVillageHouse> {
        // The room, hall and bathroom counts and saleReg are all passed to the API as strings.
        val communityRoomOtherSaleHouse =
            API().getCommunityRoomOtherSaleHouse(
                buildId,
                cityName,
                roomNum,
                hallNum,
                weiNum,
                saleReg
            )
        executeApi(communityRoomOtherSaleHouse, object : ResultListener<OnlyLookHouseOtherVillageHouse>(){
            override fun onResult(result: OnlyLookHouseOtherVillageHouse?) {
                mOtherVillageData.postValue(result)
            }
        })
        return mOtherVillageData
    }

    /**
     * This base URL is the root against which the OnlyLookHouseApis requests are resolved.
     */
    override fun getBaseUrl(): String {
        return "https://app.example/zfapi/api/"
    }
}
