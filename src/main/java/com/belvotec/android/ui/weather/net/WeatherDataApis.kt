/*
 * Declares the form-encoded POST that sends city and region names and emits the parsed weather
 * detail as an RxJava Observable.
 */
package com.belvotec.android.ui.weather.net

import com.belvotec.android.ui.weather.bean.WeatherDetailBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface WeatherDataApis {

    @FormUrlEncoded
    @POST(WeatherDataUrls.GET_WEATHER_DETAIL)
    fun onGetWeatherDetail(
        @Field("cityName") cityName: String,
        @Field("regionName") regionName: String
    ): Observable<WeatherDetailBean>

}
