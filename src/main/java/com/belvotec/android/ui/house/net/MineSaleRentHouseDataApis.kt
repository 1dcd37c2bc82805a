/*
 * Retrofit declaration for a GET that fetches house sale statistics as chart data, filtered by
 * city, house type and sale type sent as query parameters.
 */
package com.belvotec.android.ui.house.net

import com.belvotec.android.ui.house.bean.EchartsBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface MineSaleRentHouseDataApis {
    @GET("house_sale_statistic/echarts")
    fun getEcharts(@Query("cityName") cityName: String?, @Query("houseType") houseType: String?, @Query("houseSaleType") houseSaleType: String?): Observable<EchartsBean>
}
