/*
 * Holds one weather detail result: a single TodayBean snapshot plus a list of FutureBean entries.
 */
package com.belvotec.android.ui.weather.bean

import cn.com.belvotec.module_base.bean.BaseBean

/**
 * The future list may be empty, so callers should not assume a first entry exists.
 */
class WeatherDetailBean(
    val today: TodayBean,
    val future: List<FutureBean>
) :
    BaseBean() {
    /**
     * Every field is a string, so values such as temperature or humidity need parsing before
     * arithmetic.
     */
    data class TodayBean(
        val dressingIndex: String,
        val week: String,
        val city: String,
        val dressingAdvice: String,
        val exerciseIndex: String,
        val weatherAId: String,
        val washIndex: String,
        val weatherBId: String,
        val temperature: String,
        val weather: String,
        val humidity: String,
        val uvIndex: String,
        val dryingIndex: String,
        val comfortIndex: String,
        val travelIndex: String,
        val wind: String,
        val aQI: String,
        val quality: String
    )
    /**
     * As a data class, two entries with identical fields compare equal.
     */
    data class FutureBean(
        val date: String,
        val week: String,
        val temperature: String,
        val weather: String,
        val weatherAId: String,
        val weatherBId: String,
        val wind: String
    )
}
