/*
 * Declares the Retrofit endpoints the selection models call. Paths are relative to the base URL
 * each model returns from getBaseUrl, and each call yields an RxJava Observable that the models
 * pass to execute.
 */
package com.belvotec.android.ui.selection.net

import com.belvotec.android.ui.selection.bean.RegionBean
import com.belvotec.android.ui.selection.bean.SelectionBean
import com.belvotec.android.ui.selection.bean.SubwayBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * @description 选房
 */
interface SelectionApis {

    @GET("buyHouse/listQueryData")
    fun listQueryData(): Observable<SelectionBean>

    /**
     * 获取区域板块
     */
    @FormUrlEncoded
    @POST("house/area/getAreaByCityId")
    fun getCityRegion(@Field("cityName") cityName: String?): Observable<RegionBean>

    /**
     * 获取港式区域板块
     */
    @GET("hongKongNewHouse/hongKongCityList")
    fun getHkCityRegion(): Observable<RegionBean>

    /**
     * 获取地铁
     */
    @FormUrlEncoded
    @POST("house/secondHouse/subway2")
    fun getCitySubway(@Field("cityName") cityName: String?): Observable<SubwayBean>

}
