/*
 * Home screen: it shows the selected city, a banner, a background image, the weather and a
 * three-column menu grid under a header row. In onCreate it registers for EventBus, sizes the
 * toolbar, creates the MainPresenter and then builds the views, which issue the first data
 * requests. City changes arrive three ways: the chooser result in onActivityResult, the location
 * callback, and the onResume check. Each one updates tvCity, resets the menu and asks the
 * presenter for city data. The public update methods render weather, banner and background data
 * they are given, and login, logout and avatar events refresh the avatar.
 */
package com.belvotec.android.main

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.app.BaseApplication
import cn.com.belvotec.module_base.bean.CityBean
import cn.com.belvotec.module_base.bean.LocationData
import cn.com.belvotec.module_base.image.loadCircle
import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.CoroutineUtil
import cn.com.belvotec.module_base.util.JsonUtil
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.SPUtil
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.util.UIUtil

import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvotec.android.MyApplication
import com.belvotec.android.R
import com.belvotec.android.adapter.MainSectionAdapter
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.aop.annotation.NeedLogin
import com.belvotec.android.base.web.AppWebActivity
import com.belvotec.android.main.bean.MainBean
import com.belvotec.android.main.presenter.MainPresenter
import com.belvotec.android.nim.main.activity.SessionListActivity
import com.belvotec.android.pk.entity.LoginEvent
import com.belvotec.android.pk.entity.UpdateHeadEvent
import com.belvotec.android.pk.entity.logoutEvent
import com.belvotec.android.ui.city.CityChooseActivity
import com.belvotec.android.ui.city.location.LocationViewInterface
import com.belvotec.android.ui.house.activity.MineSaleRentHouseActivity
import com.belvotec.android.ui.houselist.activity.HouseListActivity
import com.belvotec.android.ui.login.LoginActivity
import com.belvotec.android.ui.map.activity.MapFindHouseActivity
import com.belvotec.android.ui.search.SearchActivity
import com.belvotec.android.ui.weather.WeatherActivity
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.WeatherHelper
import com.belvotec.android.widget.CircleFrameTransformation
import com.belvotec.android.widget.banner.BannerBean

import kotlinx.android.synthetic.main.activity_main_new.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页
 */
class MainActivity : MessageReceiverActivity(), LocationViewInterface {

    /**
     * Request code passed to CityChooseActivity; onActivityResult acts only on results carrying
     * this code with RESULT_OK.
     */
    private val START_LOCATION_REQUESTCODE = 100
    /**
     * Assigned in initRecycler during onCreate, so updateCity and onActivityResult must not run
     * before initView.
     */
    lateinit var mainSectionAdapter: MainSectionAdapter

    private var vrBmp: Bitmap? = null


    @DoubleClick
    @NeedLogin
    fun onMessageClick(view: View) {
        startActivity(Intent(this, SessionListActivity::class.java))
    }

    /**
     * Called from the header's want-sell and want-rent buttons with "SALE" or "RENT".
     */
    @DoubleClick
    @NeedLogin
    fun startMineSaleRentHouseActivity(houseListingType: String) {
        MineSaleRentHouseActivity.startMySelf(this, houseListingType)
    }

