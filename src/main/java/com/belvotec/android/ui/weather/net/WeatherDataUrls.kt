/*
 * Holds the weather endpoint path, resolved against the model's base URL.
 */
package com.belvotec.android.ui.weather.net

interface WeatherDataUrls {
    companion object {

        //获取天气详情
        const val GET_WEATHER_DETAIL = "appconfig/weather"

    }
}
