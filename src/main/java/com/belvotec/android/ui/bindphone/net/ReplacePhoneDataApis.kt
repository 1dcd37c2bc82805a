/*
 * Retrofit interface for the four phone-replacement calls. Each call sends its arguments as a
 * form-encoded POST body to a path from ReplacePhoneDataUrls and returns an RxJava Observable of
 * BaseBean.
 */
package com.belvotec.android.ui.bindphone.net

import cn.com.belvotec.module_base.bean.BaseBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ReplacePhoneDataApis {
    @FormUrlEncoded
    @POST(ReplacePhoneDataUrls.MOBILE_UPDATE_SEND_VERIFYCODE_OLD_URL)
    fun mobileUpdateSendVerifyCodeOld(
        @Field("token") token: String
    ) :Observable<BaseBean>

    @FormUrlEncoded
    @POST(ReplacePhoneDataUrls.CHECK_OLD_MOBILE_URL)
    fun checkOldMobile(
        @Field("token") token: String,
        @Field("verifycode") verifycode: String
    ) :Observable<BaseBean>

    @FormUrlEncoded
    @POST(ReplacePhoneDataUrls.MOBILE_UPDATE_SEND_VERIFYCODE_NEW_URL)
    fun mobileUpdateSendVerifyCodeNew(
        @Field("token") token: String,
        @Field("mobile") mobile: String,
        @Field("nationCode") nationCode: String
    ) :Observable<BaseBean>


    /**
     * Uses the same verifycode key as checkOldMobile, but pairs it with mobile for the new number.
     */
    @FormUrlEncoded
    @POST(ReplacePhoneDataUrls.MOBILE_UPDATE_URL)
    fun mobileUpdate(
        @Field("token") token: String,
        @Field("mobile") mobile: String,
        @Field("verifycode") verifycode: String
    ) :Observable<BaseBean>

}