    companion object {

        fun getStartIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }

    }


    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isStatusBarIconDrak(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBus.getDefault().register(this)

        CommonUtils.setStatusBarColor(this, getStatusBarColor())
        setContentView(R.layout.activity_main_new)
        // The safe cast leaves layoutParams null when the toolbar's params are not
        // ConstraintLayout params; otherwise the top margin moves the toolbar below the status
        // bar.
        val layoutParams = toolbar.layoutParams as? ConstraintLayout.LayoutParams
        layoutParams?.topMargin = UIUtil.getStatusBarHeight()
        toolbar.layoutParams = layoutParams

        // Must be created before initView, which calls the presenter through !!.
        mMainPresenter = MainPresenter(this)

        initView()

        // Also re-run from onLoginPost, so certification is fetched once the user logs in later.
        getCertificationInfo()
    }


    private fun getCertificationInfo() {
        if (!isUserLogin()) {
            return
        }
        mMainPresenter?.getCertificationInfo()
    }


    /**
     * The city is taken first from the "CityData_Result" extra, then from the last located city,
     * and the method returns if neither exists. An extra whose cityName is null gives "", and the
     * length checks then skip every update.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == START_LOCATION_REQUESTCODE && resultCode == RESULT_OK) {
            var cityName = ""
            val cityDataResult = data?.getParcelableExtra<CityBean.CityData>("CityData_Result")
            val locationData = LocationSingleton.get().getLocationData()
            if (cityDataResult != null) {
                cityName = cityDataResult.cityName ?: ""
            } else if (locationData != null) {
                cityName = locationData.city!!
            } else {
                return
            }
            val selectedCityName = if (cityName.length > 0) {
                cityName
            } else {
                ""
            }
            if (selectedCityName.length > 0) {
                tvCity.text = selectedCityName
                // Rebuilds the grid from a fresh menu list before the new city's data is
                // requested, as updateCity does.
                mainSectionAdapter.setNewData(CommonUtils.getMainMenuList())
                CoroutineUtil.main {
                    mMainPresenter?.getHotCityHostList(); // 换城市 重新拉取数据
                    mMainPresenter?.getChangeCityData(selectedCityName)
                }
            }
        }

    }


    /**
     * Refreshes the label, then looks up the selected city in the hot-city JSON cached under
     * "hot_city_sp". Every cached city whose name is contained in the selected name writes its
     * version into MyApplication.pankeVersion, so the last match wins. That value decides whether
     * the map menu item opens.
     */
    override fun onLocationSuccess(locationData: LocationData) {

        updateCity()

        val selectCity = LocationSingleton.get().getSelectCity()
        val hotCityJson = SPUtil.getString("hot_city_sp",  "")
        // A missing or empty cache skips the version lookup, but city data is still requested
        // below.
        hotCityJson?.let {
            if (it.isNullOrEmpty().not()) {
                JsonUtil.parseJsonToBean(it, CityBean::class.java)?.let {

                    it.data?.forEach { cityData ->
                        if (selectCity.contains(cityData.cityName!!)) {
                            val myApplication = BaseApplication.getInstance() as MyApplication
                            myApplication.pankeVersion = cityData.version
                        }
                    }

                }
            }
        }

        mMainPresenter?.getChangeCityData(selectCity)

    }

    /**
     * A failed location leaves the label and data at the last selected city.
     */
    override fun onLocationFail() {


    }


    /**
     * Returns early when the label already shows the selected city, so a resume without a change
     * neither resets the menu nor sends a new request.
     */
    private fun updateCity() {
        var cityName = LocationSingleton.get().getSelectCity()

        if (tvCity.text == cityName) {
            return
        }

        tvCity.text = cityName
        mainSectionAdapter.setNewData(CommonUtils.getMainMenuList())
        CoroutineUtil.main {
            mMainPresenter!!.getChangeCityData(cityName)
        }
    }

    //onResume 时调用
    override fun onResume() {
        super.onResume()
        updateCity()
    }

    //显示或隐藏未读消息红点
    override fun showReadDot(isShow: Boolean) {
        // INVISIBLE keeps the dot's layout space, so the icon does not shift when the dot toggles.
        iconMessageRed.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The label is set first because the data request below reads the city back from tvCity.
     */
    fun initView() {
        tvCity?.text = LocationSingleton.get().getSelectCity()

        initRecycler()

        initAvatarAndStatus()

        mMainPresenter!!.getChangeCityData(tvCity?.text.toString())
        mMainPresenter!!.getHotCityHostList()

        ivMine.setOnClickListener {
        }

        tvCity.setOnClickListener {
            // The chosen city comes back through onActivityResult with START_LOCATION_REQUESTCODE.
            CityChooseActivity.startForResult(this, START_LOCATION_REQUESTCODE)
        }

        clWeather.setOnClickListener {
            var cityName = LocationSingleton.get().getSelectCity()
            startActivity(WeatherActivity.getStartIntent(this, cityName, ""))
        }

        home_search.setOnClickListener {
            // Search always opens preset to the "secondHouses" house type and the "SALE" listing
            // type.
            val searchIntent = Intent(this@MainActivity, SearchActivity::class.java)
            searchIntent.putExtra("HOUSE_TYPE_EXTRA", "secondHouses")
            searchIntent.putExtra("LISTING_TYPE_EXTRA", "SALE")
            startActivity(searchIntent)
        }
    }

    private fun initRecycler() {
        mainSectionAdapter = MainSectionAdapter(CommonUtils.getMainMenuList())
        // Three columns, and the grid itself never scrolls vertically.
        menuRecycler.layoutManager = object : GridLayoutManager(this, 3) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mainSectionAdapter.addHeaderView(getHeadView())
        menuRecycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // The header view is at layout position 0, so positions 1 to 3 form the first menu
                // row and every position above 3 gets top spacing.
                val pos = parent.getChildLayoutPosition(view)
                if (pos > 3) {
                    outRect.top = resources.getDimensionPixelOffset(R.dimen.dimen_20)
                }
                // The column index is the position minus the header count, taken modulo 3. With
                // one header, positions 2, 3, 5 and 6 get a left offset, while positions 1 and 4
                // start a row and get none.
                if (pos >= mainSectionAdapter.headerLayoutCount && (pos - mainSectionAdapter.headerLayoutCount) % 3 != 0) {
                    outRect.left = resources.getDimensionPixelOffset(R.dimen.dimen_12)
                } else {
                    outRect.left = 0
                    outRect.right = 0
                }
            }

        })
        mainSectionAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val entity = mainSectionAdapter.data[position]
            val activityItem = entity.activityItem

            if (activityItem.isNeedLogin) {
                val instance = PreferenceHelper.getInstance(this@MainActivity)

                // Items that need login send a user without a stored token to LoginActivity
                // instead.
                if (TextUtils.isEmpty(instance.token)) {
                    startActivity(LoginActivity.getStartIntent(this))
                    return@OnItemClickListener
                }
            }

            val activityClass = activityItem.activity

            // Web items never reach the generic start below. The item drawn with
            // R.drawable.icon_home_dawan opens a fixed page. Every other web item opens a page
            // whose cityName query is the selected city.
            if (activityClass == AppWebActivity::class.java) {
                if (activityItem.imageRes == R.drawable.icon_home_dawan) {
                    AppWebActivity.startMySelf(this, "https://portal.example/", activityItem.title)
                } else {
                    val cityName = LocationSingleton.get().getSelectCity()
                    AppWebActivity.startMySelf(this, "https://api.example/zfapi/api/staticResource/housekeeper?cityName=" + cityName, activityItem.title, true, "mid_house_keeper")
                }
                return@OnItemClickListener
            }
            if (activityClass == MapFindHouseActivity::class.java) {
                // The map search opens only when pankeVersion is "v2", as set in
                // onLocationSuccess; otherwise a toast is shown.
                if (MyApplication.getInstance().getPankeVersion() != "v2") {
                    ToastUtil.shortToast("暂未开启，先看看别的吧")
                    return@OnItemClickListener
                }
            }

            // An explicit activity class takes precedence over a prepared intent; with neither
            // set, the click does nothing.
            val intent = activityItem.intent
            if (activityClass != null) {
                startActivity(Intent(this, activityClass))
            } else if (intent != null) {
                startActivity(intent)
            }
        }
        menuRecycler.adapter = mainSectionAdapter
    }

    private fun getHeadView(): View {
        // The header is inflated without a parent; buy and rent open HouseListActivity, while sell
        // and rent go through startMineSaleRentHouseActivity.
        val view = LayoutInflater.from(this).inflate(R.layout.item_main_menu_head, null)
        view.findViewById<LinearLayout>(R.id.mainBuyHouse).setOnClickListener {
            startActivity(HouseListActivity.startMySelf(this, "SALE"))
        }
        view.findViewById<LinearLayout>(R.id.mainRentHouse).setOnClickListener {
            startActivity(HouseListActivity.startMySelf(this, "RENT"))
        }
        view.findViewById<LinearLayout>(R.id.mainWantSell).setOnClickListener {
            startMineSaleRentHouseActivity("SALE")
        }
        view.findViewById<LinearLayout>(R.id.mainWantRent).setOnClickListener {
            startMineSaleRentHouseActivity("RENT")
        }
        return view
    }

    /**
     * Loads the stored head image as a circle with a white frame of width 4.
     * R.drawable.icon_home_me serves as both placeholder and error image. Runs at start and on
     * login and logout.
     */
    private fun initAvatarAndStatus() {

        var    preferenceHelper = PreferenceHelper.getInstance(this)

        val options = RequestOptions()
        options.centerCrop().error(R.drawable.icon_home_me).placeholder(R.drawable.icon_home_me).circleCrop().transform(CircleFrameTransformation(Color.WHITE, 4))
        ivMine.loadImage(preferenceHelper.getUserHeadImage(), options)
    }

    /**
     * The icon changes only when weatherAId is non-empty and WeatherHelper returns a bitmap;
     * otherwise the previous icon stays.
     */
    fun updateWeather(weatherData: MainBean.WeatherData) {
        if (!weatherData.weatherAId.isNullOrEmpty()) {
            val helper = WeatherHelper()
            val bitmap = helper.getWeatherBitmap(this, weatherData.weatherAId)
            if (bitmap != null) {
                iconWeather.setImageBitmap(bitmap)
            }
        }
        if (weatherData.temperature != null) {
            // Shows the part after "~": "12~20" shows "20", and "18" with no separator shows "18".
            val tems = weatherData.temperature.split("~")
            if (tems.size > 1) {
                tvTemperature.setText(tems[1])
            } else if (tems.isNotEmpty()) {
                tvTemperature.setText(tems[0])
            }
        }
    }

    fun updateBanner(bannerList: List<MainBean.HomeRotationImgListData>?) {
        val bannerBeans = ArrayList<BannerBean>()

        // A null or empty list still yields one banner, the default drawable, so the banner is
        // never given empty data.
        if (bannerList.isNullOrEmpty()) {
            bannerBeans.add(BannerBean(R.drawable.default_home_banner))
        } else {
            // Each entry maps publicity_url and H5 into a banner, with an empty third argument.
            bannerBeans.addAll(bannerList.map {
                BannerBean(it.publicity_url, it.H5, "")
            })
        }
        mainBanner.updateBannerData(bannerBeans)
    }

    fun updateBackground(imgUrls: List<String>) {

        // Defaults to the normal background; only the first URL is used when any exist, with
        // ic_home_top_bg as the fallback images.
        iv_main_bg.visibility = View.GONE
        iv_normal_bg.visibility = View.VISIBLE
        if (imgUrls.isNullOrEmpty().not()) {
            iv_main_bg.visibility = View.VISIBLE
            iv_normal_bg.visibility = View.GONE
            iv_main_bg.loadImage(imgUrls[0], R.drawable.ic_home_top_bg, R.drawable.ic_home_top_bg, R.drawable.ic_home_top_bg)
        }
    }


    /**
     * ******************************* EventBus 部分  *************************
     */


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateLabelPost(data: UpdateHeadEvent) {
        // Loads the new head image as a plain circle, without the white frame that
        // initAvatarAndStatus adds.
        ivMine.loadCircle(data.headImgPath, R.drawable.icon_home_me, R.drawable.icon_home_me, R.drawable.icon_home_me)
    }

    //登入并.更新信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginPost(data: LoginEvent) {
        initAvatarAndStatus()
        //发送认证信息请求
        getCertificationInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutPost(data: logoutEvent) {
        // Logout only reloads the avatar; no certification request is made.
        initAvatarAndStatus()
    }


    /*** *************** EventBus 结束  ***********************/


    private var isExit = false//记录第一次点击的状态
    /**
     * Set in onCreate and never cleared afterwards.
     */
    private var mMainPresenter: MainPresenter? = null

    @SuppressLint("HandlerLeak")
    private val mExitHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            isExit = false
        }
    }

    /**
     * A second back press within 2000 ms exits. Pressing at 0 s shows the toast and pressing at
     * 1.5 s exits, but after 2 s the flag resets and the toast shows again.
     */
    override fun onBackPressed() {
        if (!isExit) {
            this.isExit = true
            Toast.makeText(applicationContext, "再按一次退出程序", Toast.LENGTH_SHORT).show()
            mExitHandler.sendEmptyMessageDelayed(0, 2000)
        } else {
            super.onBackPressed()
        }
    }


    /**
     * The bitmap is recycled only if it is not already recycled. Unregistering before super stops
     * EventBus from calling the handlers on a destroyed activity.
     */
    override fun onDestroy() {
        vrBmp?.run {
            if(isRecycled.not()){
                recycle()
                vrBmp = null
            }
        }
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
