/*
 * Loads the home screen's sections for the selected city and pushes each result into the fragment
 * through view-model LiveData requests. Menus and banners are saved to shared preferences as JSON
 * on success. They are read back whenever the server returns nothing usable, so those sections can
 * still render. onCreate requests the system window list and the present data. If the present
 * request fails, the stored system window result is shown, but only if it has already arrived.
 * Advertisement images are downloaded one by one, and their subscriptions are collected in a
 * composite disposable.
 */
package com.belvotec.android.ui.navigation.presenter

import cn.com.belvotec.module_base.bean.CityBean
import cn.com.belvotec.module_base.download.DownLoadUtil
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.http.PanKeNetObserver
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.FileUtil
import cn.com.belvotec.module_base.util.JsonUtil
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.SPUtil
import cn.com.belvotec.module_base.util.SafeMainHandler
import com.google.gson.reflect.TypeToken
import com.belvotec.android.main.model.MainViewModel
import com.belvotec.android.ui.advertisement.bean.AdvertisementBean
import com.belvotec.android.ui.advertisement.model.AdvertisementModel
import com.belvotec.android.ui.city.presenter.LocationPresenter
import com.belvotec.android.ui.hongkong.bean.AgentRedirectBean
import com.belvotec.android.ui.hongkong.bean.AgentRedirectBody
import com.belvotec.android.ui.hongkong.model.HongKongSecondHouseDataModel
import com.belvotec.android.ui.navigation.bean.HomeBannerBean
import com.belvotec.android.ui.navigation.bean.HomePresentBean
import com.belvotec.android.ui.navigation.bean.HomeRecommendBean
import com.belvotec.android.ui.navigation.bean.HomeSysWindowBean
import com.belvotec.android.ui.navigation.bean.HomeThemeHouseBean
import com.belvotec.android.ui.navigation.bean.HomeTwoMenuBean
import com.belvotec.android.ui.navigation.bean.MenuBean
import com.belvotec.android.ui.navigation.fragment.HomeFragment
import com.belvotec.android.ui.navigation.model.HomeModel
import com.belvotec.android.ui.splash.bean.GrayPageOpenTypeBean
import com.belvotec.android.ui.splash.model.SplashScreenModel
import com.belvotec.android.widget.banner.BannerBean
import io.reactivex.disposables.CompositeDisposable

class HomePresenter(view: HomeFragment) : LocationPresenter<HomeFragment>(view) {
    /**
     * Set only by a successful getMainSysWindowList response and null until then. Because both
     * requests start together in onCreate, whether a failed present request shows a window depends
     * on which response arrives first.
     */
    private var homeSysWindowBean: HomeSysWindowBean? = null

    /**
     * Collects every download subscription created in downLoadImage.
     */
    private val mCompositeDisposable: CompositeDisposable = CompositeDisposable()

    private val mHandler = SafeMainHandler(view)

    /**
     * 刷新首页数据
     */
    fun refreshHomeData() {
        getHomeMenu(LocationSingleton.get().selectCity)
        getHomeBanner(LocationSingleton.get().selectCity)
        getThemeHouseMenu(LocationSingleton.get().selectCity)
        getHomeTwoMenu(LocationSingleton.get().selectCity)
        // The reset runs on a fixed 1500 ms timer and is not tied to the four requests finishing.
        // The refresh indicator can therefore stop before or after the data actually arrives.
        mHandler.postDelayed({
            // 下拉刷新完成后重置状态
            mView.updateRefreshState()
        }, 1500)
    }


    override fun onCreate() {
        super.onCreate()

        // Started before the present request so its result has a chance to be stored by the time a
        // present failure calls showMainSysWindow. The order of the responses is not enforced,
        // though.
        getMainSysWindowList(LocationSingleton.get().selectCity)
        // false tells the view this is the initial load rather than a city switch.
        getPresentData(LocationSingleton.get().selectCity, false)
    }


