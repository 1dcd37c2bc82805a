/*
 * Retrofit declarations for community search: keyword matches, default communities near a map
 * position, and the price details of one community for a sale commission.
 */
package com.belvotec.android.ui.house.net

import com.belvotec.android.ui.house.bean.HotCommnunityBean
import com.belvotec.android.ui.house.bean.HousePriceBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface SearchCommunityApis {
    @FormUrlEncoded
    @POST("house/secondHouse/searchHouseLikeKeyword")
    fun getSearchHotHouse(@Field("keyword") keyword: String?, @Field("cityName") cityName: String?)
            : Observable<HotCommnunityBean>

    /**
     * mapx and mapy are coordinates sent as strings, so the caller formats them.
     */
    @FormUrlEncoded
    @POST("house/secondHouse/defaultHouseName")
    fun getHotSearchCommunityDatas(@Field("mapx") mapx: String?, @Field("mapy") mapy: String?, @Field("cityName") cityName: String?): Observable<HotCommnunityBean>

    /**
     * nid identifies the community, and cityName and areaName narrow the price lookup.
     */
    @FormUrlEncoded
    @POST("house/secondHouse/entrustSale")
    fun getSalePriceDetail(@Field("nid") nid: String?, @Field("cityName") cityName: String?, @Field("areaName") areaName: String?): Observable<HousePriceBean>
}
