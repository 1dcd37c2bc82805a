/*
 * A Retrofit interface declaring three form-encoded POST calls, each returning an RxJava
 * Observable parsed into a bean. Paths come from the HouseCompareUrls constants and resolve
 * against the base URL supplied by the view model. Both list calls send the same token, houseType
 * and page fields.
 */
package com.belvotec.android.ui.houseCompare.net

import com.belvotec.android.ui.houseCompare.bean.CompareListBean
import com.belvotec.android.ui.houseCompare.bean.HouseCompareBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface HouseCompareApis {

    /**
     * Loads one page of browse records. The presenter passes a fixed house type.
     */
    @FormUrlEncoded
    @POST(HouseCompareUrls.GET_BROWSE_RECORD_URL)
    fun getBrowseRecordList(
            @Field("token") token: String?,
            @Field("houseType") houseType: String?,
            @Field("page") page: Int
    ): Observable<CompareListBean>

    //获取收藏列表
    @FormUrlEncoded
    @POST(HouseCompareUrls.COLLECTION_LIST_URL)
    fun getCollectionList(
        @Field("token") token: String?,
        @Field("houseType") houseType: String?,
        @Field("page") page: Int
    ): Observable<CompareListBean>

    /**
     * houseIdListStr is the comma-joined id string built by the data presenter, for example
     * "12,34".
     */
    @FormUrlEncoded
    @POST(HouseCompareUrls.HOUSE_COMPARE_URL)
    fun getHouseCompare(
        @Field("houseIdListStr") houseIdListStr: String?,
        @Field("cityName") cityName: String?
    ): Observable<HouseCompareBean>
}
