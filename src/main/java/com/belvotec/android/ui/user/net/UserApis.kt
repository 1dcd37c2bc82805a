/*
 * Declares the Retrofit endpoint that posts the token as a form field to
 * UserUrls.GET_LOGIN_WELCOME and emits the response as an RxJava Observable.
 */
package com.belvotec.android.ui.user.net

import com.belvotec.android.ui.user.bean.LoginWelcomeDataBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface UserApis {

    @FormUrlEncoded
    @POST(UserUrls.GET_LOGIN_WELCOME)
    fun onGetLoginWelcome(@Field("token")token:String): Observable<LoginWelcomeDataBean>

}
