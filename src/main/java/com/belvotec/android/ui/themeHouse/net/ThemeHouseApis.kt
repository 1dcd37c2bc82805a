/*
 * Retrofit endpoint declarations for the ranking data: each GET sends the city, and for the
 * second-hand list also the listing type, as query parameters, and emits the parsed bean through
 * an RxJava Observable.
 */
package com.belvotec.android.ui.themeHouse.net

import com.belvotec.android.ui.themeHouse.bean.ThemeNewHouseBean
import com.belvotec.android.ui.themeHouse.bean.ThemeSecondHouseBean

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface ThemeHouseApis {
    /** 获取二手房 or 租房 看房排行榜 */
    @GET(ThemeHouseUrls.GET_THEME_SECOND_HOUSE_URL)
    fun onGetThemeSecondHouse(@Query("cityName")cityName: String?,
                              @Query("listingType") listingType: String?
    ): Observable<ThemeSecondHouseBean>

    /** 获取新房 看房排行榜 */
    @GET(ThemeHouseUrls.GET_THEME_NEW_HOUSE_URL)
    fun onGetThemeNewHouse(@Query("cityName")cityName: String?
    ): Observable<ThemeNewHouseBean>
}
