/*
 * Retrofit declaration that posts a city name as a form field and returns the areas within that
 * city as a CityRegionBean stream.
 */
package com.belvotec.android.ui.house.net

import com.belvotec.android.ui.house.bean.CityRegionBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RegionApis {
    @FormUrlEncoded
    @POST("house/area/getArea")
    fun getHouseAreaByCityName(@Field("cityName") cityName: String?):Observable<CityRegionBean>
}
