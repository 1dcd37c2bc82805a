package com.belvotec.android.ui.hongkong.net

import com.belvotec.android.ui.hongkong.bean.AgentRedirectBean
import com.belvotec.android.ui.hongkong.bean.AgentRedirectBody
import com.belvotec.android.ui.hongkong.bean.DistrictDataBean
import com.belvotec.android.ui.hongkong.bean.FloorInfoDataBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityAgentBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityDetailBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityListBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityPropertyPricesBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseEventBean
import com.belvotec.android.ui.hongkong.bean.HongKongNewHouseAgentDataBean
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseAgentBean
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseDataBean
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseDetailBean
import com.belvotec.android.ui.hongkong.bean.HouseAgentInfoBody
import com.belvotec.android.ui.hongkong.bean.PropertyPricesTrendBody
import com.belvotec.android.ui.hongkong.bean.RecordConditionBean

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 *二手港房service
 */
interface HongKongSecondHouseDataApis {
    //获取大厦详情
    @GET(value = HongKongDataUrls.GET_HONG_KONG_COMMUNITY_DETAIL)
    fun searchCommunityById(@Query("estateId") estateId: String?): Observable<HongKongCommunityDetailBean>

    //获取所有地区——大厦
    @GET(value = HongKongDataUrls.GET_HONG_KONG_COMMUNITY_ALL_REGIONS)
    fun searchAllRegions(): Observable<DistrictDataBean>

    //获取大厦的楼盘价格趋势数据
    @POST(value = HongKongDataUrls.GET_HONG_KONG_COMMUNITY_PRICES)
    fun searchCommunityPrices(@Body paramsModel: PropertyPricesTrendBody): Observable<HongKongCommunityPropertyPricesBean>

    //获取成交记录的筛选条件
    @GET(value = HongKongDataUrls.GET_HONG_KONG_RECORD_CONDITION)
    fun searchTradRecordCondition(@Query("estateId") estateId: String?): Observable<RecordConditionBean>

    //获取大厦的大事件数据
    @GET(value = HongKongDataUrls.GET_HONG_KONG_COMMUNITY_EVENT)
    fun searchCommunityEvent(): Observable<HongKongHouseEventBean>

    //按座号获取成交记录
    @GET(value = HongKongDataUrls.GET_HONG_KONG_RECORD_BY_EID)
    fun searchTradRecordByBid(
        @Query("estateId") estateId: String?,
        @Query("buildingId") buildingId: String?,
        @Query("phaseId") phaseId: String?
    ): Observable<FloorInfoDataBean>

    //获取大厦经纪人
    @POST(value = HongKongDataUrls.GET_HONG_KONG_HOUSE_AGENT_INFO)
    fun getCommunityAgentInfo(@Body body: HouseAgentInfoBody): Observable<HongKongCommunityAgentBean>

    //获取二手港房列表
    @POST(value = HongKongDataUrls.GET_HONG_KONG_SECOND_HOUSE_LIST)
    fun getSecondHandHouseList(@Body paramsModel: HashMap<String, String>): Observable<HongKongSecondHouseDataBean>

    //获取二手港房详情
    @GET(value = HongKongDataUrls.GET_HONG_KONG_SECOND_HOUSE_DETAIL)
    fun searchHKHouseBySN(@Query("serialNo") serialNo: String?): Observable<HongKongSecondHouseDetailBean>


    //获取二手港房的大厦列表
    @POST(value = HongKongDataUrls.GET_HONG_KONG_COMMUNITY_LIST)
    fun getSecondHandCommunityList(@Body params: HashMap<String, String>): Observable<HongKongCommunityListBean>


    //获取二手港房经纪人信息
    @POST(value = HongKongDataUrls.GET_HONG_KONG_HOUSE_AGENT_INFO)
    fun getHouseAgentInfo(@Body body: HouseAgentInfoBody?): Observable<HongKongSecondHouseAgentBean>

    //跳转到列表页 接口
    @POST(value = HongKongDataUrls.GET_AGENT_LIST_REDIRECT)
    fun toAgentListRedirect(@Body body: AgentRedirectBody?): Observable<AgentRedirectBean>


    //跳转到经纪人 接口
    @POST(value = HongKongDataUrls.GET_AGENT_REDIRECT)
    fun toAgentRedirect(@Body body: AgentRedirectBody?): Observable<AgentRedirectBean>


    //获取新房经纪人
    @POST(value = HongKongDataUrls.GET_HONG_KONG_NEW_HOUSE_AGENT_INFO)
    fun getNewHouseAgentInfo(@Body body: HouseAgentInfoBody?): Observable<HongKongNewHouseAgentDataBean>


}
