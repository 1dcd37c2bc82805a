/*
 * Sends Hong Kong second-hand housing requests through HongKongSecondHouseDataApis and publishes
 * each response through a MutableLiveData field owned by this view model. Each loader method
 * starts its request with executePankeApi, posts the listener's result with postValue, and returns
 * its LiveData field at once, so callers observe the field rather than wait for a value. Most
 * loaders forward the response unchanged. searchCommunityById and searchHKHouseBySN instead merge
 * a detail request with an agent request and assemble one list of typed entries. toAgentRedirect
 * and toAgentListRedirect write to the same LiveData.
 */
package com.belvotec.android.ui.hongkong.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.http.listener.PankeResultListener

import com.belvotec.android.ui.hongkong.bean.AgentRedirectBean
import com.belvotec.android.ui.hongkong.bean.AgentRedirectBody
import com.belvotec.android.ui.hongkong.bean.DistrictDataBean
import com.belvotec.android.ui.hongkong.bean.FloorInfoDataBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityAddressBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityAgentBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityBaseInfoBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityDetailBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityListBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityPropertyPricesBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityRentResourcesBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityResourcesBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseEventBean
import com.belvotec.android.ui.hongkong.bean.HongKongNewHouseAgentDataBean
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseAddressBean
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseAgentBean
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseBaseInfoBean
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseBean
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseDataBean
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseDetailBean
import com.belvotec.android.ui.hongkong.bean.HouseAgentInfoBody
import com.belvotec.android.ui.hongkong.bean.PropertyPricesTrendBody
import com.belvotec.android.ui.hongkong.bean.RecordConditionBean
import com.belvotec.android.ui.hongkong.net.HongKongSecondHouseDataApis

import io.reactivex.Observable

class HongKongSecondHouseDataModel : SuperBaseViewModel<HongKongSecondHouseDataApis>() {

    /**
     * Overrides the base URL that SuperBaseViewModel asks for.
     */
    override fun getBaseUrl(): String = "https://service.example/"

    /**
     * Each field is created once and returned by its loader, so repeated calls post into the same
     * instance and an existing observer keeps receiving later results.
     */
    val mCommunityDataListData = MutableLiveData<HongKongCommunityListBean>()
    val mSecondHouseData = MutableLiveData<HongKongSecondHouseDataBean>()
    /**
     * Holds mixed HongKongCommunityBean subtypes (detail, agent, base info, resources, address),
     * which the listener below tells apart with type checks.
     */
    val mCommunityData = MutableLiveData<List<HongKongCommunityBean>>()
    val mSearchCommunityPricesData = MutableLiveData<HongKongCommunityPropertyPricesBean>()
    val mSearchCommunityEventData = MutableLiveData<HongKongHouseEventBean>()
    val mSearchTradRecordConditionData = MutableLiveData<RecordConditionBean>()
    val mSearchTradRecordByBidData = MutableLiveData<FloorInfoDataBean>()
    val mSecondHouseDetailData = MutableLiveData<List<HongKongSecondHouseBean>>()
    val mSearchAllRegionsData = MutableLiveData<DistrictDataBean>()
    val mGetSecondHouseAgentInfoData = MutableLiveData<HongKongCommunityAgentBean>()
    val mGetNewHouseAgentInfoData = MutableLiveData<HongKongNewHouseAgentDataBean>()
    /**
     * Both toAgentRedirect and toAgentListRedirect write here, so the value alone does not show
     * which request produced it.
     */
    val mAgentRedirectData = MutableLiveData<AgentRedirectBean>()

    /**
     * 获取二手屋社区列表
     */
    fun onGetCommunityDataList(params: HashMap<String, String>): MutableLiveData<HongKongCommunityListBean> {
        // Returns before the request completes; the listener's result is posted as-is, including
        // null.
        executePankeApi(
            API().getSecondHandCommunityList(params),
            object : PankeResultListener<HongKongCommunityListBean>() {
                override fun onResult(result: HongKongCommunityListBean?) {
                    mCommunityDataListData.postValue(result)
                }
            })
        return mCommunityDataListData
    }

