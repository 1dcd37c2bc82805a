/*
 * Shows the user's saved custom housing criteria in three tabs: second-hand sale, new houses and
 * rentals. onCreate builds the tabs and one pager fragment per tab, creates the presenter, then
 * asks it for the config if a login token exists. showDiyConfig receives the loaded DiyHouseBean,
 * keeps it in mData and picks the current tab's DiyBean into mSelectDiyBean. It then asks the
 * presenter to render the summary card and pushes each tab's bean to its fragment. The edit,
 * delete, subscribe, city-choice and login paths all update mData or reload it, and the pager's
 * current item is the index into every per-tab array.
 */
package com.belvotec.android.ui.diyhouse

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import cn.com.belvotec.module_base.bean.CityBean
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.singleton.PointSingleton
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.UIUtil

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.belvotec.android.R
import com.belvotec.android.aop.annotation.NeedLogin
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.pk.entity.LoginEvent
import com.belvotec.android.pk.entity.UpdateCityEvent
import com.belvotec.android.ui.city.CityChooseActivity
import com.belvotec.android.ui.diyhouse.adapter.DiyHouseConditionAdapter
import com.belvotec.android.ui.diyhouse.bean.DiyHouseBean
import com.belvotec.android.ui.diyhouse.bean.DiyHouseConditionBean
import com.belvotec.android.ui.diyhouse.fragment.DiyHouseCardDetailBottomSheetFragment
import com.belvotec.android.ui.diyhouse.fragment.DiyHouseFragment
import com.belvotec.android.ui.diyhouse.prensenter.DiyHousePresenter
import com.belvotec.android.ui.login.dialog.showNeedBindPhoneDialog
import com.belvotec.android.utils.AppBarStateChangeListener
import com.belvotec.android.widget.tablayout.ImageIndicator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的定制房源
 */
class DiyHouseActivity : AppBaseActivity(), View.OnClickListener {

    /**
     * The request codes tell results apart in onActivityResult. The three index constants must
     * match the order of mTabs, mTabHouseTypes, mTabListingTypes and the pager pages.
     */
    companion object {
        const val START_LOCATION_REQUESTCODE = 100
        const val EDIT_DIY_REQUESTCODE = 277
        const val SECOND_HOUSE_INDEX = 0
        const val NEW_HOUSE_INDEX = 1
        const val RENT_SECOND_HOUSE_INDEX = 2
    }

    /**
     * Last loaded config, null until the first load. deleteSuccess and subscribeSuccess change it
     * in place, so later tab switches see those changes without a reload.
     */
    private var mData: DiyHouseBean? = null
    /**
     * The DiyBean of the current tab, or null when that tab has none; the edit and delete clicks
     * do nothing while it is null.
     */
    private var mSelectDiyBean: DiyHouseBean.DiyBean? = null
    /**
     * One fragment per tab, in tab order; the pager adapter hands out these same instances.
     */
    private val mFragments = mutableListOf<DiyHouseFragment>()
    private val mTabs = arrayOf("二手房", "新房", "租房")

    // 房源类型传值
    private val mTabHouseTypes = arrayOf("secondHouses", "newHouses", "secondHouses")
    /**
     * Read by pager position together with mTabHouseTypes. Position 2 gives "RENT" with
     * "secondHouses", so rentals and second-hand sales differ only in listing type.
     */
    private val mTabListingTypes = arrayOf("SALE", "SALE", "RENT")

