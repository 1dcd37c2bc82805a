/*
 * Lets the user pick a city from a list loaded from the server, with a fixed 大湾区 entry added, or
 * take the city found by location. The choice is stored in LocationSingleton and
 * MyApplication.pankeVersion, and the activity then finishes. onCreate creates the presenter, then
 * initView, which requests the hot-city list and starts locating by clicking the location label.
 * The presenter reports back through updateHotCityData and the location callbacks.
 * isLocationSuccess decides whether a tap on the label retries location or picks the located city.
 */
package com.belvotec.android.ui.city

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.bean.CityBean.CityData
import cn.com.belvotec.module_base.bean.LocationData
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.SafeMainHandler

import com.belvotec.android.MyApplication
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.base.web.AppWebActivity
import com.belvotec.android.ui.city.adapter.CityChooseAdapter
import com.belvotec.android.ui.city.location.LocationViewInterface
import com.belvotec.android.ui.city.presenter.CityChoosePresenter

/**
 * 城市选择界面
 */
class CityChooseActivity : AppBaseActivity(), LocationViewInterface {

    private var mCityPresenter: CityChoosePresenter? = null
    private var mCityAdapter: CityChooseAdapter? = null
    /**
     * Set only by the location callbacks; while it is false, tapping the label starts locating
     * instead of choosing a city.
     */
    private var isLocationSuccess = false

    companion object {
        /** 调用方式选择城市 */
        fun startForResult(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, CityChooseActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }

        fun startForResult(fragment: Fragment, requestCode: Int) {
            val intent = Intent(fragment.activity, CityChooseActivity::class.java)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_city_choose_new)
        // Must come before initView, which requests cities and location through the presenter;
        // without it the null checks would skip both without any message.
        mCityPresenter = CityChoosePresenter(this)
        title = "城市选择"
        initView()
    }

    /** 关闭图标 */
    override fun onPreActionBarViewDisplay(actionBarView: View) {
        // Swaps the back arrow in the shared action bar for a close icon.
        val ivBack = actionBarView.findViewById<ImageView>(com.netease.nim.uikit.R.id.base_actionbar_back)
        ivBack.setImageResource(R.drawable.ic_close_black)
    }

