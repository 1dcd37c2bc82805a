/*
 * Shows a house listing for one house type (secondHouses, newHouses, shops or offices) and one
 * listing type (RENT or SALE), taken from intent extras or from a deep-link URI. initCreate reads
 * the intent first, because the bottom menu, the shops/offices rent/sale tabs and the ViewPager2
 * pages all depend on mHouseType and mHouseListingType. The pager and the rent/sale tabs keep each
 * other in sync through mSelectPosition, which the search and mask click handlers later use. A
 * menu tab opens an exponent dialog, then an index filter dialog fragment, then
 * ExponentLoadActivity, and the menu is reset to the list tab whenever neither dialog is still
 * showing. City region data is fetched once and handed to the page fragments through the
 * CityRegionCallback methods.
 */
package com.belvotec.android.ui.houselist.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import cn.com.belvotec.module_base.bean.CityBean
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.singleton.PointSingleton
import cn.com.belvotec.module_base.util.JsonUtil
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ResUtil
import cn.com.belvotec.module_base.util.SPUtil
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.util.UIUtil

import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.tabs.TabLayout
import com.google.gson.reflect.TypeToken
import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.entity.HouseMultipleItem
import com.belvotec.android.ui.advertisement.AdCallBackActivity
import com.belvotec.android.ui.customer.Live800ChattingActivity
import com.belvotec.android.ui.exponent.ExponentLoadActivity
import com.belvotec.android.ui.exponent.dialog.MidlandExponentDialog
import com.belvotec.android.ui.house.bean.CityRegionBean
import com.belvotec.android.ui.house.callback.CityRegionCallback
import com.belvotec.android.ui.house.presenter.HouseRegionPresenter
import com.belvotec.android.ui.houselist.callback.HouseConditionsCallBack
import com.belvotec.android.ui.houselist.callback.IndexDialogCallBack
import com.belvotec.android.ui.houselist.fragment.HouseListFragment
import com.belvotec.android.ui.houselist.fragment.IndexFindHouseFragment
import com.belvotec.android.ui.map.activity.MapFindHouseActivity
import com.belvotec.android.ui.search.SearchActivity

import kotlinx.android.synthetic.main.activity_house_list.*
import kotlinx.android.synthetic.main.layout_house_list_actionbar.*

/**
 * 租房/二手房/新房列表
 */
class HouseListActivity : AdCallBackActivity(), View.OnClickListener, CityRegionCallback, HouseConditionsCallBack, IndexDialogCallBack {

    companion object {
        const val EXTRA_LISTING_TYPE = "extra_listing_type"
        const val EXTRA_HOUSE_TYPE = "extra_house_type"

        /**
         * Request code passed to startActivityForResult when the search page is opened from
         * onClick.
         */
        private const val SEARCH_REQUEST_CODE = 0x117 //搜索页请求码

        /**
         * Builds the intent without starting it; only the listing type is set, so parseIntent
         * keeps the default mHouseType of secondHouses.
         */
        fun startMySelf(activity: Activity, listingType: String): Intent {
            val intent = Intent(activity, HouseListActivity::class.java)
            intent.putExtra(EXTRA_LISTING_TYPE, listingType)
            return intent
        }

        /**
         * Like the overload above, but also writes the house type extra, which parseIntent copies
         * into mHouseType.
         */
        fun startMySelf(activity: Activity, listingType: String, houseType: String = "secondHouses"): Intent {
            val intent = Intent(activity, HouseListActivity::class.java)
            intent.putExtra(EXTRA_LISTING_TYPE, listingType)
            intent.putExtra(EXTRA_HOUSE_TYPE, houseType)
            return intent
        }

        //列表每页数据条数
        const val HOUSE_LIST_PAGE_SIZE = 10

        //列表起始页码
        const val HOUSE_LIST_START_INDEX = 1

        /**
         * Keys for the paging values in the index dialog request map, for example rows "10" and
         * start "1" from the constants above.
         */
        const val HOUSE_ROWS_KEY = "rows"
        const val HOUSE_START_KEY = "start"
    }

    /**
     * 租房、二手房、新房 房源类型默认为：二手房
     */
    var mHouseType: String = "secondHouses"

    //租房/二手房列表传入
    var mHouseListingType: String = "RENT"


