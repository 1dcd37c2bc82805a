/*
 * Retrofit declaration of the gray page lookup: a GET on the SplashScreenUrls path with platform
 * and cityName query parameters, returned as an RxJava Observable.
 */
package com.belvotec.android.ui.splash.net

import com.belvotec.android.ui.splash.bean.GrayPageOpenTypeBean

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface SplashScreenApis {

    @GET(value = SplashScreenUrls.GET_GRAY_PAGE_OPEN_TYPE)
    fun getGrayPageOpenType(
        @Query("platform") platform: String,
        @Query("cityName") cityName: String
    ): Observable<GrayPageOpenTypeBean>
}
