/*
 * Builds a Hong Kong housing screen whose variant, new houses or second-hand, comes from the
 * houseType query parameter of the launching intent. onCreate creates the handler and presenter
 * and reads the intent. It then lays out the banner, title, search box, app bar, menu strip and a
 * single-page house list, and finally asks the presenter for menu and banner data; setMenuData and
 * setBannerData fill those views. Two app bar offset listeners restyle the title bar as the header
 * scrolls, sharing the isAppBarExpanded and isShowSelectionTime flags with the list fragment's
 * callbacks. Menu taps either open a web page or resolve the link as a view intent, checking login
 * first when the router requires it.
 */
package com.belvotec.android.ui.hongkong

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import cn.com.belvotec.module_base.util.RouterUtils
import cn.com.belvotec.module_base.util.SafeMainHandler
import cn.com.belvotec.module_base.util.UIUtil

import com.google.android.material.appbar.AppBarLayout
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.base.web.AppWebActivity
import com.belvotec.android.pk.widget.FloatButton
import com.belvotec.android.ui.hongkong.adapter.HongKongMenuListAdapter
import com.belvotec.android.ui.hongkong.bean.HongKongBannerBean
import com.belvotec.android.ui.hongkong.bean.HongKongMenuBean
import com.belvotec.android.ui.hongkong.callback.HongKongHouseListSelectionCallback
import com.belvotec.android.ui.hongkong.fragment.HongKongNewHouseListFragment
import com.belvotec.android.ui.hongkong.presenter.HongKongPresenter
import com.belvotec.android.utils.AppBarStateChangeListener
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.widget.banner.BannerBean
import com.belvotec.android.widget.banner.BannerView

/**
 *  香港页面
 */
class HongKongActivity : AppBaseActivity() {
    /**
     * Index into mFragmentList of the page that title taps and selection callbacks act on; nothing
     * in this class writes it, so it stays 0, the position of the one fragment initHouseList adds.
     */
    private var mIndexPage = 0
    /**
     * Holds the fragments backing the ViewPager2 adapter; initHouseList adds exactly one, chosen
     * by mHouseType.
     */
    private val mFragmentList = ArrayList<HongKongNewHouseListFragment>()
    private lateinit var mMenuAdapter: HongKongMenuListAdapter
    /**
     * Presenter built with this activity and asked for menu and banner data in initData.
     */
    private lateinit var mPresenter: HongKongPresenter
    /**
     * Handler used by selectionClick to delay showing the selection view until the app bar
     * collapse has had time to run.
     */
    private lateinit var mHandle: SafeMainHandler
    /**
     * False only after the app bar last reported COLLAPSED; intermediate states count as expanded.
     * selectionClick reads it to decide whether to collapse first.
     */
    private var isAppBarExpanded = true
    /**
     * Set by pageShowTopView while the list fragment drives the top area; while true, both app bar
     * listeners leave the back icon and title colour alone. The intermediate app bar state clears
     * it only when ll_top is INVISIBLE.
     */
    private var isShowSelectionTime = false
    /**
     * Default when the intent carries no data Uri; any value other than hk_newHouses selects the
     * second-hand titles and the hk_community list.
     */
    private var mHouseType = "hk_newHouses"


    /**
     * Order matters: the handler and presenter must exist before initView and initData use them,
     * and parseIntent must set mHouseType before initHouseList picks the fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hong_kong)
        mHandle = SafeMainHandler(this)
        mPresenter = HongKongPresenter(this)
        UIUtil.setLightTranslucentStatusBar(this)
        parseIntent()
        initView()
        initData()
    }

    private fun parseIntent(){
        val data = intent.data
        if (data != null) {
            mHouseType = data.getQueryParameter("houseType").toString()
        }
        // Title and search hint text depend only on whether mHouseType equals hk_newHouses.
        findViewById<TextView>(R.id.tv_title).text = if (mHouseType=="hk_newHouses") "香港新房" else "香港二手"
        findViewById<TextView>(R.id.tv_search).text = if (mHouseType=="hk_newHouses") "请输入香港新房名称" else "请输入香港二手房名称"
    }

    private fun initData() {
        mPresenter.getHongKongNewHouseMenu()
        mPresenter.getHongKongNewHouseBanner()
    }

    private fun initView() {
        initBannerView()
        initTitle()
        initSearch()
        initAppbar()
        initMenuRecycler()
        initHouseList()
        // 启动监听
        listener()
    }

    /**
     * Banner and transaction image share one row, each taking half of the screen width left after
     * two 15-dip margins and a 10-dip gap. For example, with a width of 1080 and dip2px giving 45
     * and 30, the width is (1080 - 90 - 30) / 2 = 480.
     */
    private fun initBannerView() {
        // 动态计算bannerView 宽高
        val width = (UIUtil.getScreenWidth() - 2 * UIUtil.dip2px(15f) - UIUtil.dip2px(10f)) / 2
        val height = UIUtil.dip2px(204f)
        findViewById<BannerView>(R.id.banner).layoutParams = LinearLayout.LayoutParams(width, height)
        // This 10-dip left margin is the gap subtracted in the width calculation above.
        findViewById<ImageView>(R.id.iv_transaction).layoutParams =
            LinearLayout.LayoutParams(width, height).apply { leftMargin = UIUtil.dip2px(10f) }
    }

