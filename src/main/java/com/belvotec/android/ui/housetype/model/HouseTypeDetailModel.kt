/*
 * Loads the data behind the house-type detail, same-type listing and full house-type list screens,
 * and hands results to presenters through LiveData fields. The detail request runs four
 * HouseTypeApis calls together and collects their successful responses into one list. That list is
 * posted only when the combined stream completes. Each LiveData field is shared by every call of
 * its method, so the latest post is what observers see.
 */
package com.belvotec.android.ui.housetype.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.http.listener.ResultListener
import cn.com.belvotec.module_base.singleton.LocationSingleton

import com.belvotec.android.ui.community.bean.CommunityEstateListBean
import com.belvotec.android.ui.housetype.bean.HouseTypeDetailBean
import com.belvotec.android.ui.housetype.bean.HouseTypeHouseBean
import com.belvotec.android.ui.housetype.bean.HouseTypeQueryBean
import com.belvotec.android.ui.housetype.net.HouseTypeApis

import io.reactivex.Observable

/**
 *  户型详情
 */
class HouseTypeDetailModel : SuperBaseViewModel<HouseTypeApis>() {
    /**
     * Receives the merged detail list once per onGetHouseTypeDetail call; it can be empty when no
     * response passed the code check.
     */
    val mHouseTypeData = MutableLiveData<List<HouseTypeDetailBean>>()
    /**
     * Receives each raw same-type listing page, which may be null.
     */
    val mPlanHouseListData = MutableLiveData<HouseTypeHouseBean>()
    /**
     * Receives each raw floor-plan list response, which may be null.
     */
    val mFloorPlanListData = MutableLiveData<CommunityEstateListBean>()

    /**
     * 获取户型详情
     * @param buildId 楼盘ID
     * @param roomNum 户型
     */
    fun onGetHouseTypeDetail(
        caseId: String,
        caseType: String,
        buildId: String,
        roomNum: String,queryBean:HouseTypeQueryBean
    ): MutableLiveData<List<HouseTypeDetailBean>> {
        val selectCity = LocationSingleton.get().selectCity
        val floorPlanBaseDetail = API().getFloorPlanBaseDetail(selectCity, caseId, caseType)
        // This detail request always asks for page 1 with 20 items; onGetPlanHouseList is the
        // paged variant.
        val planHouseList = API().getPlanHouseList(buildId, roomNum,1,20)
        val communityRoomComment = API().getCommunityRoomComment(selectCity, buildId, roomNum)
        // The other-sale query takes room, hall, bathroom and area from queryBean, not from the
        // roomNum argument.
        val communityRoomOtherSaleHouse = API().getCommunityRoomOtherSaleHouse(
            buildId, selectCity ,queryBean.roomNum, queryBean.hallNum, queryBean.weiNum, queryBean.saleReg)
        // mergeArrayDelayError emits each response as it arrives and holds back any error until
        // all four sources finish, so one failed call does not cut off the others. The cast lets
        // them be handled as HouseTypeDetailBean.
        val observable = Observable.mergeArrayDelayError(
            floorPlanBaseDetail,
            planHouseList,
            communityRoomComment,
            communityRoomOtherSaleHouse
        ) as Observable<HouseTypeDetailBean>
        // Local to this call and filled across onResult callbacks, so concurrent calls keep
        // separate lists.
        val beans = mutableListOf<HouseTypeDetailBean>()
        executeApi(observable, object : ResultListener<HouseTypeDetailBean>() {
            override fun onResult(result: HouseTypeDetailBean?) {
                // Drops null responses and any with a nonzero code; for example, if only the
                // comment call returns code 0, the list holds one bean.
                if (result != null && result.code == 0) {
                    beans.add(result)
                }
            }

            override fun onComplete() {
                super.onComplete()
                // Posts after the listener completes, so observers get the whole list at once and
                // never a partial one.
                mHouseTypeData.postValue(beans)
            }
        })
        // Returns the shared field, so a caller that observes it again also gets values from
        // earlier calls.
        return mHouseTypeData
    }

    /**
     * 查询同户型楼盘列表
     * @param buildId 楼盘ID
     * @param roomNum 户型
     */
    fun onGetPlanHouseList(
        buildId: String,
        roomNum: String,
        pageNo: Int,
        pageSize: Int
    ): MutableLiveData<HouseTypeHouseBean> {
        executeApi(API().getPlanHouseList(buildId, roomNum, pageNo, pageSize),
            object : ResultListener<HouseTypeHouseBean>() {
                override fun onResult(result: HouseTypeHouseBean?) {
                    // Posted unchecked; the observing presenter decides between success and
                    // failure.
                    mPlanHouseListData.postValue(result)
                }
            })
        return mPlanHouseListData
    }

    /**
     * 查询户型列表
     */
    fun getFloorPlanList(params: Map<String, String>): MutableLiveData<CommunityEstateListBean> {
        executeApi(API().getFloorPlanList(params),
            object : ResultListener<CommunityEstateListBean>() {
                override fun onResult(result: CommunityEstateListBean?) {
                    mFloorPlanListData.postValue(result)
                }
            })
        return mFloorPlanListData
    }

    /**
     * Relative paths from HouseTypeUrls are resolved against this base URL.
     */
    override fun getBaseUrl(): String {
        return "https://app.housing.example/zfapi/api/"
    }
}
