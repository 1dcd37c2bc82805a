package com.belvotec.android.ui.housedetails.newhouse.net

import cn.com.belvotec.module_base.bean.BaseBean

import com.belvotec.android.ui.housedetails.newhouse.bean.AgentWechatQrCodeBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailBannerBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailShareBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseAgentListDataBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseDetailBannerBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseDetailBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseDetailRoomTypeBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseRecommendHouseListBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseRecommendSecondListBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseVideoListBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * <pre>
 *     desc   : 新楼盘数据接口
 */
@JvmSuppressWildcards
interface NewHouseDataApis {

    /**
     * 保存用户收藏
     */
    @POST(NewHouseDataUrls.COLLECT_HOUSE_URL)
    @FormUrlEncoded
    fun onCollectHouse(
        @Field("token") token: String?,
        @Field("houseId") houseId: String?,
        @Field("houseType") houseType: String?,
        @Field("solrCore") solrCore: String?
    ): Observable<BaseBean>

    /**
     * 取消用户收藏
     */
    @POST(NewHouseDataUrls.CANCEL_COLLECT_HOUSE_URL)
    @FormUrlEncoded
    fun onCancelCollectHouse(
        @Field("token") token: String?,
        @Field("ids") houseId: String?,
        @Field("houseType") houseType: String?
    ): Observable<BaseBean>

    /**
     * 查看经纪人详情
     */
    @POST(NewHouseDataUrls.GET_AGENT_DATA_URL)
    @FormUrlEncoded
    fun onGetAgentData(
        @Field("token") token: String?,
        @Field("nid") nid: String?
    ): Observable<NewHouseAgentListDataBean>

    /**
     * 新楼盘收藏经纪人
     */
    @POST(NewHouseDataUrls.COLLECT_AGENT_URL)
    @FormUrlEncoded
    fun onCollectAgent(
        @Field("token") token: String?,
        @Field("agentId") agentId: String?
    ): Observable<BaseBean>

    /**
     * 新楼盘取消收藏经纪人
     */
    @POST(NewHouseDataUrls.CANCEL_COLLECT_AGENT_URL)
    @FormUrlEncoded
    fun onCancelCollectAgent(
        @Field("token") token: String?,
        @Field("agentId") agentId: String?
    ): Observable<BaseBean>

    /**
     * 二手房推荐
     */
    @POST(NewHouseDataUrls.RECOMMEND_HOUSE_URL)
    @FormUrlEncoded
    fun newHouseRecommendHouseList(
        @Field("price") price: String?,
        @Field("positionX") positionX: String?,
        @Field("positionY") positionY: String?,
        @Field("cityName") cityName: String?
    ): Observable<NewHouseRecommendSecondListBean>

    /**
     * 预约看房
     */
    @POST(NewHouseDataUrls.SAVE_SUBSCRIBE_URL)
    @FormUrlEncoded
    fun saveSubscribe(
        @Field("caseType") caseType: String?,
        @Field("caseId") caseId: String?,
        @Field("caseNum") caseNum: String?
    ): Observable<BaseBean>

    /**
     * 楼盘预约接口
     */
    @POST(NewHouseDataUrls.SAVE_NEW_HOUSE_SUBSCRIBE)
    @FormUrlEncoded
    fun saveNewHouseSubscribe(
        @Field("cityName") cityName: String?,
        @Field("houseId") houseId: String?,
        @Field("token") token: String?,
        @Field("houseName") houseName: String?,
        @Field("archivePhone") archivePhone: String?,
        @Field("platform") platform: Int?
    ): Observable<BaseBean>

    /**
     * 楼盘预约接口
     */
    @POST(NewHouseDataUrls.SAVE_NEW_HOUSE_BOOKING)
    @FormUrlEncoded
    fun saveNewHouseBooking(
        @Field("cityName") cityName: String?,
        @Field("houseId") houseId: String?,
        @Field("token") token: String?,
        @Field("houseName") houseName: String?,
        @Field("archivePhone") archivePhone: String?,
        @Field("platform") platform: Int?
    ): Observable<BaseBean>

    /**
     * 查询视频列表
     */
    @POST(NewHouseDataUrls.GET_HOUSE_VIDEO_LIST)
    @FormUrlEncoded
    fun getHouseVideoList(
        @Field("cityName") cityName: String?,
        @Field("houseId") houseId: String?,
        @Field("token") token: String?,
        @Field("pageNo") pageNo: Int?,
        @Field("pageSize") pageSize: Int?
    ): Observable<NewHouseVideoListBean>

    /**
     * 楼盘详情页楼盘详情banner
     */
    @POST(NewHouseDataUrls.GET_HOUSE_DETAIL_BANNER_URL)
    @FormUrlEncoded
    fun onGetHouseDetailBanner(
        @Field("projectId") projectId: String?
    ): Observable<NewHouseDetailBannerBean>

    /***
     * 楼盘详情分享
     */
    @POST(NewHouseDataUrls.GET_SHARE_VALUE_URL)
    @FormUrlEncoded
    fun onGetShareValue(
        @Field("nid") nid: String?,
        @Field("shareHouseType") shareHouseType: String?
    ): Observable<HouseDetailShareBean>

    /**
     * 获取新楼盘详情信息
     */
    @POST(NewHouseDataUrls.GET_DETAIL_URL)
    @FormUrlEncoded
    fun onGetNewDetail(
        @Field("token") token: String?,
        @Field("nid") nid: String?
    ): Observable<NewHouseDetailBean>

    /**
     * 楼盘详情页面户型sku数据
     */
    @POST(NewHouseDataUrls.GET_HOUSE_DETAIL_ROOM_TYPE_URL)
    @FormUrlEncoded
    fun onGetNewHouseDetailRoomType(
        @Field("projectId") projectId: String?,
        @Field("cityCore") cityCore: String?
    ): Observable<NewHouseDetailRoomTypeBean>

    /**
     * 获取详情推荐收前列表数据
     */
    @POST(NewHouseDataUrls.GET_HOUSE_DETAIL_RECOMMEND_HOUSE_LIST_URL)
    @FormUrlEncoded
    fun onGetNewHouseDetailRecommendHouseList(
        @Field("nid") nid: String?
    ): Observable<NewHouseRecommendHouseListBean>

    /**
     * 楼盘详情页面楼盘详情banner V1版本
     */
    @POST(NewHouseDataUrls.GET_V1_HOUSE_DETAIL_BANNER_URL)
    @FormUrlEncoded
    fun onGetHouseDetailBanner(
        @Field("projectId") projectId: String?,
        @Field("cityName") cityName: String?
    ): Observable<HouseDetailBannerBean>

    /**
     * 查询微信二维码
     */
    @GET(NewHouseDataUrls.GET_WX_QR_CODE_BY_PHONE)
    fun getWxQrCodeByPhone(
        @Query("phone") phone: String?
    ): Observable<AgentWechatQrCodeBean>
}