    private fun listener() {
        // 返回
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // Tapping the title bar closes the current page's selection panel when it is showing.
        findViewById<RelativeLayout>(R.id.layout_title).setOnClickListener {
            if (mFragmentList[mIndexPage].selectionVisibility) {
                mFragmentList[mIndexPage].hideSelectionView(true)
            }
        }
        // 搜索
        findViewById<LinearLayout>(R.id.layout_search).setOnClickListener {
            // 跳转至搜索页面
            HongKongSearchListActivity.startMySelf(this, mHouseType)
        }
        // 成交
        findViewById<ImageView>(R.id.iv_transaction).setOnClickListener {
            // Opens a fixed transaction data page in the app's web activity.
            AppWebActivity.startMySelf(
                this,
                "https://web.example/zfapi/api/communityGuidePrice/index.html#/transactionData",
                "成交报告"
            )
        }
        // 打开聊天页面
        findViewById<FloatButton>(R.id.asou_floatBtn).setOnClickListener {
            // The chat page is a web page with the city name fixed in its query string.
            AppWebActivity.startMySelf(
                this,
                "https://api.example/mrapp/staging/staticResource/wmChat?cityName=深圳",
                "物密Chat"
            )
        }
    }

    /**
     * 初始化title 相关view
     */
    private fun initTitle() {
        // 动态获取状态栏高度
        val lp = findViewById<RelativeLayout>(R.id.layout_title).layoutParams as? FrameLayout.LayoutParams
        // Pushes the title bar below the translucent status bar with an extra 10-dip gap; the cast
        // yields null if the parent is not a FrameLayout.
        val statusBarHeight = UIUtil.getStatusBarHeight()
        lp?.topMargin = statusBarHeight + UIUtil.dip2px(10f)
        findViewById<RelativeLayout>(R.id.layout_title).layoutParams = lp
    }

    /**
     * 初始化 搜索框
     */
    private fun initSearch() {
        // 计算搜索框距离顶部的距离 = 状态栏高度 + 20 + 40(titleView 高度)
        val lp = findViewById<LinearLayout>(R.id.layout_search).layoutParams as? RelativeLayout.LayoutParams
        val statusBarHeight = UIUtil.getStatusBarHeight()
        lp?.topMargin = statusBarHeight + UIUtil.dip2px(20f) + UIUtil.dip2px(40f)
        findViewById<LinearLayout>(R.id.layout_search).layoutParams = lp
    }