    /**
     * 加载二手楼列表数据
     */
    fun onGetSecondHandHouseList(paramsModel: HashMap<String, String>): MutableLiveData<HongKongSecondHouseDataBean> {
        executePankeApi(
            API().getSecondHandHouseList(paramsModel),
            object : PankeResultListener<HongKongSecondHouseDataBean>() {
                override fun onResult(result: HongKongSecondHouseDataBean?) {
                    mSecondHouseData.postValue(result)
                }
            })
        return mSecondHouseData
    }

    /**
     * 搜索楼盘信息
     */
    fun searchCommunityById(estateId: String): MutableLiveData<List<HongKongCommunityBean>> {
        // Agent query for the same estate with agentSource 1, pageOffset 1, pageRows 10 and the
        // estate id as query parameter; searchHKHouseBySN builds the same body with agentSource 2.
        val body = HouseAgentInfoBody(
            agentSource = 1,
            pageOffset = 1,
            pageRows = 10,
            queryParameter = estateId,
        )
        // mergeArrayDelayError emits both responses in arrival order, which may be either one
        // first, and holds back an error from one source until the other has finished, so one
        // failing request does not cut off the other's result.
        val nextApi = Observable.mergeArrayDelayError(
            API().searchCommunityById(estateId), API().getCommunityAgentInfo(body)
        )

        // One list per call, captured by the listener and added to by both responses; the same
        // list object is posted each time, so observers see it grow as results arrive.
        val beans = mutableListOf<HongKongCommunityBean>()
        executePankeApi(
            nextApi,
            object : PankeResultListener<HongKongCommunityBean>() {
                override fun onResult(result: HongKongCommunityBean?) {
                    // errCode 200 marks success. A failed response stays in beans and becomes
                    // visible only if the other response later posts the list. A null result adds
                    // nothing, falls through, and reposts the list unchanged.
                    when {
                        result != null && result.errCode != 200 -> {
                            // failed responses are collected but not posted
                            beans.add(result)
                            return
                        }

                        result != null && result.errCode == 200 -> {
                            if (result is HongKongCommunityAgentBean) {
                                // Stamps the agent response with the queried estate id, as
                                // getHouseAgentInfo does with its query parameter.
                                result.estateId = estateId
                            }
                            beans.add(result)
                        }

                        else -> {}
                    }
                    // Only a detail response is expanded into section entries. Example: a
                    // successful detail with non-empty top8HouseVos, empty top8RentHouseVos and an
                    // address adds four entries (itself, base info,
                    // HongKongCommunityResourcesBean, address); if the agent response arrived
                    // first, the posted list has five.
                    if (result is HongKongCommunityDetailBean) {
                        beans.add(HongKongCommunityBaseInfoBean(result.data))
                        // isNullOrEmpty treats a null list and an empty list alike, so neither
                        // adds a resources entry.
                        if (!result.data.top8HouseVos.isNullOrEmpty()) {
                            beans.add(HongKongCommunityResourcesBean(result.data))
                        }
                        if (!result.data.top8RentHouseVos.isNullOrEmpty()) {
                            beans.add(HongKongCommunityRentResourcesBean(result.data))
                        }
                        // the address entry is skipped only when all location fields are empty
                        if (result.data.locationLon.isNullOrEmpty() && result.data.locationLat.isNullOrEmpty() && result.data.address.isNullOrEmpty()) {
                            // Posts before returning so the list still reaches observers without
                            // an address entry.
                            mCommunityData.postValue(beans)
                            return
                        }
                        // The city name is fixed; mapx takes the latitude and mapy the longitude.
                        beans.add(
                            HongKongCommunityAddressBean(
                                HongKongCommunityAddressBean.AddressData(
                                    cityName = "香港",
                                    address = result.data.address,
                                    name = result.data.nameChi,
                                    mapx = result.data.locationLat,
                                    mapy = result.data.locationLon,
                                )
                            )
                        )
                    }
                    // Reached for agent responses, null results, and detail responses that have at
                    // least one location field.
                    mCommunityData.postValue(beans)
                }
            })
        return mCommunityData
    }

