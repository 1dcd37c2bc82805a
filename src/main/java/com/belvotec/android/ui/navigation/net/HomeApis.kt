/*
 * Declares the Retrofit endpoints that the home screen uses to load its server-side configuration:
 * pop-up windows, the post-login ad, banners, menus, themed listings, double-row layouts,
 * recommendations and collection counts. Each method returns an RxJava Observable of its response
 * bean, so no request is sent until something subscribes. Most endpoints are GETs that take
 * cityName and platform as query parameters.
 */
package com.belvotec.android.ui.navigation.net

import com.belvotec.android.ui.navigation.bean.HomeBannerBean
import com.belvotec.android.ui.navigation.bean.HomeFollowTypeBean
import com.belvotec.android.ui.navigation.bean.HomePresentBean
import com.belvotec.android.ui.navigation.bean.HomeRecommendBean
import com.belvotec.android.ui.navigation.bean.HomeSysWindowBean
import com.belvotec.android.ui.navigation.bean.HomeThemeHouseBean
import com.belvotec.android.ui.navigation.bean.HomeTwoMenuBean
import com.belvotec.android.ui.navigation.bean.MenuBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Two methods differ from the rest. getMainSysWindowList and getTwoMenu are form-encoded POSTs
 * that send cityName in the body. getTwoMenu also sends homeType as a URL query instead of
 * platform. getCollectionType takes no parameters.
 */
interface HomeApis {
    /** 主页面弹窗消息列表 */
    @FormUrlEncoded
    @POST("sysWindow/getList")
    fun getMainSysWindowList(
        @Field("cityName") cityName: String,
        @Field("platform") platform: Int
    ): Observable<HomeSysWindowBean>

    /** 登录后广告弹窗 */
    @GET("appconfig/getLoginAfterAd")
    fun getHomePresent(
        @Query("cityName") cityName: String,
        @Query("platform") platform: Int
    ): Observable<HomePresentBean>

    /** 首页Banner轮播图 */
    @GET("appconfig/getHomeBanner")
    fun getHomeBanner(
        @Query("cityName") cityName: String,
        @Query("platform") platform: Int
    ): Observable<HomeBannerBean>

    /** 首页主菜单配置 */
    @GET("appconfig/getHomeMenus")
    fun getHomeMenu(
        @Query("cityName") cityName: String,
        @Query("platform") platform: Int
    ): Observable<MenuBean>

    /** 首页主题房源菜单配置 */
    @GET("appconfig/getThemeHouse")
    fun getThemeHouseMenu(
        @Query("cityName") cityName: String,
        @Query("platform") platform: Int
    ): Observable<HomeThemeHouseBean>

    /** 首页双排样式配置 */
    @FormUrlEncoded
    @POST("doubleRow/list")
    fun getTwoMenu(@Field("cityName") cityName: String, @Query("homeType") homeType: Int): Observable<HomeTwoMenuBean>

    /** 首页推荐配置 */
    @GET("appconfig/getRecommendSetting")
    fun getRecommendSetting(
        @Query("cityName") cityName: String,
        @Query("platform") platform: Int
    ): Observable<HomeRecommendBean>

    /**
     * 收藏数量统计
     */
    @GET("userHouseCollection/listCount")
    fun getCollectionType(): Observable<HomeFollowTypeBean>
}