    /**
     * @param cityName 当前城市名称
     */
    private fun getAdvertisementDatas(cityName: String) {
        getViewModel(AdvertisementModel::class.java).onGetAdList(cityName)
            .observe(mView, object : NetObserver<AdvertisementBean>() {
                override fun onSuccess(data: AdvertisementBean) {

                    // Only when at least one ad exists is the image folder prepared through
                    // resetFile and the downloads started. A null or empty list skips both steps.
                    if (data.data != null && data.data!!.isNotEmpty()) {
                        val imgPath: String = FileUtil.resetFile(AdvertisementBean.FILE_PATH)
                        downLoadImage(data.data!!, imgPath)
                    }
                }

            })
    }

    /**
     * The default city applies only when the caller omits the argument. refreshHomeData always
     * passes the selected city.
     */
    fun getHomeMenu(cityName: String = "深圳") {
        getViewModel(HomeModel::class.java).getHomeMenu(cityName, 1)
            .observe(mView, object : NetObserver<MenuBean>() {
                override fun onSuccess(data: MenuBean) {
                    val menuDatas = data.data
                    // The list is cached under "menuDatas" before rendering, so a later failed or
                    // empty response can fall back to this copy in setHomeMenuData.
                    SPUtil.saveString("menuDatas", JsonUtil.parseEntity(menuDatas))

                    setHomeMenuData(menuDatas)
                }

                // A failed response still hands over whatever list it carried. If that list is
                // null or empty, setHomeMenuData switches to the cache.
                override fun onFailed(data: MenuBean) {
                    setHomeMenuData(data.data)
                }

                override fun onError() {
                    setHomeMenuData(null)
                }
            })
    }

    private fun setHomeMenuData(serverMenuDatas: List<MenuBean.MenuData>?) {
        var menuDatas = serverMenuDatas
        // The fallback applies to both null and empty input. If the cached string is also empty,
        // menuDatas stays as it was and both section lists end up null.
        if (menuDatas.isNullOrEmpty()) {
            // 无数据时使用缓存的菜单
            SPUtil.getString("menuDatas", "").let {
                if (!it.isNullOrEmpty()) {
                    menuDatas = JsonUtil.parseJsonToList(
                        it,
                        object : TypeToken<List<MenuBean.MenuData>>() {}.type
                    )
                }
            }
        }

        var topMenuList: MutableList<MenuBean.MenuData>? = null
        var middleMenuList: MutableList<MenuBean.MenuData>? = null

        if (!menuDatas.isNullOrEmpty()) {
            // Keeps only items whose openMore is null or 0, then orders them by sort ascending.
            val list = menuDatas!!.filter {
                it.openMore == null || it.openMore == 0
            }.sortedBy { it.sort }

            // 前 5 个放顶部，其余放中部
            if (list.size > 5) {
                // For example, 8 kept items give indices 0 to 4 for the top and 5 to 7 (three
                // items) for the middle. Exactly 5 items all go to the top, and the middle list
                // stays null.
                topMenuList = list.subList(0, 5).toMutableList()
                middleMenuList = list.subList(5, list.size).toMutableList()
            } else {
                topMenuList = list.toMutableList()
            }
        }

        // Both updates are always sent, even when null. The view therefore receives null to clear
        // a section.
        mView.updateTopData(topMenuList)
        mView.updateMiddleData(middleMenuList)
    }

    fun getHomeBanner(cityName: String = "深圳") {
        getViewModel(HomeModel::class.java).getHomeBanner(cityName, 1)
            .observe(mView, object : NetObserver<HomeBannerBean>() {
                override fun onSuccess(data: HomeBannerBean) {
                    val bannerData = data.data

                    SPUtil.saveString("homeBanner", JsonUtil.parseEntity(bannerData))

                    setHomeBannerData(bannerData)
                }

                override fun onError() {
                    setHomeBannerData(null)
                }

                override fun onFailed(data: HomeBannerBean) {
                    setHomeBannerData(data.data)
                }

            })
    }

