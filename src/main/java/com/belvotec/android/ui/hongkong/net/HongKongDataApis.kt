package com.belvotec.android.ui.hongkong.net

import com.belvotec.android.ui.hongkong.bean.HongKongBannerBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseBannerCallBackBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseDetailBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseListBean
import com.belvotec.android.ui.hongkong.bean.HongKongMenuBean
import com.belvotec.android.ui.hongkong.bean.HongKongNewHouseAgentBean
import com.belvotec.android.ui.hongkong.bean.HongKongNewsDetailBean
import com.belvotec.android.ui.hongkong.bean.HongKongNewsListBean
import com.belvotec.android.ui.hongkong.bean.HongKongRateBean
import com.belvotec.android.ui.hongkong.bean.HouseAgentInfoBody

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 获取香港service
 * 新房详情：hongKongNewHouseDetail
 * 新房列表：hongKongNewHouseList
 * 新房列表banner：appconfig/getHongKongNewHouseBanner
 * 新房详情banner：hongKongNewHouseDetailMedia
 */
interface HongKongDataApis {
    //获取新房资讯的列表
    @GET(value = HongKongDataUrls.GET_HONG_KONG_NEWS_LIST)
    fun getHongKongNewsList(@Query("code")code: String?,@Query("pageNo") page: Int, @Query("pageSize") rows: Int): Observable<HongKongNewsListBean>

    //获取新房资讯详情
    @GET(value = HongKongDataUrls.GET_HONG_KONG_NEWS_DETAIL)
    fun getHongKongNewsDetail(@Query("code")code: String?): Observable<HongKongNewsDetailBean>

    //获取新房菜单列表
    @GET(value = HongKongDataUrls.GET_HONG_KONG_NEW_HOUSE_MENUS)
    fun getHongKongNewHouseMenu(): Observable<HongKongMenuBean>

    //新房首页banner
    @GET(value = HongKongDataUrls.GET_HONG_KONG_NEW_HOUSE_BANNER)
    fun getHongKongNewHouseBanner(): Observable<HongKongBannerBean>

    //获取房源轮播图
    @GET(value = HongKongDataUrls.GET_HONG_KONG_NEW_HOUSE_DETAIL_BANNER)
    fun getHongKongNewHouseDetailBanner(@Query("id") id: String?): Observable<HongKongHouseBannerCallBackBean>

    //获取币种汇率
    @GET(value = HongKongDataUrls.GET_HONG_KONG_RATE)
    fun getHongKongRate(@Query("fromCode") fromCode: String?, @Query("toCode") toCode: String?): Observable<HongKongRateBean>

    //获取新房列表
    @FormUrlEncoded
    @POST(value = HongKongDataUrls.GET_HONG_KONG_NEW_HOUSE_LIST)
    fun getHongKongNewHouseList(@FieldMap params: Map<String, String>): Observable<HongKongHouseListBean>

    //获取新房详情
    @GET(value = HongKongDataUrls.GET_HONG_KONG_NEW_HOUSE_DETAIL)
    fun getHongKongNewHouseDetail(@Query("id") id: String?): Observable<HongKongHouseDetailBean>

    //新房获取经纪人信息
    @POST(value = HongKongDataUrls.GET_HONG_KONG_NEW_HOUSE_AGENT_INFO)
    fun getHouseAgentInfo(@Body body: HouseAgentInfoBody): Observable<HongKongNewHouseAgentBean>
}
