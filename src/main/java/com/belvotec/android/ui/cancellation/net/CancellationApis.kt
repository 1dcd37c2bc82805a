package com.belvotec.android.ui.cancellation.net

import cn.com.belvotec.module_base.bean.BaseBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit declarations for the two account-closing requests. Each sends a form-encoded POST to a
 * path from CancellationUrls, with the token plus one more field: mobile or verifycode. Each
 * returns an Observable of BaseBean.
 */
interface CancellationApis {

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST(CancellationUrls.GET_VERIFICATION_URL)
    fun getVerificationCode(
        @Field("token") token: String,
        @Field("mobile") phone: String
    ): Observable<BaseBean>

    /**
     * 注销账号
     */
    @FormUrlEncoded
    @POST(CancellationUrls.CLOSE_ACCOUNT_URL)
    fun closeAccount(
        @Field("token") token: String,
        @Field("verifycode") verificationCode: String
    ): Observable<BaseBean>

}