    /**
     * 楼盘价格趋势
     */
    fun searchCommunityPrices(paramsModel: PropertyPricesTrendBody): MutableLiveData<HongKongCommunityPropertyPricesBean> {
        // The trend query is passed through as the request body; the response is posted unchanged.
        executePankeApi(
            API().searchCommunityPrices(paramsModel),
            object : PankeResultListener<HongKongCommunityPropertyPricesBean>() {
                override fun onResult(result: HongKongCommunityPropertyPricesBean?) {
                    mSearchCommunityPricesData.postValue(result)
                }
            })
        return mSearchCommunityPricesData
    }

    /**
     * 楼盘大事件
     */
    fun searchCommunityEvent(): MutableLiveData<HongKongHouseEventBean> {
        // Takes no parameters, so every call repeats the same request and reposts into the same
        // field.
        executePankeApi(
            API().searchCommunityEvent(),
            object : PankeResultListener<HongKongHouseEventBean>() {
                override fun onResult(result: HongKongHouseEventBean?) {
                    mSearchCommunityEventData.postValue(result)
                }
            })
        return mSearchCommunityEventData
    }

    /**
     * 成交记录列表条件
     */
    fun searchTradRecordCondition(estateId: String): MutableLiveData<RecordConditionBean> {
        // Loads the filter conditions for one estate's transaction records.
        executePankeApi(
            API().searchTradRecordCondition(estateId),
            object : PankeResultListener<RecordConditionBean>() {
                override fun onResult(result: RecordConditionBean?) {
                    mSearchTradRecordConditionData.postValue(result)
                }
            })
        return mSearchTradRecordConditionData
    }

    /**
     * 成交记录列表详情
     */
    fun searchTradRecordByBid(estateId: String, buildingId: String, phaseId: String): MutableLiveData<FloorInfoDataBean> {
        // All three ids are passed together; the response is posted without checks.
        executePankeApi(
            API().searchTradRecordByBid(estateId, buildingId, phaseId),
            object : PankeResultListener<FloorInfoDataBean>() {
                override fun onResult(result: FloorInfoDataBean?) {
                    mSearchTradRecordByBidData.postValue(result)
                }
            })
        return mSearchTradRecordByBidData
    }

    /**
     * 楼源详情
     */
    fun searchHKHouseBySN(serialNo: String): MutableLiveData<List<HongKongSecondHouseBean>> {
        // Same shape as the agent body in searchCommunityById, but with agentSource 2 and the
        // serial number as query parameter.
        val body = HouseAgentInfoBody(
            agentSource = 2,
            pageOffset = 1,
            pageRows = 10,
            queryParameter = serialNo,
        )
        // Merges the house detail and house agent requests, with the same delayed-error and
        // arrival-order behaviour as searchCommunityById.
        val nextApi = Observable.mergeArrayDelayError(
            API().searchHKHouseBySN(serialNo), API().getHouseAgentInfo(body)
        )

        // As in searchCommunityById, this list is shared by both responses and reposted as the
        // same object.
        val beans = mutableListOf<HongKongSecondHouseBean>()
        executePankeApi(
            nextApi,
            object : PankeResultListener<HongKongSecondHouseBean>() {
                override fun onResult(result: HongKongSecondHouseBean?) {
                    when {
                        // Same branching as the community version: a failed response is kept but
                        // not posted, and null falls through to a repost.
                        result != null && result.errCode != 200 -> {
                            // failed responses are collected but not posted
                            beans.add(result)
                            return
                        }

                        result != null && result.errCode == 200 -> {
                            if (result is HongKongSecondHouseAgentBean) {
                                result.apply {
                                    // The serial number is stored in estateId, so the agent entry
                                    // carries the id it was queried by.
                                    this.estateId = serialNo
                                }
                            }
                            beans.add(result)
                        }

                        else -> {}
                    }
                    // Unlike the community version, there are no listing sections. A successful
                    // detail adds itself, base info and, when any location field is set, an
                    // address entry, for three entries from this response.
                    if (result is HongKongSecondHouseDetailBean) {
                        beans.add(HongKongSecondHouseBaseInfoBean(result.data))
                        // the address entry is skipped only when all location fields are empty
                        if (result.data.locationLon.isNullOrEmpty() && result.data.locationLat.isNullOrEmpty() && result.data.buildingAddress.isNullOrEmpty()) {
                            mSecondHouseDetailData.postValue(beans)
                            return
                        }
                        // Address comes from buildingAddress and name from houseName; the
                        // coordinates are mapped as in the community version.
                        beans.add(
                            HongKongSecondHouseAddressBean(
                                HongKongSecondHouseAddressBean.AddressData(
                                    cityName = "香港",
                                    address = result.data.buildingAddress,
                                    name = result.data.houseName,
                                    mapx = result.data.locationLat,
                                    mapy = result.data.locationLon,
                                )
                            )
                        )
                    }
                    // Posts the accumulated list for agent responses, null results and detail
                    // responses that have location data.
                    mSecondHouseDetailData.postValue(beans)
                }
            })
        return mSecondHouseDetailData
    }