    private fun setHomeBannerData(bannerData: HomeBannerBean.HomeBannerData?) {
        var data = bannerData
        // Unlike the menu, the cache is used only when the data is null. A non-null object with
        // empty banner lists is rendered as is. If the cached JSON yields null, both banner lists
        // stay empty.
        if (bannerData == null) {
            val cache = SPUtil.getString("homeBanner", "")
            data = JsonUtil.parseJsonToBean(cache, HomeBannerBean.HomeBannerData::class.java)
        }

        val topBanner = ArrayList<BannerBean>()
        val middleBanner = ArrayList<BannerBean>()

        if (data != null) {
            // Each server banner becomes a BannerBean with an empty string as its fourth argument.
            // A null or empty list adds nothing.
            data.topBanner.let {
                if (!it.isNullOrEmpty()) {
                    topBanner.addAll(
                        it.map { bean ->
                            BannerBean(
                                bean.id,
                                bean.img,
                                bean.url,
                                "",
                                bean.needMobile
                            )
                        })
                }
            }

            data.midBanner.let {
                if (!it.isNullOrEmpty()) {
                    middleBanner.addAll(it.map { bean ->
                        BannerBean(
                            bean.id,
                            bean.img,
                            bean.url,
                            "",
                            bean.needMobile
                        )
                    })
                }
            }
        }

        // An empty top banner hides its area, while the middle banner is always updated, even with
        // an empty list.
        if (topBanner.isNotEmpty()) {
            mView.updateTopBanner(topBanner)
        } else {
            mView.hideTopBanner()
        }
        mView.updateMiddleBanner(middleBanner)
    }

    fun getHomeTwoMenu(cityName: String = "深圳") {
        getViewModel(HomeModel::class.java).getTwoMenu(cityName, 1)
            .observe(mView, object : NetObserver<HomeTwoMenuBean>() {
                // Only success reaches the view. Errors and failures are ignored, so the previous
                // two-level menu stays on screen, and no cache is kept.
                override fun onSuccess(data: HomeTwoMenuBean) {
                    mView.updateTwoMenu(data.data)
                }

                override fun onError() {

                }

                override fun onFailed(data: HomeTwoMenuBean) {

                }
            })
    }

    /**
     * isChangeCity is passed unchanged to updatePersentContent.
     */
    fun getPresentData(cityName: String = "深圳", isChangeCity: Boolean) {
        getViewModel(HomeModel::class.java).getHomePresent(cityName, 1)
            .observe(mView, object : NetObserver<HomePresentBean>() {
                override fun onSuccess(data: HomePresentBean) {
                    mView.updatePersentContent(data.data, isChangeCity)
                }

                // When the present data cannot be loaded, the system window is shown instead.
                override fun onError() {
                    showMainSysWindow()
                }

                override fun onFailed(data: HomePresentBean) {
                    showMainSysWindow()
                }
            })
    }

    fun getMainSysWindowList(cityName: String = "深圳") {
        getViewModel(HomeModel::class.java).getMainSysWindowList(cityName, 1)
            .observe(mView, object : NetObserver<HomeSysWindowBean>() {
                override fun onSuccess(data: HomeSysWindowBean) {
                    homeSysWindowBean = data
                }
            })
    }

    fun showMainSysWindow() {
        // Does nothing until a system window response has been stored.
        homeSysWindowBean?.let {
            mView.showHomeSysWindow(it.data)
        }
    }

    fun getThemeHouseMenu(cityName: String = "深圳") {
        getViewModel(HomeModel::class.java).getThemeHouseMenu(cityName, 1)
            .observe(mView, object : NetObserver<HomeThemeHouseBean>() {
                // Same pattern as the two-level menu: only success updates the view, with no
                // caching and no fallback.
                override fun onSuccess(data: HomeThemeHouseBean) {
                    mView.updateThemeHouseMenu(data.data)
                }

                override fun onError() {

                }

                override fun onFailed(data: HomeThemeHouseBean) {

                }
            })
    }