    private fun initView() {
        mCityAdapter = CityChooseAdapter()
        // 大湾区 opens a web page instead of returning a result. Any other item sets pankeVersion
        // from the item's own version, returns the city as an extra, stores it and closes.
        mCityAdapter?.setOnItemClickListener { adapter: AsyncRvAdapterKt<*>, _: View, position: Int ->
            val cityData = adapter.getItem(position) as CityData
            if ("大湾区" == cityData.cityName) {
                val url = "https://greaterbay.example/"
                AppWebActivity.startMySelf(this@CityChooseActivity, url, "大湾区")
                // Finishes without setResult, so the caller gets RESULT_CANCELED.
                finish()
            } else {
                MyApplication.getInstance().pankeVersion =
                    cityData.version
                setResult(Activity.RESULT_OK, Intent().putExtra("CityData_Result", cityData))
                LocationSingleton.get().setSelectCityData(cityData)
                finish()
            }
        }
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this)
        var recyclerView = findViewById<RecyclerView>(R.id.city_recyclerview)
        recyclerView.layoutManager = layoutManager
        recyclerView = findViewById(R.id.city_recyclerview)
        recyclerView.adapter = mCityAdapter
        // Asynchronous; the list is filled later, in updateHotCityData.
        getHotCityList()
        val tvCity = findViewById<TextView>(R.id.tv_city)
        tvCity.setOnClickListener {
            if (!isLocationSuccess) {
                startLocation()
                return@setOnClickListener
            }
            val locationData = LocationSingleton.get()
                .getLocationData()
            var cityData: CityData? = null
            // Looks for a list entry whose name equals the located city. If the list is not loaded
            // yet or the city is missing from it, cityData stays null.
            if (locationData != null && mCityAdapter != null) {
                val datas = mCityAdapter!!.data
                if (datas != null) {
                    for (tempCityData in datas) {
                        if (tempCityData?.cityName == locationData.city) {
                            cityData = tempCityData
                            break
                        }
                    }
                }
            }
            // Six named cities get v2 and all others v1. For example, a located 广州 found in the
            // list gives v2. A city missing from the list leaves cityData null, which gives v1,
            // and null is stored as the selected city.
            MyApplication.getInstance().pankeVersion =
                if (cityData?.cityName == "深圳"
                    || cityData?.cityName == "珠海"
                    || cityData?.cityName == "珠海横琴"
                    || cityData?.cityName == "广州"
                    || cityData?.cityName == "北京"
                    || cityData?.cityName == "重庆"
                ) {
                    "v2"
                } else {
                    "v1"
                }
            LocationSingleton.get().setSelectCityData(cityData)
            // Unlike a pick from the list, no extra is attached, so the caller has to read the
            // choice from LocationSingleton.
            setResult(RESULT_OK)
            finish()
        }
        val tvLoc = findViewById<TextView>(R.id.tv_city)
        // isLocationSuccess is still false here, so this click starts locating when the screen
        // opens.
        tvLoc.performClick()
    }

    private fun getHotCityList() {
        if (mCityPresenter != null) {
            mCityPresenter!!.getHotCityHostList()
        }
    }

    fun updateHotCityData(citys: List<CityData>) {
        val cityDataList: MutableList<CityData?> = ArrayList()
        if (!citys.isEmpty()) {
            cityDataList.addAll(citys)
        }
        //增加大湾区
        cityDataList.add(CityData(-1, "-1", "大湾区", "v2", "dwq", "-1", "", 0))
        if (mCityAdapter != null) {
            mCityAdapter!!.addData(cityDataList)
        }
        if (mCityAdapter != null) {
            mCityAdapter!!.notifyDataSetChanged()
        }
        // Refreshes the label after the list arrives, because a location that came first may have
        // been judged against an empty list.
        val locationData = LocationSingleton.get().getLocationData()
        if (locationData != null) {
            val tvCity = findViewById<TextView>(R.id.tv_city)
            tvCity.text = convertLocationCity(locationData)
        }
    }

    /**
     * A failed list load changes nothing on screen.
     */
    fun updateHotCityError() {}
    /**
     * Marks a located city that is not in the list. For example, a located 东莞 that is absent gives
     * "东莞(当前定位城市未开通)", with the suffix greyed from index 2 to the end. It needs mCityAdapter,
     * which initView creates.
     */
    private fun convertLocationCity(locationData: LocationData): CharSequence {
        val city = locationData.city
        val datas = mCityAdapter!!.data
        // Without a list there is nothing to compare against, so the plain name is shown.
        if (datas == null || datas.isEmpty()) {
            return city //城市列表都没获取到，直接使用地理编码的地址
        }
        //有可能定位的是区县，移动有些区县暂时未开通。此时需要比较服务器接口返回的城市列表，进行区分展示。
        val filter =
            datas.filter { item: CityData -> item.cityName == city }
        if (filter.isNotEmpty()) {
            return city
        }
        val spanString = SpannableString(city + "(当前定位城市未开通)")
        // The span starts at city.length, so only the added suffix is greyed.
        spanString.setSpan(
            ForegroundColorSpan(Color.parseColor("#B7B8BB")),
            city.length,
            spanString.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return spanString
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (mCityPresenter != null) {
            // Only the request and result codes are forwarded; the result Intent is not passed on.
            mCityPresenter!!.onActivityResult(requestCode, resultCode)
        }
    }

    override fun onLocationSuccess(locationData: LocationData) {
        isLocationSuccess = true
        val locationView = findViewById<TextView>(R.id.tv_city)
        locationView.text = convertLocationCity(locationData)
        val progressBar = findViewById<ProgressBar>(R.id.pb_location)
        progressBar.visibility = View.GONE
    }

    override fun onLocationFail() {
        isLocationSuccess = false
        val locationView = findViewById<TextView>(R.id.tv_city)
        locationView.text = "定位失败"
        val progressBar = findViewById<ProgressBar>(R.id.pb_location)
        progressBar.visibility = View.GONE
    }

    private fun startLocation() {
        val locationData = LocationSingleton.get().getLocationData()
        // A cached location is shown at once; otherwise a progress state is shown. In both cases a
        // fresh location request is scheduled.
        if (locationData == null) {
            val progressBar = findViewById<ProgressBar>(R.id.pb_location)
            progressBar.visibility = View.VISIBLE
            val locationView = findViewById<TextView>(R.id.tv_city)
            locationView.text = getString(R.string.in_locating)
        } else {
            onLocationSuccess(locationData)
        }
        // The presenter starts locating 500 ms later, through a handler tied to this activity.
        SafeMainHandler(this).postDelayed({
            if (mCityPresenter != null) {
                mCityPresenter!!.startLocation()
            }
        }, 500)
    }
}
