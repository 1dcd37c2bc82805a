/*
 * Declares the Retrofit service for the house list screens: each method POSTs to a path from
 * HouseListDataUrls and returns an RxJava Observable of the parsed response bean. The list
 * endpoints send a map built by the caller as form fields, so the caller decides the filter and
 * paging keys. The subscription endpoints send fixed, named fields.
 */
package com.belvotec.android.ui.houselist.net

import cn.com.belvotec.module_base.bean.BaseBean
import com.belvotec.android.ui.houselist.bean.NewHouseListBean
import com.belvotec.android.ui.houselist.bean.NewHouseRatationImgListBean
import com.belvotec.android.ui.houselist.bean.SearchHouseListDataBean
import com.belvotec.android.ui.houselist.bean.SecondHandHouseListBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface HouseListDataApis {
    /**
     * There are no parameters and no form encoding, so this POST carries no form fields.
     */
    @POST(HouseListDataUrls.GET_NEW_HOUSE_ROTATION_IMG_LIST_URL)
    fun onGetNewHouseRotationImgList(): Observable<NewHouseRatationImgListBean>

    @FormUrlEncoded
    @POST(HouseListDataUrls.GET_NEW_HOUSE_LIST_URL)
    fun onGetNewHouseList(
        @FieldMap params: Map<String, String>
    ): Observable<NewHouseListBean>

    @FormUrlEncoded
    @POST(HouseListDataUrls.GET_SEARCH_HOUSE_LIST_URL)
    fun onGetSearchHouseList(@FieldMap params: Map<String, String>): Observable<SearchHouseListDataBean>

    /**
     * Second-hand, office and shop lists all parse into SecondHandHouseListBean, which lets the
     * presenter handle the three the same way.
     */
    @FormUrlEncoded
    @POST(HouseListDataUrls.GET_SECOND_HAND_HOUSE_LIST_URL)
    fun onGetSecondHandHouseList(
        @FieldMap params: Map<String, String>
    ): Observable<SecondHandHouseListBean>

    @FormUrlEncoded
    @POST(HouseListDataUrls.GET_OFFICE_LIST_URL)
    fun onGetOfficeList(
        @FieldMap params: Map<String, String>
    ): Observable<SecondHandHouseListBean>

    @FormUrlEncoded
    @POST(HouseListDataUrls.GET_SHOPPING_LIST_URL)
    fun onGetShoppingList(
        @FieldMap params: Map<String, String>
    ): Observable<SecondHandHouseListBean>

    @FormUrlEncoded
    @POST(HouseListDataUrls.SEND_VERIFY_CODE)
    fun onSendVerifyCode(@Field(value = "mobile") mobile: String?): Observable<BaseBean>

    /**
     * platform and businessType are sent as their decimal text, and each nullable String field is
     * left out of the body when it is null.
     */
    @FormUrlEncoded
    @POST(HouseListDataUrls.SUBMIT_SUBSCRIBE)
    fun onSubmitSubscribe(
        @Field(value = "mobile") mobile: String?,
        @Field(value = "verifyCode") verifyCode: String?,
        @Field(value = "platform") platform: Int,
        @Field(value = "businessType") businessType: Int,
        @Field(value = "keyword") keyword: String?,
        @Field(value = "cityName") cityName: String?,
        @Field(value = "token") token: String?
    ): Observable<BaseBean>
}