    /**
     * Assigned in onCreate only after the tabs, pager and listeners are set up.
     */
    private lateinit var mPresenter: DiyHousePresenter
    private var mConditionAdapter: DiyHouseConditionAdapter? = null
    /**
     * While true, the next showDiyConfig jumps to the first tab that has data. It is cleared after
     * that jump and set again after a city change.
     */
    private var isFirst = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diy_house)
        // The status bar is transparent (see getStatusBarColor), so the title bar gets a top
        // margin of the status bar height to sit below it.
        val params = findViewById<ConstraintLayout>(R.id.layout_diy_house_title).layoutParams as? ConstraintLayout.LayoutParams
        val statusBarHeight = UIUtil.getStatusBarHeight()
        params?.topMargin = statusBarHeight
        findViewById<ConstraintLayout>(R.id.layout_diy_house_title).layoutParams = params
        // getDiyConfig runs last because it needs mPresenter, which is created just before it.
        parseIntent()
        initSetting()
        initAppbar()
        initRecycler()
        listener()
        mPresenter = DiyHousePresenter(this)
        getDiyConfig()
    }

    private fun parseIntent() {
        // The "from" query parameter of a launching URI; empty when there is no URI or no
        // parameter.
        val from = intent.data?.let { it.getQueryParameter("from") } ?: ""
        if (!from.isNullOrEmpty()) {
            Log.d("luo", from)
            // Records the "CLICK_HOUSEBOOK" point with a one-entry map {inWay = from}.
            mutableMapOf<String, String>().apply {
                this["inWay"] = from
            }.let {
                PointSingleton.get().addPointData(this@DiyHouseActivity, "CLICK_HOUSEBOOK", it)
            }
        }
    }

    private fun initRecycler() {
        findViewById<RecyclerView>(R.id.recycler_condition).layoutManager = LinearLayoutManager(this)
        mConditionAdapter = DiyHouseConditionAdapter()
        findViewById<RecyclerView>(R.id.recycler_condition).adapter = mConditionAdapter
    }

    private fun listener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_edit).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_delete).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.layout_diy_details).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_diy_create).setOnClickListener(this)
        findViewById<TextView>(R.id.locationBtn).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layout_city).setOnClickListener(this)
        // Selection styles each tab's custom TextView: bold black when selected, normal grey
        // otherwise, with the size fixed at 18dp. Selecting a tab also moves the pager, whose
        // onPageSelected selects the same tab again, which lands in the empty reselect handler and
        // ends the loop.
        findViewById<TabLayout>(R.id.tablayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val tv = tab?.customView as? TextView
                tv?.run {
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                    typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    setTextColor(ActivityCompat.getColor(this@DiyHouseActivity, android.R.color.black))
                }
                tab?.run {
                    findViewById<ViewPager2>(R.id.viewpager).setCurrentItem(tab.position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tv = tab?.customView as? TextView
                tv?.run {
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                    typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    setTextColor(ActivityCompat.getColor(this@DiyHouseActivity, R.color.color_999999))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
    }

    private fun initSetting() {
        setTitle("我的定制房源")
        setCityName(LocationSingleton.get().selectCity)
        // Builds one fragment and one tab per title, so index i lines up with the two type arrays.
        // A fragment restored by the pager is reused instead of creating a new one.
        mTabs.forEachIndexed { index, tabTitle ->
            // After recreation the pager keeps its restored pages (tagged "f" + item id), so they are reused here.
            mFragments.add(
                supportFragmentManager.findFragmentByTag("f$index") as? DiyHouseFragment
                    ?: DiyHouseFragment.newInstance(mTabListingTypes[index], mTabHouseTypes[index])
            )
            val textView = TextView(this)
            textView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            val newTab = findViewById<TabLayout>(R.id.tablayout).newTab()
            textView.text = tabTitle
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            // The first tab starts in the selected style because TabLayout selects the first tab
            // added.
            textView.typeface = when (index) {
                0 -> {
                    textView.setTextColor(ActivityCompat.getColor(this, android.R.color.black))
                    Typeface.defaultFromStyle(Typeface.BOLD)
                }
                else -> {
                    textView.setTextColor(ActivityCompat.getColor(this, R.color.color_999999))
                    Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }
            newTab.customView = textView
            findViewById<TabLayout>(R.id.tablayout).addTab(newTab)
        }
        // The limit equals the fragment count (3), which keeps every page alive so showHouseList
        // can push data into all of them.
        findViewById<ViewPager2>(R.id.viewpager).offscreenPageLimit = mFragments.size
        findViewById<ViewPager2>(R.id.viewpager).adapter = object :
            FragmentStateAdapter(this.supportFragmentManager, this.lifecycle) {
            override fun getItemCount(): Int = mFragments.size
            // Returns the prebuilt instance rather than creating a new fragment.
            override fun createFragment(position: Int): Fragment =
                mFragments[position]
        }
        findViewById<ViewPager2>(R.id.viewpager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // The image indicator follows the swipe offset between tabs.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                findViewById<ImageIndicator>(R.id.imageIndicator).setIndicatorPositionFromTabPosition(
                    position, positionOffset
                )
            }

            // Keeps tab and pager in step and re-renders the card. For example, moving to position
            // 1 picks newHouse with listing type "SALE".
            override fun onPageSelected(position: Int) {
                findViewById<TabLayout>(R.id.tablayout).getTabAt(position)?.run {
                    findViewById<TabLayout>(R.id.tablayout).selectTab(this)
                }
                mSelectDiyBean = getSelectDiyBean(position)
                mPresenter.changeCardView(mSelectDiyBean, mTabListingTypes[position])
            }

        })
        findViewById<ImageIndicator>(R.id.imageIndicator).setupWithTabLayout(findViewById<TabLayout>(R.id.tablayout))
    }

    private fun initAppbar() {
        findViewById<AppBarLayout>(R.id.appbar_layout).addOnOffsetChangedListener(object :
            AppBarStateChangeListener() {

            // Once the app bar is collapsed, it shows the title background, title and city button;
            // when expanded or idle it hides them.
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateChangeListener.State?) {
                when (state) {
                    AppBarStateChangeListener.State.COLLAPSED -> {
                        findViewById<ImageView>(R.id.title_bg).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_title).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.locationBtn).setVisibility(View.VISIBLE)
                    }
                    AppBarStateChangeListener.State.EXPANDED,
                    AppBarStateChangeListener.State.IDLE -> {
                        findViewById<ImageView>(R.id.title_bg).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.tv_title).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.locationBtn).setVisibility(View.GONE)
                    }
                    null -> {}
                }
            }
        })
    }

    private fun setCityName(city: String) {
        // The city "珠海横琴" is shown as "珠海"; every other name is shown unchanged.
        val name = if ("珠海横琴" == city) {
            "珠海"
        } else {
            city
        }
        findViewById<TextView>(R.id.locationBtn).text = name
        findViewById<TextView>(R.id.tv_city).text = name
    }

    private fun getDiyConfig() {
        val token = PreferenceHelper.getInstance(this).token
        // Without a token nothing is requested; onLoginPost calls this again after login.
        if (token.isNullOrEmpty()) return
        mPresenter.getDiyConfig()
    }

    /**
     * 返回数据设置显示参数
     */
    fun showDiyConfig(data: DiyHouseBean) {
        // Order matters: mData must be set before getSelectDiyBean, which returns null while mData
        // is null.
        mData = data
        mSelectDiyBean = getSelectDiyBean(findViewById<ViewPager2>(R.id.viewpager).currentItem)
        mPresenter.changeCardView(mSelectDiyBean, mTabListingTypes[findViewById<ViewPager2>(R.id.viewpager).currentItem])
        showHouseList()
        // Only on the first load after start or a city change, so later reloads keep the user's
        // current tab.
        if (isFirst) {
            showDataPage(data)
        }
    }

    /**
     * 展示卡片-》无数据显示
     */
    fun showCardEmptyView() {
        mSelectDiyBean = null
        findViewById<ConstraintLayout>(R.id.layout_no_diy).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_diy_data).visibility = View.GONE
    }

    /**
     * 展示卡片-》参数数据显示
     */
    fun updateCardData(data: List<DiyHouseConditionBean>) {
        findViewById<ConstraintLayout>(R.id.layout_no_diy).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layout_diy_data).visibility = View.VISIBLE
        // The card shows at most three conditions; a list of 5 shows items 0 to 2.
        mConditionAdapter?.setData(if (data.size > 3) data.subList(0, 3) else data)
    }

    /**
     * 删除定制条件
     */
    fun deleteSuccess() {
        // Clears the card, the current fragment and the cached entry, so getSelectDiyBean returns
        // null for this tab on later switches.
        showCardEmptyView()
        mFragments[findViewById<ViewPager2>(R.id.viewpager).currentItem].showEmptyDiyData()
        when (findViewById<ViewPager2>(R.id.viewpager).currentItem) {
            SECOND_HOUSE_INDEX -> {
                mData?.data?.secondHouseSale = null
            }
            NEW_HOUSE_INDEX -> {
                mData?.data?.newHouse = null
            }
            RENT_SECOND_HOUSE_INDEX -> {
                mData?.data?.secondHouseRent = null
            }
        }
    }

    /**
     * 订阅
     */
    fun subscribeSuccess() {
        // Sets the flag on both the selected bean and the matching entry in mData.
        mSelectDiyBean?.isSubscribe = "1"
        when (findViewById<ViewPager2>(R.id.viewpager).currentItem) {
            SECOND_HOUSE_INDEX -> {
                mData?.data?.secondHouseSale?.isSubscribe = "1"
            }
            NEW_HOUSE_INDEX -> {
                mData?.data?.newHouse?.isSubscribe = "1"
            }
            RENT_SECOND_HOUSE_INDEX -> {
                mData?.data?.secondHouseRent?.isSubscribe = "1"
            }
        }
    }

    private fun showHouseList() {
        mFragments.forEachIndexed { index, diyHouseFragment ->
            val diyBean = getSelectDiyBean(index)
            // A tab without a saved bean shows its empty state instead of a list.
            if (diyBean == null) {
                diyHouseFragment.showEmptyDiyData()
            } else {
                diyHouseFragment.showHouseList(diyBean)
            }
        }
    }

    /**
     * Priority is sale, then new house, then rent. If all three are null, no tab is selected, yet
     * isFirst is still cleared.
     */
    private fun showDataPage(data: DiyHouseBean) {
        isFirst = false
        if (data.data.secondHouseSale != null) {
            findViewById<TabLayout>(R.id.tablayout).getTabAt(SECOND_HOUSE_INDEX)?.select()
        } else if (data.data.newHouse != null) {
            findViewById<TabLayout>(R.id.tablayout).getTabAt(NEW_HOUSE_INDEX)?.select()
        } else if (data.data.secondHouseRent != null) {
            findViewById<TabLayout>(R.id.tablayout).getTabAt(RENT_SECOND_HOUSE_INDEX)?.select()
        }
    }

    private fun getSelectDiyBean(position: Int): DiyHouseBean.DiyBean? {
        mData ?: return null
        // Positions outside 0 to 2 fall back to secondHouseSale.
        return when (position) {
            SECOND_HOUSE_INDEX -> {
                mData!!.data.secondHouseSale
            }
            NEW_HOUSE_INDEX -> {
                mData!!.data.newHouse
            }
            RENT_SECOND_HOUSE_INDEX -> {
                mData!!.data.secondHouseRent
            }
            else -> {
                mData!!.data.secondHouseSale
            }
        }
    }

    /**
     * Code "1" moves to the second-hand tab and "2" to the new-house tab. Any other code leaves
     * the current tab unchanged.
     */
    private fun checkDiyPage(type: String) {
        when (type) {
            "1" -> {
                if (findViewById<ViewPager2>(R.id.viewpager).currentItem != SECOND_HOUSE_INDEX) {
                    findViewById<TabLayout>(R.id.tablayout).getTabAt(SECOND_HOUSE_INDEX)?.select()
                }
            }
            "2" -> {
                if (findViewById<ViewPager2>(R.id.viewpager).currentItem != NEW_HOUSE_INDEX) {
                    findViewById<TabLayout>(R.id.tablayout).getTabAt(NEW_HOUSE_INDEX)?.select()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == EDIT_DIY_REQUESTCODE && resultCode == RESULT_OK && data != null) {
            data.let {
                // businessType is comma-separated. "1" switches to tab 0, while "1,2" has two
                // parts and switches nothing. A missing extra becomes the string "null", which
                // matches no case. The config is reloaded in every case.
                val types = it.getStringExtra("businessType").toString().split(",")
                if (types.size == 1) {
                    checkDiyPage(types[0])
                }
            }
            getDiyConfig()
        }
        if (requestCode == START_LOCATION_REQUESTCODE && resultCode == RESULT_OK) {
            //获取选择城市信息
            val cityData = data?.getParcelableExtra<CityBean.CityData>("CityData_Result")
            val locationData = LocationSingleton.get().getLocationData()
            val city = if (cityData != null) {
                cityData.cityName ?: ""
            } else {
                locationData?.city ?: ""
            }
            if (city.isNotEmpty()) {
                setCityName(city)
                // Broadcasts the new city, then reloads with isFirst reset so the new data picks
                // its tab.
                EventBus.getDefault().post(UpdateCityEvent(city))
                isFirst = true
                getDiyConfig()
            }
        }
    }

    /**
     * Delivered on the main thread; reloads the config once the user has logged in. isNeedEventBus
     * returns true for this subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginPost(data: LoginEvent) {
        getDiyConfig()
    }

    override fun onClick(v: View?) {
        // Matches the clicked view against each view that findViewById looks up.
        when (v) {
            findViewById<ImageView>(R.id.iv_back) -> {
                finish()
            }
            findViewById<ImageView>(R.id.iv_edit) -> {
                // Opens the editor for the current tab's existing bean and that tab's listing and
                // house types; the returned Intent is started for EDIT_DIY_REQUESTCODE.
                mSelectDiyBean?.run {
                    val type = mTabListingTypes[findViewById<ViewPager2>(R.id.viewpager).currentItem]
                    val houseType = mTabHouseTypes[findViewById<ViewPager2>(R.id.viewpager).currentItem]
                    EditDiyActivity.startMySelf(
                        this@DiyHouseActivity,
                        this,
                        type,
                        houseType
                    ).let {
                        startActivityForResult(it, EDIT_DIY_REQUESTCODE)
                    }
                }
            }
            findViewById<ImageView>(R.id.iv_delete) -> {
                mSelectDiyBean?.run {
                    // Removes the current tab's config by its customizeId; deleteSuccess then
                    // clears local state.
                    mPresenter.removeConfig(customizeId)
                }
            }
            findViewById<RelativeLayout>(R.id.layout_diy_details) -> {
                val type = mTabListingTypes[findViewById<ViewPager2>(R.id.viewpager).currentItem]
                // The sheet is built even when mSelectDiyBean is null.
                val diyHouseCardDetailDialog = DiyHouseCardDetailBottomSheetFragment.newInstance(mSelectDiyBean, type)
                diyHouseCardDetailDialog.show(this.supportFragmentManager, DiyHouseCardDetailBottomSheetFragment::class.java.name)
            }
            findViewById<TextView>(R.id.tv_diy_create) -> {
                goEditDiy()
            }
            // The city row and the collapsed-bar city button both open the city chooser.
            findViewById<LinearLayout>(R.id.layout_city),
            findViewById<TextView>(R.id.locationBtn) -> {
                CityChooseActivity.startForResult(this, START_LOCATION_REQUESTCODE)
            }
        }
    }

    /**
     * When no phone is bound, it shows the bind dialog. Otherwise it opens the editor with no
     * existing bean for the current tab's types.
     */
    @NeedLogin
    fun goEditDiy() {
        if (!isUserBindPhone()) {
            // 未绑定手机号时弹出绑定提示框
            showNeedBindPhoneDialog()
        } else {
            val type = mTabListingTypes[findViewById<ViewPager2>(R.id.viewpager).currentItem]
            val houseType = mTabHouseTypes[findViewById<ViewPager2>(R.id.viewpager).currentItem]
            EditDiyActivity.startMySelf(this, type, houseType).let {
                startActivityForResult(it, EDIT_DIY_REQUESTCODE)
            }
        }
    }

    /**
     * A transparent status bar with light icons, which the title margin in onCreate relies on.
     */
    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    override fun isNeedEventBus(): Boolean {
        return true
    }

    override fun isStatusBarIconDrak(): Boolean {
        return false
    }
}