    // Read only in the menu tab listener, where either this or isShowIndex stops the raw tab index
    // from being shifted by one.
    private var isShowAi = false                //用户是否指定城市且该城市有ai口子搜房（控制点击事件）
    private var isShowIndex = false             //当前城市是否展示指数按钮

    // Key under which the current listing type is placed in the index dialog request map.
    private val INDEX_LISTING_KEY = "listingType"

    private var mCityRegionPresenter: HouseRegionPresenter? = null
    // Set by a fragment through setCityRegionCallback; getCityRegion calls it with the region list
    // on success or with null on failure.
    private var mRegionCallback: ((List<CityRegionBean.RegionData>?) -> Unit)? = null
    // Index of the current pager page, written by both the page change callback and the
    // shops/offices tab listener; onClick uses it to pick the fragment and the search inWay code.
    private var mSelectPosition = 0

    // Region list returned by getCityRegionData; it is cleared on every fetch result, success or
    // failure.
    private var mRegionDatas: MutableList<CityRegionBean.RegionData> = mutableListOf()

    // Assigned in initViewPager; onRequestClick and onClick index into it, so they depend on
    // onCreate having finished.
    private lateinit var mFragments: MutableList<HouseListFragment>

    // Parallel lists: menu tab i takes titleRes[i], selectedIconRes[i] and unselectedIconRes[i],
    // so both icon arrays need at least as many entries as there are titles.
    private var selectedIconRes: MutableList<Int> = mutableListOf()
    private var unselectedIconRes: MutableList<Int> = mutableListOf()
    private var titleRes: ArrayList<String> = arrayListOf()
    private var tabData: ArrayList<CustomTabEntity> = arrayListOf()


    // Index 0 is the rent title and index 1 the sale title, matching the RENT and SALE page order
    // in initViewPager.
    private val mShopTitles = arrayOf("租商铺", "买商铺")
    private val mOfficeTitles = arrayOf("租写字楼", "买写字楼")
    private var mPropertyType = ""

    private var mExponentDialog: MidlandExponentDialog? = null

    private var mIndexFindHouseFragment: IndexFindHouseFragment? = null
    private var mHouseMenuTablayout: CommonTabLayout? = null

