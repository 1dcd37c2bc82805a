/*
 * Shows the current weather and a multi-day trend for one city, reading the city name from the
 * launch intent and falling back to 深圳. WeatherPresenter is created in onCreate and is asked for
 * data at startup and on each refresh tap. Its results come back through updateTodayWeather and
 * updateFutureWeather, which fill the header views and the WeatherView. The refresh icon also acts
 * as the loading indicator: showLoading spins it and dismissLoading stops it. Temperature strings
 * are split on ℃ and ~ into low and high parts.
 */
package com.belvotec.android.ui.weather

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation

import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.weather.bean.WeatherDetailBean
import com.belvotec.android.ui.weather.presenter.WeatherPresenter
import com.belvotec.android.widget.WeatherView

import kotlinx.android.synthetic.main.activity_weather.*

class WeatherActivity : AppBaseActivity() {
    lateinit var mPresenter: WeatherPresenter

    companion object {

        private const val KEY_CITY_NAME = "cityName"

        private const val KEY_DISTRICT_NAME = "disctrictName"

        /**
         * Builds the launch intent, carrying the city and district names as string extras.
         */
        fun getStartIntent(context: Context, cityName: String, disctrictName: String): Intent {
            val intent = Intent(context, WeatherActivity::class.java)
            intent.putExtra(KEY_CITY_NAME, cityName)
            intent.putExtra(KEY_DISTRICT_NAME, disctrictName)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weather)
        initCreate()
        // listener runs after initCreate, so the first request is already under way before refresh
        // taps are wired.
        listener()
    }

    private fun listener() {
        // 刷新
        iv_refresh.setOnClickListener {
            getWeatherDetail()
        }
    }

    // The default city when the intent has no non-empty city name.
    private var mCityName = "深圳"

    private fun initCreate() {
        intent?.let {
            if (!it.getStringExtra(KEY_CITY_NAME).isNullOrEmpty()) {
                mCityName = it.getStringExtra(KEY_CITY_NAME).toString()
            }
        }

        tv_location.text = mCityName
        // The presenter must exist before getWeatherDetail runs; otherwise the lateinit access
        // would throw.
        mPresenter = WeatherPresenter(this)
        getWeatherDetail()
    }

    private fun getWeatherDetail() {
        // A trailing 市 or 区 is stripped before the request, e.g. 北京市 becomes 北京. The second
        // argument is always an empty string.
        mPresenter.onGetWeatherDetail(removeCityAndDistrictStr(mCityName), "")
    }

    override fun showLoading() {
        // Clearing first restarts the spin from 0 degrees when loading is shown again while the
        // icon is still turning.
        iv_refresh.clearAnimation()
        // 开始旋转动画
        val rotateAnimation = RotateAnimation(
                0F,
                360F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F
        )
        rotateAnimation.duration = 1000
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.repeatMode = Animation.RESTART
        iv_refresh.startAnimation(rotateAnimation)
    }

    override fun dismissLoading() {
        iv_refresh.clearAnimation()
    }

    /**
     * 更新未来之天
     */
    fun updateFutureWeather(futureList: List<WeatherDetailBean.FutureBean>?) {
        // A null or empty list leaves weatherview unchanged.
        if (futureList.isNullOrEmpty()) {
            return
        }
        //weatherview显示天气趋势
        weatherview.visibility = View.VISIBLE
        val mData = futureList.map {
            val weather = WeatherView.Weather()
            weather.weather = it.weather
            if (!it.temperature.isNullOrEmpty()) {

                // Expects text such as 20℃~28℃: the low value is the text before the first ℃ (20),
                // and the high value is the text between ~ and the last ℃ (28). For 20℃ with no ~,
                // the high part starts at index 0 and also gives 20.
                val minTemp = it.temperature.substring(0, it.temperature.indexOf("℃"))
                val maxTemp = it.temperature.substring(it.temperature.indexOf("~") + 1, it.temperature.lastIndexOf("℃"))
                // Values that are not whole numbers leave minTemp and maxTemp unset for that day.
                val minValue = minTemp.toIntOrNull()
                val maxValue = maxTemp.toIntOrNull()
                if (minValue != null && maxValue != null) {
                    weather.minTemp = minValue
                    weather.maxTemp = maxValue
                }

            }
            // wid is copied from weatherAId whether or not the temperatures parsed.
            weather.wid = it.weatherAId
            weather

        }
        weatherview.setData(mData)
    }

    /**
     * 更新今天天气
     */
    fun updateTodayWeather(todayBean: WeatherDetailBean.TodayBean?) {
        // With null data, the today views keep their current state.
        if (todayBean == null) {
            return
        }
        tv_temp_area_and_status.visibility = View.VISIBLE
        tv_temp_area_and_status.text = getWeatherStr(todayBean)
        // aQI and quality each pass through getDefaultValueEmpty before being joined around 空气.
        tv_air_quality.text = "${getDefaultValueEmpty(todayBean.aQI)}空气${getDefaultValueEmpty(todayBean.quality)}"
        tv_air_cloud.text = todayBean.wind
        ll_others.visibility = View.VISIBLE
        tv_location.visibility = View.VISIBLE

    }

    // From 20℃~28℃ and 晴, this builds "20°/28°    晴". It also sets tv_temp to the high value and
    // shows tv_temp and the dot as a side effect.
    private fun getWeatherStr(todayBean: WeatherDetailBean.TodayBean): String {
        val sb = StringBuilder()
        todayBean.temperature?.let {
            val minTemp = it.substring(0, it.indexOf("℃"))
            val maxTemp = it.substring(it.indexOf("~") + 1, it.lastIndexOf("℃"))
            tv_temp.text = maxTemp
            tv_temp.visibility = View.VISIBLE
            iv_weather_dot.visibility = View.VISIBLE
            // Empty parts are skipped, so ℃~28℃ yields only "28°    ".
            if (minTemp.isNotEmpty()) {
                sb.append(minTemp)
                sb.append("°")
                sb.append("/")
            }
            if (maxTemp.isNotEmpty()) {
                sb.append(maxTemp)
                sb.append("°")
                sb.append("    ")
            }
        }
        if (!todayBean.weather.isNullOrEmpty()) {
            sb.append(todayBean.weather)
        }
        return sb.toString()
    }

    // Cuts at the last 市, or otherwise at the last 区, so 市 wins when both appear: 深圳市南山区 becomes
    // 深圳. Null or empty input is returned as is.
    private fun removeCityAndDistrictStr(city: String?): String? {
        if (city.isNullOrEmpty()) {
            return city
        }
        return when {
            city.contains("市") -> city.substring(0, city.lastIndexOf("市"))
            city.contains("区") -> city.substring(0, city.lastIndexOf("区"))
            else -> city
        }
    }

    // Returns a transparent status bar colour to AppBaseActivity.
    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarIconDrak(): Boolean {
        return false
    }
}