    fun getRecommendSetting(cityName: String = "深圳") {
        getViewModel(HomeModel::class.java).getRecommendSetting(cityName, 1)
            .observe(mView, object : NetObserver<HomeRecommendBean>() {
                // Failures leave the current recommendation list untouched.
                override fun onSuccess(data: HomeRecommendBean) {
                    mView.updateRecommendList(data.data)
                }

                override fun onError() {

                }

                override fun onFailed(data: HomeRecommendBean) {

                }
            })
    }

    /**
     * 切换城市后 更新首页数据
     */
    fun getChangeCityData(cityName: String) {
        // On a city switch this presenter fetches only the advertisement list. The other sections
        // are not reloaded here.
        getAdvertisementDatas(cityName)
    }

    /**
     * @param isOpenApp 为 true 时在请求结束后开始定位
     */
    fun getHotCityHostList(isOpenApp: Boolean = false) {
        getViewModel(MainViewModel::class.java).getHotCityLists()
            .observe(mView, object : NetObserver<CityBean>() {
                // Runs for every emission, successful or not, after the superclass has handled it.
                // With isOpenApp true, location therefore starts whatever the request outcome.
                override fun onChanged(t: CityBean?) {
                    super.onChanged(t)
                    if (isOpenApp)
                        startLocation()
                }

                override fun onSuccess(data: CityBean) {
                    // Only a successful response refreshes the hot-city cache under "hot_city_sp".
                    SPUtil.saveString("hot_city_sp", JsonUtil.parseEntity(data.data))
                }
            })
    }

    /**
     * 下载图片
     */
    private fun downLoadImage(
        adList: List<AdvertisementBean.AdDataBean>,
        imagePath: String
    ) {
        // 循环下载图片
        for (data in adList) {
            // Ads without an image URL are skipped. The saved file name is the package name plus
            // "_advertisement", the ad id and ".png". For example, id 7 gives
            // "<package>_advertisement7.png".
            if (!data.imageUrl.isNullOrEmpty()) {
                val suffixName: String =
                    mView.activity?.packageName + "_advertisement" + data.id + ".png"
                val disposable = DownLoadUtil.subscribe(
                    data.imageUrl,
                    suffixName,
                    imagePath,
                    false,
                    true,
                    null
                ) { }
                // Each subscription is added so it stays held by the composite.
                mCompositeDisposable.add(disposable)

            }
        }
    }

    /**
     * 获取租售列表灰度状态
     */
    fun getGrayPageOpenType() {
        // showLoading is called before the request is chained onto the returned object, and the
        // observer is given the view.
        showLoading().getViewModel(SplashScreenModel::class.java)
            .getGrayPageOpenType("1", LocationSingleton.get().selectCity)
            .observe(mView, object : NetObserver<GrayPageOpenTypeBean>(mView) {
                override fun onSuccess(data: GrayPageOpenTypeBean) {
                    // A grayStatus of 1 maps to true, and any other value maps to false.
                    mView.getGrayPageOpenTypeSuccess(data.data.grayStatus == 1)
                }

            })
    }

    fun toAgentListRedirect() {
        val userID = PreferenceHelper.getInstance(mView.context).userID
        // Without a stored user id no request is sent, and any previously stored chat list URL is
        // kept.
        if (userID.isNullOrEmpty())
            return
        val body = AgentRedirectBody()
        body.imei = PreferenceHelper.getInstance(mView.context).deviceToken
        body.sourceFrom = "android"
        body.userId = userID
        body.webFrom = "2"

        getViewModel(HongKongSecondHouseDataModel::class.java)
            .toAgentListRedirect(body)
            .observe(mView, object : PanKeNetObserver<AgentRedirectBean>(mView) {
                override fun onSuccess(data: AgentRedirectBean) {
                    val chatListUrl = data.data
                    if (chatListUrl.isNullOrEmpty())
                        return

                    // The stored URL is replaced only by a non-empty value, so an empty response
                    // keeps the earlier one.
                    PreferenceHelper.getInstance(mView.context).hkAgentChatListUrl = data.data
                }

            })
    }
}
