/*
 * Declares the two form-encoded Retrofit POST calls used to change a password. Each returns an
 * RxJava Observable of BaseBean, and each sends the session token as the "token" field.
 */
package com.belvotec.android.ui.password.net

import cn.com.belvotec.module_base.bean.BaseBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ChangePasswordApis {

    @FormUrlEncoded
    @POST(value = ChangePasswordUrls.PWD_UPDATE_SENDVERIFY_CODE_URL)
    fun sendCode(@Field("token") token: String): Observable<BaseBean>

    @FormUrlEncoded
    @POST(value = ChangePasswordUrls.PASSWORD_UPDATE_URL)
    fun passwordUpdate(@Field("token") token: String, @Field("verifycode") verifycode: String, @Field("password") password: String): Observable<BaseBean>
}
