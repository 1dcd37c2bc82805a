/*
 * Supplies the community detail screen with data. Most methods send one request through executeApi
 * and post the result into a per-purpose LiveData, which the method also returns, so repeated
 * calls reuse one instance. getGradenDetail works differently. It merges four requests and
 * collects the successful responses into a list as they arrive. It adds a derived address entry
 * once the parts it needs are in, and posts the whole list when the merged stream completes.
 */
package com.belvotec.android.ui.community.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.listener.ResultListener
import cn.com.belvotec.module_base.singleton.LocationSingleton

import com.belvotec.android.ui.community.bean.CommunintyAddressBean
import com.belvotec.android.ui.community.bean.CommunintyBean
import com.belvotec.android.ui.community.bean.CommunintyDetailBean
import com.belvotec.android.ui.community.bean.CommunintyEstateUnitBean
import com.belvotec.android.ui.community.bean.CommunintyHousingEstateBean
import com.belvotec.android.ui.community.bean.CommunityAgentBean
import com.belvotec.android.ui.community.bean.CommunityEstateListBean
import com.belvotec.android.ui.community.bean.CommunityShareBean
import com.belvotec.android.ui.community.net.Apis

import io.reactivex.Observable

class CommunityModel : SuperBaseViewModel<Apis>() {

    val mCommunityData = MutableLiveData<List<CommunintyBean>>()
    val mHousingEstateData = MutableLiveData<CommunintyHousingEstateBean>()
    val mCollectData = MutableLiveData<BaseBean>()
    val mShareData = MutableLiveData<CommunityShareBean>()
    val mFloorPlanListData = MutableLiveData<CommunityEstateListBean>()
    val mCommunityExpertData = MutableLiveData<CommunityAgentBean>()

    /**
     * beanList, locationData and unitArrived are locals captured by the listener, so each call
     * assembles its own list and nothing carries over from an earlier call.
     */
    fun getGradenDetail(id: String, token: String): MutableLiveData<List<CommunintyBean>> {
        val detailRequest = API().getGardenDetail(id, token)
        val cityName = LocationSingleton.get().selectCity
        val floorPlanRequest = API().getFloorPlanInfo(id)
        val houseListRequest = API().getRentAndSaleHouseList(id, "0", "5", cityName)
        val bannerRequest = API().getGardenBannerPic(id)

        // mergeArrayDelayError subscribes to all four at once and emits responses in arrival
        // order, not argument order. A failing source does not cut off the others: its error is
        // held until the rest finish, and the merged stream then ends in error instead of
        // completing.
        val mergeArrayDelayError = Observable.mergeArrayDelayError(detailRequest, floorPlanRequest, houseListRequest, bannerRequest)
        val beanList = arrayListOf<CommunintyBean>()
        var locationData: CommunintyAddressBean? = null
        var unitArrived = false
        executeApi(mergeArrayDelayError, object : ResultListener<CommunintyBean>() {
            override fun onResult(result: CommunintyBean?) {
                result?.let {
                    // Only responses whose code is 0 enter the list, so a rejected request simply
                    // leaves its entry out.
                    if (it.code == 0) beanList.add(it)
                }
                if (result is CommunintyDetailBean) {
                    result.data.let {
                        // The address entry is built only when both mapx and mapy are non-empty;
                        // otherwise no address entry is ever added.
                        if (it.mapy.isNullOrEmpty().not() && result.data.mapx.isNullOrEmpty().not()) {
                            locationData = CommunintyAddressBean(
                                CommunintyAddressBean.Data(
                                    result.data.cityName,
                                    result.data.address,
                                    result.data.name ?: "",
                                    result.data.mapx ?: "",
                                    result.data.mapy ?: "",
                                    result.data.id ?: ""
                                )
                            )
                            // Whichever of the detail and unit responses arrives second, the
                            // address lands after both of their entries. It is never added if no
                            // CommunintyEstateUnitBean arrives.
                            if (unitArrived) locationData?.let { beanList.add(it) }
                        }
                    }
                } else if (result is CommunintyEstateUnitBean) {
                    // The address is appended here if the detail response has already arrived;
                    // otherwise it is appended when the detail response arrives.
                    unitArrived = true
                    locationData?.let { locationData ->
                        beanList.add(locationData)
                    }
                }

            }

            override fun onComplete() {
                super.onComplete()
                // The list is posted only here, once, after every merged source has finished;
                // nothing is posted per response.
                mCommunityData.postValue(beanList)
            }


        })
        return mCommunityData
    }

    /**
     * 小区详情页-周边小区楼盘数据
     */
    fun getNearByCommunityData(
        gardenId: String, mapx: String, mapy: String
    ): MutableLiveData<CommunintyHousingEstateBean> {
        executeApi(
            API().getNeayByGradenList(gardenId, mapx, mapy, "0", "4"),
            object : ResultListener<CommunintyHousingEstateBean>() {
                override fun onResult(result: CommunintyHousingEstateBean?) {
                    mHousingEstateData.postValue(result)
                }
            })
        return mHousingEstateData
    }

    //房源收藏
    fun onCollect(token: String,houseId: String,houseType: String): MutableLiveData<BaseBean> {
        // Shares mCollectData with onCancelCollect, so both calls post into the same field.
        executeApi(
            API().onCollectHouse(token,houseId,houseType),
            object : ResultListener<BaseBean>() {
                override fun onResult(result: BaseBean?) {
                    mCollectData.postValue(result)
                }
            })
        return mCollectData
    }

    fun onCancelCollect(token: String,houseId: String,houseType: String): MutableLiveData<BaseBean> {
        executeApi(
            API().onCancelCollectHouse(token,houseId,houseType),
            object : ResultListener<BaseBean>() {
                override fun onResult(result: BaseBean?) {
                    mCollectData.postValue(result)
                }
            })
        return mCollectData
    }

    fun onGetAerialShareValue(communityId: String): MutableLiveData<CommunityShareBean> {
        executeApi(
            API().onGetAerialShareValue(communityId),
            object : ResultListener<CommunityShareBean>() {
                override fun onResult(result: CommunityShareBean?) {
                    mShareData.postValue(result)
                }
            })
        return mShareData
    }

    /**
     * All seven arguments are forwarded unchanged and in the same order, so callers must pass them
     * already formatted as strings.
     */
    fun onGetFloorPlanList(buildId: String, pageSize: String, pageNo: String, orderBy: String, roomNum: String,cityName:String,orderDirection:String): MutableLiveData<CommunityEstateListBean> {
        executeApi(
            API().onGetFloorPlanList(buildId,pageSize,pageNo,orderBy,roomNum,cityName,orderDirection),
            object : ResultListener<CommunityEstateListBean>() {
                override fun onResult(result: CommunityEstateListBean?) {
                    mFloorPlanListData.postValue(result)
                }
            })
        return mFloorPlanListData
    }

    /**
     * roomNum may be null and is forwarded as is.
     */
    fun getCommunityExpert(cityName: String, buildId: String, type: String, roomNum: String?): MutableLiveData<CommunityAgentBean> {
        executeApi(
            API().getCommunityExpert(cityName, buildId, type, roomNum),
            object : ResultListener<CommunityAgentBean>() {
                override fun onResult(result: CommunityAgentBean?) {
                    mCommunityExpertData.postValue(result)
                }
            })
        return mCommunityExpertData
    }


    /**
     * Returns the same base path as CommunityListModel does.
     */
    override fun getBaseUrl(): String {
        return "https://service.example/zfapi/api/"
    }
}
