/*
 * Drives the home tab. HomePresenter runs the requests and calls back into the public update
 * methods, which fill the adapters, banners and recommend tabs, and each of them returns early
 * once the view is gone. mCityName remembers the city the page was loaded for. onResume,
 * onActivityResult and onLocationSuccess compare it with LocationSingleton's selected city and
 * call changeCity, then loadCityData, only when the two differ. Recommend pages are child
 * fragments created lazily per tab position and dropped on every new tab list. The top-level
 * openHomeMenu and openLink extensions hold the shared login, phone-binding and link routing,
 * which HomeMenuMoreActivity also uses.
 */
package com.belvotec.android.ui.navigation.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.annotation.PointType
import cn.com.belvotec.module_base.bean.LocationData
import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.singleton.PointSingleton
import cn.com.belvotec.module_base.util.PointKeyUtils
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.UIUtil

import com.belvotec.android.R
import com.belvotec.android.annotation.VideoPlayerType
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.base.web.AppWebActivity
import com.belvotec.android.pk.entity.LoginEvent
import com.belvotec.android.pk.entity.logoutEvent
import com.belvotec.android.ui.city.CityChooseActivity
import com.belvotec.android.ui.city.location.LocationViewInterface
import com.belvotec.android.ui.login.LoginActivity
import com.belvotec.android.ui.login.dialog.showNeedBindPhoneDialog
import com.belvotec.android.ui.navigation.HomeMenuMoreActivity
import com.belvotec.android.ui.navigation.adapter.HomeContentAdapter
import com.belvotec.android.ui.navigation.adapter.HomeThemeMenuAdapter
import com.belvotec.android.ui.navigation.adapter.HomeTwoMenuAdapter
import com.belvotec.android.ui.navigation.bean.HomePresentBean
import com.belvotec.android.ui.navigation.bean.HomeRecommendBean
import com.belvotec.android.ui.navigation.bean.HomeSysWindowBean
import com.belvotec.android.ui.navigation.bean.HomeThemeHouseBean
import com.belvotec.android.ui.navigation.bean.HomeTwoMenuBean
import com.belvotec.android.ui.navigation.bean.MenuBean
import com.belvotec.android.ui.navigation.presenter.HomePresenter
import com.belvotec.android.ui.navigation.singleton.HomeAdSingleton
import com.belvotec.android.ui.search.SearchActivity
import com.belvotec.android.ui.shortvideo.ShortVideoPlayerActivity
import com.belvotec.android.ui.splash.event.GrayPageEvent
import com.belvotec.android.ui.themeHouse.ThemeHouseActivity
import com.belvotec.android.utils.GrayManager
import com.belvotec.android.widget.banner.BannerBean
import com.belvotec.android.widget.banner.BannerView
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页（Navigation 第一个 tab）
 *
 * From top to bottom: city and search bar, top banner, top menu (first five menus), middle menu
 * (the rest), middle banner, the double-row cards (videos and custom search), the theme houses and
 * the recommended houses, one HouseRecommedFragment per recommend tab. Pull to refresh reloads the
 * menus, banners, theme houses and cards. On start the popup window list and the after-login
 * present are fetched; a present with an image is shown, otherwise the popup window of the day is.
 * The city is picked on CityChooseActivity (request [REQUEST_CODE_CITY], forwarded by
 * NavigationActivity); a new city reloads everything and downloads that city's launch ads.
 */
class HomeFragment : AppBaseFragment(), LocationViewInterface {

    companion object {
        /**
         * Compared in onActivityResult, where only this code together with RESULT_OK triggers a
         * city check.
         */
        const val REQUEST_CODE_CITY = 101

        /** HomeAdSingleton ad slot of the home popup window */
        private const val AD_TYPE_HOME_DIALOG = "home_dialog"

        fun newInstance() = HomeFragment()
    }

    /**
     * Created in onCreate, which runs once per fragment instance, so it is ready before
     * onViewCreated starts the first load.
     */
    private lateinit var mPresenter: HomePresenter