    // Unified menu positions used in the tab listener after the shift: 0 is the list, 1 opens the
    // exponent dialog, 2 opens map search.
    private var INDEX_AI_POSITION = 1
    private var INDEX_FIND_POSITION = 1
    private var INDEX_HOUSE_LIST = 0
    private var MAP_FIND_POSITION = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_house_list)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        initCreate()
    }

    private fun initCreate() {

        // Zero elevation removes the action bar shadow on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            supportActionBar?.elevation = 0F
        }

        mHouseMenuTablayout = findViewById(R.id.house_menu_layout)

        // Order matters: parseIntent sets both types, and initMidlandExponentView sets isShowIndex
        // before initTabLayout uses it to choose the menu arrays.
        parseIntent()
        //解析是否有显示指数
        initMidlandExponentView()
        //设置菜单栏数据
        initTabLayout()
        //设置切换类型
        initHouseTypeTabLayout()
        //设置fragment
        initViewPager()
        listener()
        addCityData()

    }

    /**
     * 控制菜单栏
     */
    private fun initHouseTypeTabLayout() {
        // The rent/sale tab row exists only for shops and offices; other types hide it and add no
        // tabs.
        val hasHouseTypeTab = mHouseType == "shops" || mHouseType == "offices"
        house_list_tablayout.visibility = if (hasHouseTypeTab) View.VISIBLE else View.GONE
        if (hasHouseTypeTab) {
            for (s in if (mHouseType == "shops") mShopTitles else mOfficeTitles) {
                house_list_tablayout.addTab(house_list_tablayout.newTab().setText(s))
            }
            house_list_tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let {
                        mSelectPosition = it.position
                        viewpager.setCurrentItem(it.position, true)
                    }

                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }
            })

            // For SALE this selects tab 1 and runs onTabSelected, setting mSelectPosition to 1.
            // For RENT, tab 0 was already selected when the first tab was added, so
            // mSelectPosition keeps its default of 0. initViewPager repeats the page choice once
            // the adapter exists.
            house_list_tablayout.getTabAt(if (mHouseListingType == "RENT") 0 else 1)?.select()

        }
    }

    private fun initViewPager() {
        mFragments = mutableListOf()
        if (mHouseType == "shops" || mHouseType == "offices") {
            // FragmentStateAdapter tags its fragments "f" plus the item id, which equals the
            // position here, so after recreation the restored fragment is reused instead of a new
            // one. Page 0 is RENT and page 1 is SALE.
            mFragments.add(supportFragmentManager.findFragmentByTag("f0") as? HouseListFragment ?: HouseListFragment.newInstance(mHouseType, "RENT", mPropertyType))
            mFragments.add(supportFragmentManager.findFragmentByTag("f1") as? HouseListFragment ?: HouseListFragment.newInstance(mHouseType, "SALE", mPropertyType))
        } else {
            // Single-page types use the listing type from the intent or URI.
            mFragments.add(supportFragmentManager.findFragmentByTag("f0") as? HouseListFragment ?: HouseListFragment.newInstance(mHouseType, mHouseListingType, mPropertyType))
        }


        // Any page can show the screen_mantle mask when it opens its selection view; clicking the
        // mask in onClick hides both.
        mFragments.forEach { fragment ->
            fragment.setSelectionViewShowListener {
                if (screen_mantle.visibility == View.GONE) {
                    screen_mantle.visibility = View.VISIBLE
                }
            }
        }

        // Swiping is turned off for the single-page types.
        if (mHouseType == "newHouses" || mHouseType == "secondHouses") {
            viewpager.isUserInputEnabled = false
        }

        // createFragment hands back the prepared instances, so the fragments in mFragments are the
        // ones shown.
        viewpager.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun getItemCount() = mFragments.size

            override fun createFragment(position: Int): Fragment {
                return mFragments[position]
            }
        }

        if (mHouseType == "shops" || mHouseType == "offices") {
            // Mirrors the tab choice: RENT goes to page 0 and anything else to page 1.
            viewpager.setCurrentItem(if (mHouseListingType == "RENT") 0 else 1)
        }

        viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Selecting the matching tab calls setCurrentItem with the page that is already
                // current, and select() on an already selected tab reports a reselect, so the two
                // listeners do not keep calling each other.
                mSelectPosition = position
                if (mHouseType == "shops" || mHouseType == "offices") {
                    house_list_tablayout.getTabAt(position)?.select()
                }
            }
        })

    }

    // Layout resource for the action bar; its views are reached through the synthetic imports.
    override fun getActionBarLayoutResId() = R.layout.layout_house_list_actionbar

    private fun parseIntent() {
        if (intent.hasExtra(EXTRA_LISTING_TYPE)) {
            // toString turns a null extra into the string "null" instead of leaving the default.
            mHouseListingType = intent.getStringExtra(EXTRA_LISTING_TYPE).toString()
        }
        if (intent.hasExtra(EXTRA_HOUSE_TYPE)) {
            mHouseType = intent.getStringExtra(EXTRA_HOUSE_TYPE).toString()
        }

        // URI parameters replace the extras completely; a missing parameter becomes an empty
        // string instead of keeping the earlier value.
        val uri = intent.data
        if (null != uri) {
            mHouseListingType = uri.getQueryParameter("listingType") ?: ""
            mHouseType = uri.getQueryParameter("houseType") ?: ""
            mPropertyType = uri.getQueryParameter("propertyType") ?: ""
        }

        // Any other house type, including an empty one from a URI, leaves the search hint text
        // unchanged.
        when (mHouseType) {
            "shops" -> {
                search_tv.text = "搜索商铺"
            }
            "offices" -> {
                search_tv.text = "搜索写字楼"
            }
            "secondHouses" -> {
                search_tv.text = if (mHouseListingType == "RENT") "搜索租房" else "搜索二手房"
            }
            "newHouses" -> {
                search_tv.text = "搜索新房"
            }
        }

    }


    /**
     * 设置城市与区域数据
     */
    private fun addCityData() {
        mCityRegionPresenter = HouseRegionPresenter(this)
        getCityRegion()
    }

    /**
     * 获取城市区域数据
     */
    private fun getCityRegion() {
        // On success the registered callback runs before the cache is refilled, so a callback that
        // reads getCityRegionData right away still sees the old list. On failure the cache is
        // cleared first and the callback gets null.
        mCityRegionPresenter?.getCityRegionData({ datas ->
            mRegionCallback?.invoke(datas)
            mRegionDatas.clear()
            datas?.let {
                mRegionDatas.addAll(it)
            }
        }, {
            mRegionDatas.clear()
            mRegionCallback?.invoke(null)
        })
    }

    private fun initTabLayout() {

        // The bottom menu is shown only for newHouses and secondHouses; other types hide it and
        // return before any tab data is built.
        val showMenu = mHouseType == "newHouses" || mHouseType == "secondHouses"
        house_menu_layout.visibility = if (showMenu) View.VISIBLE else View.GONE

        if (mHouseType != "newHouses" && mHouseType != "secondHouses") {
            return
        }

        val isShenzhen = LocationSingleton.get().selectCity == "深圳"
        val isBeijing = LocationSingleton.get().selectCity == "北京"

        selectedIconRes.clear()
        // The "second" arrays are used only for secondHouses with the index enabled; every other
        // case, including secondHouses without the index, uses the "new" arrays.
        if (mHouseType == "secondHouses" && isShowIndex) {
            selectedIconRes.addAll(ResUtil.getIntArray(R.array.house_list_menu_icon_select_second).toMutableList())
        } else {
            selectedIconRes.addAll(ResUtil.getIntArray(R.array.house_list_menu_icon_select_new).toMutableList())
        }

        unselectedIconRes.clear()
        if (mHouseType == "secondHouses" && isShowIndex) {
            unselectedIconRes.addAll(ResUtil.getIntArray(R.array.house_list_menu_icon_second).toMutableList())
        } else {
            unselectedIconRes.addAll(ResUtil.getIntArray(R.array.house_list_menu_icon_new).toMutableList())
        }


        titleRes.clear()
        if (mHouseType == "secondHouses" && isShowIndex) {
            titleRes.addAll(resources.getStringArray(R.array.house_list_menu_second))
        } else {
            titleRes.addAll(resources.getStringArray(R.array.house_list_menu_new))
        }


        tabData.clear()
        // Each entry captures i and reads the shared lists on every call, so clearing or refilling
        // those lists also changes the tabs already built.
        for (i in 0 until titleRes.size) {
            tabData.add(object : CustomTabEntity {
                override fun getTabTitle(): String {
                    return titleRes[i]
                }

                override fun getTabSelectedIcon(): Int {
                    return selectedIconRes[i]
                }

                override fun getTabUnselectedIcon(): Int {
                    return unselectedIconRes[i]
                }
            })
        }
        house_menu_layout.setTabData(tabData)

    }


    private fun initMidlandExponentView() {

        var isShow = false

        // Uses the city JSON cached under hot_city_sp when it is present; otherwise it falls back
        // to the city list kept in PreferenceHelper.
        val expontCityData = SPUtil.getString("hot_city_sp", "")
        val selectCity = LocationSingleton.get().selectCity

        if (!TextUtils.isEmpty(expontCityData)) {
            val cityList = JsonUtil.parseJsonToList(expontCityData, object : TypeToken<List<CityBean.CityData>>() {}.type) as List<CityBean.CityData>
            val cityData = cityList.find { it.cityName == selectCity }
            // The index shows only when a city with exactly the selected name exists and its
            // isshowmidindex is 1; no match means false.
            isShow = cityData != null && cityData.isshowmidindex == 1
        } else {
            isShow = PreferenceHelper.getInstance(this).getShowMidlandExponentCityList().contains(selectCity)
        }

        //当前选中的城市是否展示置业指数按钮
        isShowIndex = isShow

    }


    private fun listener() {
        base_actionbar_back.setOnClickListener(this)
        house_list_search_layout.setOnClickListener(this)
        living_customer_img.setOnClickListener(this)
        screen_mantle.setOnClickListener(this)

        house_menu_layout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                //换算成统一的菜单位置
                var clickPosition = position
                // Converts the raw tab index to the unified position. With the shift, raw 0
                // becomes 1 and opens the exponent dialog, and raw 1 becomes 2 and opens map
                // search. Without it, the raw index is used as it is.
                if (mHouseType == "secondHouses" && (isShowIndex || isShowAi)) {
                    clickPosition
                } else {
                    clickPosition += 1
                }

                if (clickPosition == INDEX_FIND_POSITION) {
                    // Tracking point: inWay is "2" for secondHouses and "4" for newHouses.
                    val point = HashMap<String, String>()
                    val inWay = if (mHouseType == "secondHouses") "2" else "4"
                    point["inWay"] = inWay
                    PointSingleton.get().addPointData(this@HouseListActivity, "CLICK_INDEX_HOUSE", point)
                    showMidlandExponentDialog()
                } else if (clickPosition == MAP_FIND_POSITION) {
                    // The highlight goes back to the list position before the city check, so the
                    // map tab stays unselected even when the toast path returns early.
                    house_menu_layout.currentTab = INDEX_HOUSE_LIST
                    // Map search opens only when the selected city is Shenzhen; any other city
                    // gets a toast.
                    if (LocationSingleton.get().selectCity != "深圳") {
                        ToastUtil.shortToast("暂未开启，先看看别的吧")
                        return
                    }

                    // inWay ends up "2" for secondHouses SALE, "4" for secondHouses RENT, "3" for
                    // newHouses, and stays "2" otherwise.
                    var inWay = "2"
                    when (mHouseType) {
                        "secondHouses" -> {
                            inWay = if (mHouseListingType == "SALE") "2" else "4"
                        }
                        "newHouses" -> {
                            inWay = "3"
                        }
                    }
                    MapFindHouseActivity.startMapFindHouse(this@HouseListActivity, mHouseType, mHouseListingType, inWay)
                }
            }

            override fun onTabReselect(position: Int) {
            }
        })

    }


    private fun buildAiUrl(): String {
        var type = 11
        val isShenzhen = LocationSingleton.get().selectCity == "深圳"
        val isBeijing = LocationSingleton.get().selectCity == "北京"
        if (isShenzhen || isBeijing) {
            type = if (isBeijing) {
                7
            } else {
                11
            }
        }
        return "https://app.example/zfapi/api/staticResource/houseAIKouZi?cityCode=$type&t=${System.currentTimeMillis()}"
    }

    // Highlights the index tab and opens the exponent dialog. Its data callback opens the index
    // filter dialog, and its dismiss listener returns the menu to the list tab unless that filter
    // dialog is showing.
    private fun showMidlandExponentDialog(expontData: String = "") {
        val itemType = if (mHouseListingType == "RENT")
            HouseMultipleItem.TYPE_RENT_HOUSE
        else
            HouseMultipleItem.TYPE_SECOND_HOUSE

        mHouseMenuTablayout?.currentTab = INDEX_FIND_POSITION

        // The dialog height is the top bar's bottom edge minus the status bar; for example 300 px
        // minus 60 px gives 240 px.
        val height = rl_top.bottom - UIUtil.getStatusBarHeight()
        val dialog = MidlandExponentDialog.showExpontDialog(this, expontData, LocationSingleton.get().selectCity, itemType, height)

        dialog.setOnExponentDataCallback(object : MidlandExponentDialog.OnExponentDataCallback {
            override fun onExponentDataCallback(expontData: String) {
                showIndexFindHouseDialog(expontData)
            }

        })

        dialog.setOnDismissListener {
            // Comparing with true also covers a null fragment or dialog, and either case resets
            // the tab.
            if (mIndexFindHouseFragment?.dialog?.isShowing != true) {
                mHouseMenuTablayout?.currentTab = INDEX_HOUSE_LIST
            }
        }

        // Kept so that dismiss() can check whether this dialog is still showing.
        mExponentDialog = dialog

    }

    private fun showIndexFindHouseDialog(expontData: String) {
        //弹窗高度为菜单栏到分割线的距离
        val height = house_list_line.bottom - house_menu_layout.top

        // For example {"expontData": data, "listingType": "RENT", "rows": "10", "start": "1"}.
        val map = mapOf(
                "expontData" to expontData,
                INDEX_LISTING_KEY to mHouseListingType,
                HOUSE_ROWS_KEY to HOUSE_LIST_PAGE_SIZE.toString(),
                HOUSE_START_KEY to HOUSE_LIST_START_INDEX.toString()
        )

        mHouseMenuTablayout?.currentTab = INDEX_FIND_POSITION
        // A new fragment is created on every call, and the field then points to the newest one.
        mIndexFindHouseFragment = IndexFindHouseFragment.newInstance(mHouseType, mHouseListingType, height, HashMap(map))
        mIndexFindHouseFragment?.show(supportFragmentManager, IndexFindHouseFragment.javaClass.name)
    }


    // Has three paths: reopen the exponent dialog, close the filter dialog when there are no
    // conditions, or merge the conditions and start ExponentLoadActivity.
    override fun onRequestClick(requestMap: HashMap<String, String>?, isPreShowExpoint: Boolean) {
        //展示指数
        if (isPreShowExpoint) {
            // Takes expontData out of the caller's map, or uses an empty string if it is absent.
            // Because the new exponent dialog is showing when the filter dialog closes, dismiss()
            // leaves the index tab highlighted.
            val mExpontData = if (!requestMap.isNullOrEmpty() && requestMap.containsKey("expontData")) requestMap.remove("expontData").toString() else ""
            mHouseMenuTablayout?.currentTab = INDEX_FIND_POSITION
            showMidlandExponentDialog(mExpontData)
            mIndexFindHouseFragment?.dismiss()
            return
        }

        //选房
        if (requestMap.isNullOrEmpty()) {
            mHouseMenuTablayout?.currentTab = INDEX_HOUSE_LIST
            mIndexFindHouseFragment?.dismiss()
            return
        }

        // The fragment's parameters go in first and requestMap overwrites any shared keys. The
        // merge happens before the removal below, so map still contains expontData.
        val map = HashMap<String, String>()
        map.putAll(mFragments[viewpager.currentItem].getRequestParams())
        map.putAll(requestMap)

        val expontData = requestMap.remove("expontData")
        // With no exponent data the method returns and the filter dialog stays open.
        if (expontData.isNullOrEmpty()) {
            return
        }

        val selectCity = LocationSingleton.get().selectCity
        val itemType = if (mHouseListingType == "RENT")
            HouseMultipleItem.TYPE_RENT_HOUSE
        else
            HouseMultipleItem.TYPE_SECOND_HOUSE
        mIndexFindHouseFragment?.dismiss()
        ExponentLoadActivity.startMySelf(this, itemType, "", map, expontData, selectCity, true)
    }

    // Resets the tab only when an exponent dialog exists and is not showing; if mExponentDialog is
    // null, the comparison with false fails and nothing changes.
    override fun dismiss() {
        if (mExponentDialog?.isShowing == false) {
            mHouseMenuTablayout?.currentTab = INDEX_HOUSE_LIST
        }
    }

    // Only one callback is kept, and a later registration replaces the earlier one.
    override fun setCityRegionCallback(callback: ((List<CityRegionBean.RegionData>?) -> Unit)) {
        mRegionCallback = callback
    }

    // Returns the field itself, so the caller sees the contents that later fetches clear and
    // refill.
    override fun getCityRegionData() = mRegionDatas


    @DoubleClick
    override fun onClick(v: View?) {
        when (v) {
            base_actionbar_back -> finish()
            house_list_search_layout -> {
                // inWay code for search: offices give "8" or "7" and shops "6" or "5" for page 0
                // or 1, secondHouses gives "4" unless SALE, newHouses gives "3", and the default
                // is "2".
                var type = "2"
                when (mHouseType) {
                    "offices" -> {
                        type = if (mSelectPosition == 0) "8" else "7"
                    }
                    "shops" -> {
                        type = if (mSelectPosition == 0) "6" else "5"
                    }
                    "secondHouses" -> {
                        if (mHouseListingType != "SALE") {
                            type = "4"
                        }
                    }
                    "newHouses" -> {
                        type = "3"
                    }
                }
                val hashMap = HashMap<String, String>()
                hashMap["inWay"] = type
                PointSingleton.get().addPointData(this, "CLICK_SEARCH", hashMap)
                val intent = Intent(this, SearchActivity::class.java)
                // The search page receives the current house and listing types under its own extra
                // keys.
                intent.putExtra("HOUSE_TYPE_EXTRA", mHouseType)
                intent.putExtra("LISTING_TYPE_EXTRA", mHouseListingType)
                startActivityForResult(intent, SEARCH_REQUEST_CODE)
            }
            living_customer_img -> {
                Live800ChattingActivity.startChatting(this)
            }
            screen_mantle -> {
                // Hides the mask and the selection view of the fragment on the current page;
                // mSelectPosition matches that page's index in mFragments.
                screen_mantle.visibility = View.GONE
                mFragments[mSelectPosition].hideSelectionView(true)
            }
        }
    }


}