    /**
     * 滑动监听
     */
    private fun initAppbar() {
        // Reacts to state changes reported by AppBarStateChangeListener. Banner auto rotation
        // stops on every change and restarts only on EXPANDED while selection mode is off.
        findViewById<AppBarLayout>(R.id.appbar_layout).addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State?) {
                findViewById<BannerView>(R.id.banner).stopAutoRotation()
                when (state) {
                    // 收回时
                    State.COLLAPSED -> {
                        // Icon and title colour changes are skipped in selection mode, since
                        // pageShowTopView has already forced the dark style.
                        if (!isShowSelectionTime) {
                            findViewById<ImageView>(R.id.iv_back).setImageResource(R.drawable.ic_back_black)
                            findViewById<TextView>(R.id.tv_title).setTextColor(ContextCompat.getColor(this@HongKongActivity, R.color.base_title_color))
                        }
                        isAppBarExpanded = false
                    }
                    State.EXPANDED -> {
                        // 展开
                        if (!isShowSelectionTime) {
                            findViewById<BannerView>(R.id.banner).startAutoRotation()
                            findViewById<ImageView>(R.id.iv_back).setImageResource(R.drawable.ic_back_white)
                            findViewById<TextView>(R.id.tv_title).setTextColor(ContextCompat.getColor(this@HongKongActivity, R.color.white))
                        }
                        isAppBarExpanded = true
                    }
                    // 中间状态
                    else -> {
                        // In selection mode, an intermediate offset restores an INVISIBLE ll_top
                        // and ends selection mode; a GONE ll_top is left as it is and the mode
                        // stays on.
                        isAppBarExpanded = true
                        if (isShowSelectionTime) {
                            if (findViewById<LinearLayout>(R.id.ll_top).visibility == View.INVISIBLE) {
                                findViewById<LinearLayout>(R.id.ll_top).visibility = View.VISIBLE
                                isShowSelectionTime = false
                            }
                        }
                    }
                }
            }
        })

        // Second listener fades the title background in proportion to the offset and swaps icon
        // colours between white at the top and dark once scrolled.
        findViewById<AppBarLayout>(R.id.appbar_layout).addOnOffsetChangedListener { layout, verticalOffset ->
            if (Math.abs(verticalOffset) > SCROLL_LENGTH) {
                // Beyond SCROLL_LENGTH the background stays fully opaque, and the icons are left
                // to the state listener.
                findViewById<FrameLayout>(R.id.layout_title_bg).alpha = 1f
                return@addOnOffsetChangedListener
            }
            // In selection mode the alpha is not recomputed either, keeping the opaque background
            // set by pageShowTopView.
            if (isShowSelectionTime) return@addOnOffsetChangedListener
            if (Math.abs(verticalOffset) > 0) {
                // 设置黑色图标和文字
                findViewById<ImageView>(R.id.iv_back).setImageResource(R.drawable.ic_back_black)
                findViewById<TextView>(R.id.tv_title).setTextColor(ContextCompat.getColor(this@HongKongActivity, R.color.base_title_color))
            } else {
                // 设置白色图标和文字
                findViewById<ImageView>(R.id.iv_back).setImageResource(R.drawable.ic_back_white)
                findViewById<TextView>(R.id.tv_title).setTextColor(ContextCompat.getColor(this@HongKongActivity, R.color.white))
            }
            // Int divided by Float gives a linear fade: an offset of -50 gives 50 / 200 = 0.25,
            // and -200 gives 1.
            findViewById<FrameLayout>(R.id.layout_title_bg).alpha = Math.abs(verticalOffset) / SCROLL_LENGTH
        }
    }

    /**
     * 初始化菜单
     */
    private fun initMenuRecycler() {
        findViewById<RecyclerView>(R.id.rv_top_menu).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mMenuAdapter = HongKongMenuListAdapter().apply {
            // The clicked item is cast to the menu bean before routing; any other item type would
            // throw here.
            setOnItemClickListener { adapter, _, position ->
                val data = adapter.data[position] as (HongKongMenuBean.DataBean)
                onMenuClick(data)
            }
        }
        findViewById<RecyclerView>(R.id.rv_top_menu).adapter = mMenuAdapter
    }

    /**
     * 初始化房源列表
     */
    private fun initHouseList() {
        // Both fragments are built and wired to the same callbacks, but only the one matching
        // mHouseType is added to the list.
        val newHouseFragment = HongKongNewHouseListFragment.newInstance("hk_newHouses").apply {
            setSelectionClickListener(object : HongKongHouseListSelectionCallback {
                override fun onClick(bundle: Bundle) {
                    selectionClick(bundle)
                }

                override fun showTopView(isShow: Boolean) {
                    pageShowTopView(isShow)
                }
            })
        }
        val communityFragment = HongKongNewHouseListFragment.newInstance("hk_community").apply {
            setSelectionClickListener(object : HongKongHouseListSelectionCallback {
                override fun onClick(bundle: Bundle) {
                    selectionClick(bundle)
                }

                override fun showTopView(isShow: Boolean) {
                    pageShowTopView(isShow)
                }
            })
        }
        if (mHouseType=="hk_newHouses"){
            mFragmentList.add(newHouseFragment)
        }else{
            mFragmentList.add(communityFragment)
        }

        // Swiping is disabled, so pages can only change from code.
        findViewById<ViewPager2>(R.id.house_viewpager).isUserInputEnabled = false
        // Keeping as many offscreen pages as there are pages keeps every page alive.
        findViewById<ViewPager2>(R.id.house_viewpager).offscreenPageLimit = mFragmentList.size
        findViewById<ViewPager2>(R.id.house_viewpager).adapter = object : FragmentStateAdapter(
            supportFragmentManager, lifecycle
        ) {
            // Returns the prebuilt instances from mFragmentList, so their selection callbacks stay
            // attached.
            override fun createFragment(position: Int): Fragment {
                return mFragmentList[position]
            }

            override fun getItemCount(): Int {
                return mFragmentList.size
            }
        }
    }

    /**
     * 筛选按钮点击事件
     */
    private fun selectionClick(bundle: Bundle) {
        // With the header expanded and ll_top visible, the app bar collapses with animation and
        // the panel opens DELAYED_TIME (500 ms) later; otherwise the panel opens at once.
        if (isAppBarExpanded && findViewById<LinearLayout>(R.id.ll_top).visibility == View.VISIBLE) {
            findViewById<AppBarLayout>(R.id.appbar_layout).setExpanded(false)
            mHandle.postDelayed({
                mFragmentList[mIndexPage].showHouseSelectionView(bundle)
            }, DELAYED_TIME)
        } else {
            mFragmentList[mIndexPage].showHouseSelectionView(bundle)
        }
    }

    /**
     * 用于控制titleBar样式，随着碎片的滚动，或者展开，栏目发生对应的变化
     */
    private fun pageShowTopView(isShow: Boolean) {
        // Turns on selection mode, which both app bar listeners check.
        isShowSelectionTime = true
        if (isShow) {
            // INVISIBLE keeps ll_top's space and lets the intermediate-state branch restore it;
            // the collapse here runs without animation.
            findViewById<LinearLayout>(R.id.ll_top).visibility = View.INVISIBLE
            findViewById<AppBarLayout>(R.id.appbar_layout).setExpanded(false, false)
        } else {
            // GONE removes ll_top from the layout, and no path in this class makes it visible
            // again from GONE.
            findViewById<LinearLayout>(R.id.ll_top).visibility = View.GONE
        }
        // Forces the opaque title background with a dark back icon and title regardless of scroll
        // position.
        findViewById<FrameLayout>(R.id.layout_title_bg).alpha = 1f
        findViewById<ImageView>(R.id.iv_back).setImageResource(R.drawable.ic_back_black)
        findViewById<TextView>(R.id.tv_title).setTextColor(ContextCompat.getColor(this@HongKongActivity, R.color.base_title_color))
    }

    /**
     * 设置菜单数据
     */
    fun setMenuData(menuData: List<HongKongMenuBean.DataBean>?) {
        // A null or empty list hides the menu strip and leaves the adapter's current data
        // unchanged.
        findViewById<RecyclerView>(R.id.rv_top_menu).visibility = if (menuData.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (menuData.isNullOrEmpty()) return
        // The adapter receives a mutable copy of the list.
        mMenuAdapter.setData(menuData.toMutableList())
    }

    /**
     * 设置轮播图数据
     */
    fun setBannerData(datas: List<HongKongBannerBean.DataBean>) {

        // Sets the banner's two colours each time banner data arrives, even if the list turns out
        // empty.
        findViewById<BannerView>(R.id.banner).setColor(
            ContextCompat.getColor(this, R.color.color_d9ba84),
            ContextCompat.getColor(this, R.color.color_c4c4c4)
        )

        // Each bean maps to a BannerBean of photo URL, redirect URL and title; an empty result
        // leaves the previous banner content in place.
        val bannerData = ArrayList<BannerBean>().apply {
            addAll(datas.map { BannerBean(it.photoUrl, it.redirectUrl, it.title) })
        }

        if (bannerData.isNotEmpty()) {
            findViewById<BannerView>(R.id.banner).updateBannerData(bannerData)
        }

    }


    private fun onMenuClick(data: HongKongMenuBean.DataBean) {
        // Items without a redirect link do nothing when tapped.
        if (data.redirectUrl.isNullOrEmpty()) return
        val url = data.redirectUrl ?: ""
        // Links starting with http open in the web activity under the item title; all others are
        // treated as app URIs.
        if (url.startsWith("http")) {
            AppWebActivity.startMySelf(this, url, data.title)
            return
        }

        // The link and "16" go through CommonUtils.appendFromParameter before parsing.
        val uri = Uri.parse(CommonUtils.appendFromParameter(url, "16"))
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // If no activity resolves the intent, the tap does nothing. Targets that need login open
        // only for a logged-in user and otherwise lead to jumpToLogin; both start paths add
        // FLAG_ACTIVITY_CLEAR_TOP.
        intent.resolveActivity(packageManager)?.let {
            if (RouterUtils.isActivityNeedLogin(this, it)) {
                if (isUserLogin()) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                } else {
                    jumpToLogin()
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
        }
    }

    /**
     * Tells the base activity to use light status bar icons and a transparent status bar, matching
     * the translucent bar set in onCreate.
     */
    override fun isStatusBarIconDrak(): Boolean {
        return false
    }

    override fun getStatusBarColor(): Int {
        return android.R.color.transparent
    }

    companion object {
        /**
         * Delay in milliseconds between collapsing the app bar and showing the selection view.
         */
        const val DELAYED_TIME = 500L
        /**
         * Scroll distance over which the title background fades in; a Float so the alpha division
         * is not integer division.
         */
        private const val SCROLL_LENGTH = 200f
    }
}