    /**
     * Adapters are set in initMenus and read with ?. by the presenter callbacks.
     */
    private var mTopMenuAdapter: HomeContentAdapter? = null
    private var mMiddleMenuAdapter: HomeContentAdapter? = null
    private var mTwoMenuAdapter: HomeTwoMenuAdapter? = null
    private var mThemeMenuAdapter: HomeThemeMenuAdapter? = null

    /** city the page was last loaded for */
    private var mCityName = ""

    /** recommend tab -> its list page, created on first selection */
    private val mRecommendFragments = HashMap<Int, Fragment>()
    /**
     * Kept in step with the tab list: a tab position indexes this list and keys
     * mRecommendFragments.
     */
    private var mRecommendList: List<HomeRecommendBean.DataBean> = emptyList()

    /**
     * Only one image dialog lives at a time. showImageDialog dismisses the previous one, and
     * onDestroyView dismisses the current one.
     */
    private var mHomeDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is handed this fragment and reports back through the public callbacks
        // below.
        mPresenter = HomePresenter(this)
    }

    override fun isNeedEventBus(): Boolean {
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page runs under a transparent status bar, so the title bar is pushed below it.
        val titleLayout = view.findViewById<View>(R.id.home_title_layout)
        (titleLayout.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = UIUtil.getStatusBarHeight()
            titleLayout.layoutParams = it
        }
        // Applies the last stored gray state straight away. getGrayPageOpenTypeSuccess later
        // overwrites both the preference and the look.
        setGrayMode(PreferenceHelper.getInstance(activity).grayPage)

        // Adapters and listeners are set up before loadCityData, so early presenter callbacks find
        // them ready.
        initMenus(view)
        initBanners(view)
        initListener(view)

        // Seeding mCityName here keeps the following onResume comparison from reloading the page a
        // second time.
        mCityName = LocationSingleton.get().getSelectCity()
        view.findViewById<TextView>(R.id.tv_city).text = mCityName
        // isChangeCity is false here, so the present and the gray status are not requested on the
        // first load.
        loadCityData(mCityName, isChangeCity = false)
        mPresenter.getHotCityHostList()
        mPresenter.toAgentListRedirect()
    }

    override fun onResume() {
        super.onResume()
        // The city can also be changed on other screens (house lists, custom search).
        val city = LocationSingleton.get().getSelectCity()
        // Example: mCityName is "Beijing" and another screen selected "Shanghai", so the page
        // reloads for Shanghai. If the city is unchanged, nothing is requested.
        if (city != mCityName) {
            changeCity(city)
        }
    }

    private fun initMenus(view: View) {
        mTopMenuAdapter = HomeContentAdapter(R.layout.item_home_top_menu, true)
        view.findViewById<RecyclerView>(R.id.rv_home_top_menu).apply {
            // Five columns, and nested scrolling is off so the grid moves with the outer page
            // instead of scrolling by itself.
            layoutManager = GridLayoutManager(activity, 5)
            isNestedScrollingEnabled = false
            adapter = mTopMenuAdapter
        }
        // activity?. skips the click if the fragment is detached, and a row that is not a MenuData
        // is ignored.
        mTopMenuAdapter?.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as? MenuBean.MenuData)?.let { activity?.openHomeMenu(it) }
        }

        mMiddleMenuAdapter = HomeContentAdapter(R.layout.item_home_middle_menu, false)
        view.findViewById<RecyclerView>(R.id.rv_home_middle_menu).apply {
            layoutManager = GridLayoutManager(activity, 4)
            isNestedScrollingEnabled = false
            adapter = mMiddleMenuAdapter
        }
        mMiddleMenuAdapter?.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as? MenuBean.MenuData)?.let { activity?.openHomeMenu(it) }
        }

        mTwoMenuAdapter = HomeTwoMenuAdapter()
        view.findViewById<RecyclerView>(R.id.rv_home_two_menu).apply {
            layoutManager = GridLayoutManager(activity, 2)
            isNestedScrollingEnabled = false
            adapter = mTwoMenuAdapter
        }
        // The lambda's view is the tapped child, not the fragment view. Its id lets onTwoMenuClick
        // tell the video area apart from the rest of the card.
        mTwoMenuAdapter?.setOnItemChildClickListener { adapter, view, position ->
            (adapter.data[position] as? HomeTwoMenuBean.DataBean)?.let { onTwoMenuClick(it, view.id) }
        }

        mThemeMenuAdapter = HomeThemeMenuAdapter()
        view.findViewById<RecyclerView>(R.id.rv_home_theme_house).apply {
            layoutManager = GridLayoutManager(activity, 3)
            isNestedScrollingEnabled = false
            adapter = mThemeMenuAdapter
        }
        // The whole list goes along with the tapped item, so ThemeHouseActivity gets every theme
        // and knows which one was chosen.
        mThemeMenuAdapter?.setOnItemClickListener { adapter, _, position ->
            @Suppress("UNCHECKED_CAST")
            val list = adapter.data as List<HomeThemeHouseBean.DataBean>
            onThemeHouseClick(list, list[position])
        }

        // Only selection matters. updateRecommendList adds tabs unselected and then selects tab 0,
        // which fires this once.
        view.findViewById<TabLayout>(R.id.tl_home_recommend)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let { showRecommendPage(it.position) }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
    }

    private fun initBanners(view: View) {
        // One tracking lambda serves both banners and records the tapped banner id. It does
        // nothing while the fragment is detached.
        val savePoint: (Int) -> Unit = { bannerId ->
            activity?.let {
                PointSingleton.get().addPointData(
                    it, PointType.CLICK_BANNER,
                    mapOf(PointKeyUtils.KEY_BANNER_ID to bannerId.toString())
                )
            }
        }
        view.findViewById<BannerView>(R.id.banner_home_top).setClickSavePoint(savePoint)
        view.findViewById<BannerView>(R.id.banner_home_middle).setClickSavePoint(savePoint)
    }

    private fun initListener(view: View) {
        // The result goes to the hosting activity, because startForResult is called on it.
        view.findViewById<TextView>(R.id.tv_city).setOnClickListener {
            // NavigationActivity forwards this request code back to this fragment.
            activity?.let { CityChooseActivity.startForResult(it, REQUEST_CODE_CITY) }
        }
        view.findViewById<View>(R.id.home_search).setOnClickListener {
            // The search screen always opens on second-hand houses for sale, whichever city is
            // shown.
            val activity = activity ?: return@setOnClickListener
            PointSingleton.get().addPointData(
                activity, PointType.CLICK_SEARCH,
                mapOf(PointKeyUtils.KEY_HOUSE_TYPE to "secondHouses")
            )
            val intent = Intent(activity, SearchActivity::class.java)
            intent.putExtra(SearchActivity.HOUSE_TYPE_EXTRA, "secondHouses")
            intent.putExtra(SearchActivity.LISTING_TYPE_EXTRA, "SALE")
            startActivity(intent)
        }
        view.findViewById<View>(R.id.tv_home_menu_more).setOnClickListener {
            activity?.let { HomeMenuMoreActivity.startMySelf(it) }
        }
        // Refresh reloads home data and recommend tabs for the current city but not
        // getChangeCityData. The spinner stops when the presenter calls updateRefreshState.
        view.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            mPresenter.refreshHomeData()
            mPresenter.getRecommendSetting(mCityName)
        }
    }

    /**
     * Everything that depends on the city: menus, banners, cards, theme houses, recommend tabs,
     * and the city's launch ads (downloaded for the next start).
     */
    private fun loadCityData(cityName: String, isChangeCity: Boolean) {
        // All three requests run on every load. The first two are the same pair that
        // pull-to-refresh sends.
        mPresenter.refreshHomeData()
        mPresenter.getRecommendSetting(cityName)
        mPresenter.getChangeCityData(cityName)
        // Only a real city change asks for that city's present and its gray status.
        if (isChangeCity) {
            mPresenter.getPresentData(cityName, true)
            mPresenter.getGrayPageOpenType()
        }
    }

    private fun changeCity(cityName: String) {
        // An empty city keeps the page on the previous city and its data.
        if (cityName.isEmpty()) return
        mCityName = cityName
        // view?. lets this run when no view exists, in which case only the data are reloaded.
        view?.findViewById<TextView>(R.id.tv_city)?.text = cityName
        loadCityData(cityName, isChangeCity = true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick returns another result code and leaves the page unchanged.
        if (requestCode == REQUEST_CODE_CITY && resultCode == Activity.RESULT_OK) {
            // CityChooseActivity has already stored the picked (or located) city.
            val city = LocationSingleton.get().getSelectCity()
            if (city != mCityName) {
                changeCity(city)
            }
        }
    }

    /* ********************************* HomePresenter callbacks ********************************* */

    /**
     * 下拉刷新完成
     */
    fun updateRefreshState() {
        view?.findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
    }

    fun updateTopData(menuList: MutableList<MenuBean.MenuData>?) {
        val view = view ?: return
        // Null and empty both hide the grid. The adapter still gets an empty list so old menus do
        // not linger.
        val isEmpty = menuList.isNullOrEmpty()
        view.findViewById<RecyclerView>(R.id.rv_home_top_menu).visibility = if (isEmpty) View.GONE else View.VISIBLE
        mTopMenuAdapter?.setNewData(menuList ?: mutableListOf())
    }

    fun updateMiddleData(menuList: MutableList<MenuBean.MenuData>?) {
        val view = view ?: return
        val isEmpty = menuList.isNullOrEmpty()
        view.findViewById<RecyclerView>(R.id.rv_home_middle_menu).visibility = if (isEmpty) View.GONE else View.VISIBLE
        mMiddleMenuAdapter?.setNewData(menuList ?: mutableListOf())
    }

    fun updateTopBanner(bannerList: ArrayList<BannerBean>) {
        // Showing and hiding are split here. The presenter calls hideTopBanner instead of passing
        // an empty list.
        val banner = view?.findViewById<BannerView>(R.id.banner_home_top) ?: return
        banner.visibility = View.VISIBLE
        banner.updateBannerData(bannerList)
    }

    fun hideTopBanner() {
        view?.findViewById<BannerView>(R.id.banner_home_top)?.visibility = View.GONE
    }

    fun updateMiddleBanner(bannerList: ArrayList<BannerBean>) {
        val banner = view?.findViewById<BannerView>(R.id.banner_home_middle) ?: return
        // An empty list hides the banner and stops its auto rotation so it does not keep cycling
        // out of sight.
        if (bannerList.isEmpty()) {
            banner.visibility = View.GONE
            banner.stopAutoRotation()
        } else {
            banner.visibility = View.VISIBLE
            banner.updateBannerData(bannerList)
        }
    }

    fun updateTwoMenu(twoMenuList: List<HomeTwoMenuBean.DataBean>?) {
        val view = view ?: return
        val list = twoMenuList ?: emptyList()
        view.findViewById<RecyclerView>(R.id.rv_home_two_menu).visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        // Sorted ascending by orderNum and stable, so orderNum 3, 1, 2 shows as 1, 2, 3 and ties
        // keep the server order.
        mTwoMenuAdapter?.setData(list.sortedBy { it.orderNum }.toMutableList())
    }

    fun updateThemeHouseMenu(themeList: List<HomeThemeHouseBean.DataBean>?) {
        val view = view ?: return
        val list = themeList ?: emptyList()
        view.findViewById<View>(R.id.ll_home_theme_house).visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        // A null sort counts as 0. Sorts null, 2, 1 therefore show as null, 1, 2.
        mThemeMenuAdapter?.setData(list.sortedBy { it.sort ?: 0 }.toMutableList())
    }

    /**
     * One tab per recommend setting; the tab's houses load when the tab is first shown.
     */
    fun updateRecommendList(recommendList: List<HomeRecommendBean.DataBean>?) {
        val view = view ?: return
        val list = recommendList ?: emptyList()
        view.findViewById<View>(R.id.ll_home_recommend).visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        // The pages of the previous city or refresh are dropped.
        if (mRecommendFragments.isNotEmpty()) {
            val transaction = childFragmentManager.beginTransaction()
            mRecommendFragments.values.forEach { transaction.remove(it) }
            transaction.commitAllowingStateLoss()
            mRecommendFragments.clear()
        }
        mRecommendList = list
        val tabLayout = view.findViewById<TabLayout>(R.id.tl_home_recommend)
        // After removeAllTabs no tab is selected, so selecting tab 0 below fires onTabSelected
        // even if it was selected before.
        tabLayout.removeAllTabs()
        // With no settings the section is already hidden and no tab is added.
        if (list.isEmpty()) return
        // The section title comes only from the first setting.
        list.firstOrNull()?.settingName?.let {
            view.findViewById<TextView>(R.id.tv_home_recommend_title).text = it
        }
        for (item in list) {
            tabLayout.addTab(tabLayout.newTab().setText(item.typeName), false)
        }
        tabLayout.getTabAt(0)?.select()
    }

    private fun showRecommendPage(position: Int) {
        // The bounds check covers taps on stale tabs. isAdded guards childFragmentManager, which
        // needs an attached fragment.
        if (position !in mRecommendList.indices || !isAdded) return
        val transaction = childFragmentManager.beginTransaction()
        // Pages already opened are hidden, not removed, so each keeps its loaded list and scroll
        // state.
        mRecommendFragments.values.forEach { transaction.hide(it) }
        var fragment = mRecommendFragments[position]
        if (fragment == null) {
            val item = mRecommendList[position]
            // An empty or null listingType falls back to "SALE".
            fragment = HouseRecommedFragment.newInstance(
                if (item.listingType.isNullOrEmpty()) "SALE" else item.listingType,
                item.typeCode
            )
            mRecommendFragments[position] = fragment
            transaction.add(R.id.fl_home_recommend, fragment)
        } else {
            transaction.show(fragment)
        }
        // commitAllowingStateLoss avoids the exception thrown after onSaveInstanceState, at the
        // cost of losing the change if the state is restored.
        transaction.commitAllowingStateLoss()
    }

    /**
     * 登录后广告弹窗。A present without an image falls back to the popup window of the day.
     */
    fun updatePersentContent(data: HomePresentBean.HomePresentData?, isChangeCity: Boolean) {
        val activity = activity ?: return
        // Example: on the first load a null present calls showMainSysWindow, while after a city
        // change a null present shows nothing.
        if (data == null || data.img.isNullOrEmpty()) {
            if (!isChangeCity) {
                mPresenter.showMainSysWindow()
            }
            return
        }
        showImageDialog(data.img) {
            // needMobile == 1 is passed as both needLogin and needMobile, so a present that needs
            // a phone also forces login.
            activity.openLink(data.url, data.content, data.needMobile == 1, data.needMobile == 1)
        }
    }

    /**
     * 首页弹窗：the window for the login state (afterLogin / beforeLogin) at most once a day, and
     * the small floating window.
     */
    fun showHomeSysWindow(data: HomeSysWindowBean.DataBean?) {
        val activity = activity ?: return
        data ?: return
        // The logged-in state picks which of the two windows applies. The tiny window below is
        // handled either way.
        val window = if (isUserLogin()) data.afterLogin else data.beforeLogin
        if (window != null && !window.img.isNullOrEmpty() &&
            HomeAdSingleton.get().isNeedShowAdDialog(AD_TYPE_HOME_DIALOG, window.windowId)
        ) {
            // The show time is stamped and stored before display, so the next isNeedShowAdDialog
            // check sees this window.
            window.showTime = System.currentTimeMillis().toString()
            HomeAdSingleton.get().addHomeADData(AD_TYPE_HOME_DIALOG, window)
            showImageDialog(window.img) {
                activity.openLink(window.url, "", window.needLogin == "1", false)
            }
        }
        val tinyWindow = data.tinyWindow
        // If the view is gone the tiny window is skipped, although the main dialog above may
        // already be showing.
        val tinyView = view?.findViewById<ImageView>(R.id.iv_home_tiny_window) ?: return
        if (tinyWindow == null || tinyWindow.img.isNullOrEmpty()) {
            tinyView.visibility = View.GONE
        } else {
            tinyView.visibility = View.VISIBLE
            tinyView.loadImage(tinyWindow.img, 0, 0, 0)
            // Clicks use openLink without a phone check, and needLogin counts only as the string
            // "1".
            tinyView.setOnClickListener {
                activity.openLink(tinyWindow.url, "", tinyWindow.needLogin == "1", false)
            }
        }
    }

    private fun showImageDialog(imageUrl: String, onImageClick: () -> Unit) {
        val activity = activity ?: return
        // A present and a popup never stack, because the newer dialog replaces the older one.
        mHomeDialog?.dismiss()
        mHomeDialog = Dialog(activity, R.style.showContentDialog).apply {
            setContentView(R.layout.layout_dialog_home_present)
            val imgPresent = findViewById<ImageView>(R.id.img_present)
            // The logo is shown while loading and on failure.
            imgPresent.loadImage(imageUrl, R.drawable.ic_present_logo, R.drawable.ic_present_logo, R.drawable.ic_present_logo)
            // The dialog is dismissed before the link opens, so it does not stay behind the new
            // screen.
            imgPresent.setOnClickListener {
                dismiss()
                onImageClick()
            }
            findViewById<ImageView>(R.id.img_present_close).setOnClickListener { dismiss() }
            // Transparent and full-screen, so the layout alone places the image and its close
            // button.
            window?.let {
                it.setGravity(Gravity.CENTER)
                it.decorView.setPadding(0, 0, 0, 0)
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                it.attributes = it.attributes.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
            show()
        }
    }

    /**
     * 租售列表灰度：the whole page turns grey when the city's gray status is on.
     */
    fun getGrayPageOpenTypeSuccess(isGrayPage: Boolean) {
        // Stored so that the next onViewCreated starts in the same mode.
        PreferenceHelper.getInstance(activity).grayPage = isGrayPage
        setGrayMode(isGrayPage)
    }

    private fun setGrayMode(isGray: Boolean) {
        val root = view ?: return
        if (isGray) GrayManager.setGrayColorThemeMode(root) else GrayManager.setMainColorThemeMode(root)
    }

    override fun onLocationSuccess(locationData: LocationData) {
        // Located data is not read directly; what counts is the city LocationSingleton now reports
        // as selected.
        val city = LocationSingleton.get().getSelectCity()
        if (city != mCityName) {
            changeCity(city)
        }
    }

    /**
     * A failed location keeps the current city.
     */
    override fun onLocationFail() {
    }

    /* ************************************** clicks ************************************** */

    private fun onTwoMenuClick(item: HomeTwoMenuBean.DataBean, viewId: Int) {
        val activity = activity ?: return
        PointSingleton.get().addPointData(
            activity, PointType.CLICK_DOUBLEROW,
            mapOf(PointKeyUtils.KEY_MAIN_MENU_ID to item.id.toString())
        )
        // Only the video area of a type 2 card plays the video. Other taps on that card, and every
        // other type, go through openLink.
        if (item.type == 2 && viewId == R.id.card_video) {
            // 视频卡片：播放该视频，之后可继续上下滑动；its button opens the card's link (the video list)
            ShortVideoPlayerActivity.startMySelf(activity, item.vedioId, VideoPlayerType.HOME_TWO_VIDEO)
        } else {
            activity.openLink(item.jumpUrl, item.title, item.needLogin == 1, item.needMobile == "1")
        }
    }

    private fun onThemeHouseClick(list: List<HomeThemeHouseBean.DataBean>, item: HomeThemeHouseBean.DataBean) {
        val activity = activity ?: return
        PointSingleton.get().addPointData(
            activity, PointType.CLICK_THEME_HOUSE,
            mapOf(PointKeyUtils.KEY_THEME_HOUSE_ID to (item.id?.toString() ?: ""))
        )
        // A new ArrayList copy of all themes is passed along with the tapped one.
        ThemeHouseActivity.startMySelf(activity, ArrayList(list), item)
    }

    /* ************************************** EventBus ************************************** */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGrayPagePost(data: GrayPageEvent) {
        setGrayMode(data.isGrayPage)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginPost(data: LoginEvent) {
        // The redirect check is repeated after login, since its result may depend on the user.
        mPresenter.toAgentListRedirect()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogoutPost(data: logoutEvent) {
        // After logout the tiny window stays hidden until showHomeSysWindow runs again.
        view?.findViewById<ImageView>(R.id.iv_home_tiny_window)?.visibility = View.GONE
    }

    override fun onDestroyView() {
        // The dialog belongs to the activity window, so it is closed together with the view.
        // Banner rotation stops here as well.
        mHomeDialog?.dismiss()
        mHomeDialog = null
        view?.findViewById<BannerView>(R.id.banner_home_top)?.stopAutoRotation()
        view?.findViewById<BannerView>(R.id.banner_home_middle)?.stopAutoRotation()
        super.onDestroyView()
    }
}

/**
 * Opens a home menu entry (home page and "more" page): tracking, then the login and bound-phone
 * checks the menu asks for, then its link.
 */
fun Activity.openHomeMenu(menu: MenuBean.MenuData) {
    // Tracking comes before the checks, so a tap is counted even when the user is sent to login
    // instead.
    PointSingleton.get().addPointData(
        this, PointType.CLICK_APP_HOME_MENU,
        mapOf(PointKeyUtils.KEY_MAIN_MENU_ID to (menu.id?.toString() ?: ""))
    )
    // Only the value 1 turns a check on. 0 and null both mean false.
    openLink(menu.url, menu.title, menu.needLogin == 1, menu.needMobile == 1)
}

/**
 * Opens a link configured on the home page. App links (the app scheme) go to the matching screen,
 * http(s) links to the in-app web page; anything else is ignored.
 *
 * @param needLogin the user must be logged in (else the login screen opens instead)
 * @param needMobile the user must also have a bound phone (else the bind prompt is shown)
 */
fun Activity.openLink(url: String?, title: String?, needLogin: Boolean, needMobile: Boolean) {
    // A null or empty url does nothing, not even a login prompt.
    if (url.isNullOrEmpty()) return
    val helper = PreferenceHelper.getInstance(this)
    // A phone requirement implies login. Example: needLogin false, needMobile true and no token
    // opens the login screen, not the bind prompt.
    if ((needLogin || needMobile) && helper.token.isNullOrEmpty()) {
        startActivity(LoginActivity.getStartIntent(this))
        return
    }
    // A logged-in user without a stored mobile gets the bind prompt, and the link is not opened.
    if (needMobile && helper.userMobile.isNullOrEmpty()) {
        showNeedBindPhoneDialog()
        return
    }
    val scheme = resources.getString(R.string.app_scheme)
    if (url.startsWith(scheme)) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // If no installed screen handles the app link, nothing opens and no
        // ActivityNotFoundException is thrown.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    } else if (url.startsWith("http")) {
        AppWebActivity.startMySelf(this, url, title ?: "")
    }
}
