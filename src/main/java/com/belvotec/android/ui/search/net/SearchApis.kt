/*
 * Declares the Retrofit search-suggestion endpoints. Each method turns its arguments into query
 * parameters on a GET to a path from SearchUrls, and returns an RxJava Observable of the parsed
 * response bean.
 */
package com.belvotec.android.ui.search.net

import com.belvotec.android.ui.search.bean.SearchDataBean
import com.belvotec.android.ui.search.bean.SearchShopOfficeBean

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface SearchApis {
    @GET(SearchUrls.GET_SEARCH_DATA_URL)
    fun getSearchDataList(
        @Query("keyword") keyword:String,
        @Query("type") type: String,
        @Query("cityName") cityName: String,
        @Query("listingType") listingType: String,
        @Query("propertyType") propertyType : String
        ): Observable<SearchDataBean>

    /**
     * Sends only keyword and cityName, with none of the type or listing filters used by
     * getSearchDataList.
     */
    @GET(SearchUrls.GET_SHOP_OFFICE_SEARCH_DATA_URL)
    fun getShopOfficeSearchDataList(
        @Query("keyword") keyword:String,
        @Query("cityName") cityName: String,
    ): Observable<SearchShopOfficeBean>
}
