/*
 * Declares the Retrofit service: every method is a form-encoded POST whose parameters become named
 * form fields, and each returns an RxJava Observable of the parsed bean. Paths are constants from
 * MyDealDataUrls, because annotation arguments must be compile-time constants.
 */
package com.belvotec.android.ui.deal.net

import cn.com.belvotec.module_base.bean.BaseBean

import com.belvotec.android.ui.deal.bean.BusinessStatusBean
import com.belvotec.android.ui.deal.bean.DealListBean
import com.belvotec.android.ui.deal.bean.MyDealBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MyDealDataApis {

    /**
     * The String fields are nullable; Retrofit leaves a null field out of the form body instead of
     * sending it.
     */
    @FormUrlEncoded
    @POST(MyDealDataUrls.GET_CODE_URL)
    fun getCode(
        @Field("token") token: String?
    ): Observable<MyDealBean>

    @FormUrlEncoded
    @POST(MyDealDataUrls.VERIFICATION_DEAL_CODE_URL)
    fun verificationDealCode(
        @Field("token") token: String?,
        @Field("idCard") idCard: String?,
        @Field("realName") realName: String?,
        @Field("identifyCode") identifyCode: String?,
        @Field("state") state: Int
    ): Observable<BaseBean>

    /**
     * Posts to the same path with the same five fields as verificationDealCode; only the declared
     * response type differs.
     */
    @FormUrlEncoded
    @POST(MyDealDataUrls.VERIFICATION_DEAL_CODE_URL)
    fun getDealList(
        @Field("token") token: String?,
        @Field("idCard") idCard: String?,
        @Field("realName") realName: String?,
        @Field("identifyCode") identifyCode: String?,
        @Field("state") state: Int
    ): Observable<DealListBean>

    @FormUrlEncoded
    @POST(MyDealDataUrls.GET_BUSINESS_STATUS)
    fun getBusinessStatusSet(
        @Field("businessStatus") businessStatus: String?
    ): Observable<BusinessStatusBean>

}