    /**
     * 所有区域筛选条件
     */
    fun searchAllRegions(): MutableLiveData<DistrictDataBean> {
        executePankeApi(
            API().searchAllRegions(),
            object : PankeResultListener<DistrictDataBean>() {
                override fun onResult(result: DistrictDataBean?) {
                    mSearchAllRegionsData.postValue(result)
                }
            })
        return mSearchAllRegionsData
    }

    /**
     * 二手社区经纪人列表
     */
    fun getHouseAgentInfo(
        agentSource: Int,
        pageOffset: Int,
        pageRows: Int,
        queryParameter: String,
    ): MutableLiveData<HongKongCommunityAgentBean> {
        // Unlike the merged lookups, every paging value comes from the caller.
        val body = HouseAgentInfoBody(
            agentSource = agentSource,
            pageOffset = pageOffset,
            pageRows = pageRows,
            queryParameter = queryParameter
        )
        executePankeApi(
            API().getCommunityAgentInfo(body),
            object : PankeResultListener<HongKongCommunityAgentBean>() {
                override fun onResult(result: HongKongCommunityAgentBean?) {
                    // result?.apply skips the stamp for a null result, which is then posted as
                    // null.
                    result?.apply {
                        this.estateId = queryParameter
                    }
                    mGetSecondHouseAgentInfoData.postValue(result)
                }
            })
        return mGetSecondHouseAgentInfoData
    }

    /**
     * 新房社区经纪人列表方法
     */
    fun getNewHouseAgentInfo(
        agentSource: Int,
        pageOffset: Int,
        pageRows: Int,
        queryParameter: String,
    ): MutableLiveData<HongKongNewHouseAgentDataBean> {
        // No estateId stamp is applied here, unlike getHouseAgentInfo; the response is posted
        // unchanged.
        val body = HouseAgentInfoBody(
            agentSource = agentSource,
            pageOffset = pageOffset,
            pageRows = pageRows,
            queryParameter = queryParameter
        )
        executePankeApi(
            API().getNewHouseAgentInfo(body), object : PankeResultListener<HongKongNewHouseAgentDataBean>() {
                override fun onResult(result: HongKongNewHouseAgentDataBean?) {
                    mGetNewHouseAgentInfoData.postValue(result)
                }
            })
        return mGetNewHouseAgentInfoData
    }

    /**
     * 经纪人跳转接口
     */
    fun toAgentRedirect(body: AgentRedirectBody): MutableLiveData<AgentRedirectBean> {
        // The caller builds the redirect body; the result goes to the LiveData shared with
        // toAgentListRedirect.
        executePankeApi(
            API().toAgentRedirect(body), object : PankeResultListener<AgentRedirectBean>() {
                override fun onResult(result: AgentRedirectBean?) {
                    mAgentRedirectData.postValue(result)
                }
            })
        return mAgentRedirectData
    }

    /**
     * 经纪人列表跳转接口
     */
    fun toAgentListRedirect(body: AgentRedirectBody): MutableLiveData<AgentRedirectBean> {
        // Same flow as toAgentRedirect but through the list redirect call; a later result from
        // either method replaces the earlier one.
        executePankeApi(
            API().toAgentListRedirect(body), object : PankeResultListener<AgentRedirectBean>() {
                override fun onResult(result: AgentRedirectBean?) {
                    mAgentRedirectData.postValue(result)
                }
            })
        return mAgentRedirectData
    }

}
