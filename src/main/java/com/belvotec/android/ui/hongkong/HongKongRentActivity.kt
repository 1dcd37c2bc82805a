/*
 * Hosts a rental house list screen with a collapsing header, a filter bar and paged loading.
 * Startup goes from onCreate to initView, which asks the presenter for an exchange rate; the
 * presenter's rate callback then builds the list and requests page 1, so the adapter exists only
 * after getHongKongRateSuccess has run. Pull-to-refresh, load-more, filter results and error retry
 * all funnel into refreshHouseList, and the presenter answers through updateHouseList or
 * updateLoadHouseListFail. The flag isShowSelectionTime is shared between the app bar listeners
 * and the filter panel code, and it stops scroll callbacks from restyling the title while the
 * panel owns it.
 */
package com.belvotec.android.ui.hongkong

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.belvotec.module_base.util.SafeMainHandler
import cn.com.belvotec.module_base.util.UIUtil
import cn.com.belvotec.module_base.view.StatusPager

import com.google.android.material.appbar.AppBarLayout
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.base.web.AppWebActivity
import com.belvotec.android.ui.hongkong.adapter.HongKongHouseListAdapter
import com.belvotec.android.ui.hongkong.bean.HongKongHouseMultipleItem
import com.belvotec.android.ui.hongkong.bean.HongKongRateBean
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseListBean
import com.belvotec.android.ui.hongkong.presenter.HongKongRentPresenter
import com.belvotec.android.ui.selection.callback.SelectionResultCallBack
import com.belvotec.android.ui.selection.result.SelectionResult
import com.belvotec.android.utils.AppBarStateChangeListener
import com.belvotec.android.utils.RateUtils
import com.belvotec.android.utils.SelectionUtils
import com.belvotec.android.widget.ColorDivItemDecoration
import com.scwang.smart.refresh.layout.constant.RefreshState

import kotlinx.android.synthetic.main.activity_hk_rent.*
import kotlin.math.abs

/**
 * @Description: 香港租房页面
 */
class HongKongRentActivity : AppBaseActivity() {

    /**
     * Posts the delayed steps of opening and closing the filter panel.
     */
    private lateinit var mHandle: SafeMainHandler

    /**
     * Updated by the app bar state listener and read when a filter tab is clicked, to decide
     * whether to collapse first.
     */
    private var isAppBarExpanded: Boolean = true
    /**
     * Set by pageShowTopView and cleared only when the app bar passes through an intermediate
     * state while ll_top is INVISIBLE.
     */
    private var isShowSelectionTime: Boolean = false
    /**
     * Filter type of the open panel, or -1 when none is open, so tapping the same tab again closes
     * it.
     */
    private var mHouseScreenType: Int = -1
    /**
     * One-based page number. Load-more adds one and a failed load-more subtracts it back, so page
     * 3 failing leaves 2 and the next load-more asks for 3 again.
     */
    private var mHouseStartIndex: Int = HOUSE_LIST_START_INDEX
    /**
     * Rebuilt from scratch on every request, so no filter from an earlier request is carried over.
     */
    private val mRequestParams: HashMap<String, String> = HashMap()

    private lateinit var mHouseAdapter: HongKongHouseListAdapter
    private lateinit var mPresenter: HongKongRentPresenter

    override fun getStatusBarColor(): Int = android.R.color.transparent
    override fun isStatusBarIconDrak(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hk_rent)
        // The handler and presenter must exist before initView, which uses the presenter and
        // installs listeners that post to the handler.
        mHandle = SafeMainHandler(this)
        mPresenter = HongKongRentPresenter(this)
        UIUtil.setLightTranslucentStatusBar(this)
        initView()
    }

    private fun initView() {
        initTitle()
        initAppBar()
        initScreenView()
        listener()
        // The list is not built here; getHongKongRateSuccess builds it once the rate request
        // answers.
        mPresenter.getHongKongRate()
    }

    private fun initTitle() {
        val layoutParams = layout_title.layoutParams as? FrameLayout.LayoutParams
        val statusHeight = UIUtil.getStatusBarHeight()
        // Pushes the title below the translucent status bar by its height plus 10dp.
        layoutParams?.topMargin = statusHeight + UIUtil.dip2px(10f)
        layout_title.layoutParams = layoutParams
    }

    private fun initAppBar() {
        appbar_layout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout?, state: AppBarStateChangeListener.State?) {
                when (state) {
                    AppBarStateChangeListener.State.EXPANDED -> {
                        // While the filter panel owns the title, the colors it forced are left
                        // alone.
                        if (!isShowSelectionTime) {
                            iv_back.setImageResource(R.drawable.ic_back_white)
                            tv_title.setTextColor(ContextCompat.getColor(this@HongKongRentActivity, R.color.white))
                        }
                        isAppBarExpanded = true
                    }
                    AppBarStateChangeListener.State.COLLAPSED -> {
                        if (!isShowSelectionTime) {
                            iv_back.setImageResource(R.drawable.ic_back_black)
                            tv_title.setTextColor(ContextCompat.getColor(this@HongKongRentActivity, R.color.base_title_color))
                        }
                        isAppBarExpanded = false
                    }
                    else -> {
                        // Any state that is neither fully expanded nor collapsed counts as
                        // expanded for the filter tab click.
                        isAppBarExpanded = true
                        // 筛选关闭后顶部处于隐藏状态时，恢复显示顶部
                        if (isShowSelectionTime) {
                            // INVISIBLE is set only by pageShowTopView(true) after the panel
                            // closes, so this restores the header once the user moves the app bar
                            // again.
                            if (ll_top.visibility == View.INVISIBLE) {
                                ll_top.visibility = View.VISIBLE
                                isShowSelectionTime = false
                            }
                        }
                    }
                }
            }
        })

        // Fades the title background over the first 200px of collapse: alpha = |offset| / 200, so
        // an offset of -100 gives 0.5. Past 200 it is fully opaque.
        appbar_layout.addOnOffsetChangedListener { appbar, verticalOffset ->
            // 最大移动高度是200
            if (abs(verticalOffset) > SCROLL_LENGTH) {
                layout_title_bg.alpha = 1f
                // Returning here skips the icon changes, which were already made on the way past
                // 200px.
                return@addOnOffsetChangedListener
            }
            // While the panel is shown, title alpha and icons stay as pageShowTopView forced them.
            if (isShowSelectionTime) return@addOnOffsetChangedListener
            // An offset of 0 means fully expanded and gets white icons; any other offset gets
            // black.
            if (abs(verticalOffset).toFloat() > 0) {
                iv_back.setImageResource(R.drawable.ic_back_black)
                tv_title.setTextColor(ContextCompat.getColor(this, R.color.base_title_color))
            } else {
                iv_back.setImageResource(R.drawable.ic_back_white)
                tv_title.setTextColor(ContextCompat.getColor(this, R.color.white))
            }
            layout_title_bg.alpha = abs(verticalOffset) / SCROLL_LENGTH
        }
    }

    private fun initHouseListRecycler() {
        rv_house_list.layoutManager = LinearLayoutManager(this)
        rv_house_list.addItemDecoration(ColorDivItemDecoration.Builder()
                .firstDivHeight(0)
                .divHeight(1)
                .build())

        // Created empty; data arrives through updateHouseList.
        mHouseAdapter = HongKongHouseListAdapter(null)
        mHouseAdapter.apply {
            setOnItemClickListener { adapter, view, position ->
                val content = adapter.data[position] as HongKongHouseMultipleItem
                // Every row is cast to the second-hand house bean to read its serial number for
                // the detail screen.
                val houseListBean = content.content as HongKongSecondHouseListBean
                HongKongSecondHouseDetailActivity.startMySelf(this@HongKongRentActivity, houseListBean.serialNo)
            }
        }
        rv_house_list.adapter = mHouseAdapter
        // Uses the shown loading page because this is page 1 and not a pull refresh.
        refreshHouseList(mHouseStartIndex, false)
    }

    private fun initScreenView() {
        selection_view.setHouseTypeAndListingType("hk_renthouse", "RENT")
        selection_view.setOnClickItemListener {
            //当用户点击出现筛选条件，Appbar还是展开状态则点击筛选条件后要把Appbar收起来
            if (isAppBarExpanded && ll_top.visibility == View.VISIBLE) {
                // Collapses the header first and opens the panel after DELAYED_TIME (300 ms);
                // otherwise it opens at once.
                appbar_layout.setExpanded(false)
                mHandle.postDelayed({ showHouseSelectionView(it) }, DELAYED_TIME)
            } else {
                showHouseSelectionView(it)
            }
        }

        selection_view.setOnScreenResultCallback {
            // A new filter result restarts paging from page 1 and shows the loading page.
            mHouseStartIndex = HOUSE_LIST_START_INDEX
            refreshHouseList(mHouseStartIndex, false)
        }
    }

    private fun listener() {
        refreshContainer.setOnRefreshListener {
            // A pull refresh resets to page 1 but keeps the refresh header instead of the loading
            // page.
            mHouseStartIndex = HOUSE_LIST_START_INDEX
            refreshHouseList(mHouseStartIndex, true)
        }

        refreshContainer.setOnLoadMoreListener {
            mHouseStartIndex += 1
            refreshHouseList(mHouseStartIndex, true)
        }

        iv_back.setOnClickListener {
            finish()
        }

        //当筛选条件出现时点击头部隐藏筛选条件
        layout_title.setOnClickListener {
            if (selection_container_view.visibility == View.VISIBLE) {
                hideSelectionView(true)
            }
        }

        layout_search.setOnClickListener {
            HongKongSearchListActivity.startMySelf(this, "hk_renthouse")
        }
        asou_floatBtn.setOnClickListener {
            AppWebActivity.startMySelf(
                this,
                "https://api.example/mrapp/staging/staticResource/wmChat?cityName=深圳",
                "物密Chat"
            )
        }
    }

    /**
     * 获取列表容器对应的状态页，没有则创建并缓存
     */
    private fun statusPagerOf(view: View): StatusPager {
        // Pagers are cached per container view in mStatusPagerMap, so one view never gets two
        // overlays.
        val statePager: StatusPager
        if (mStatusPagerMap.containsKey(view)) {
            statePager = mStatusPagerMap[view]!!
            // 重试点击不做处理
            statePager.setRetryClickListener(object : StatusPager.OnClickListener {
                override fun onClick(statePager: StatusPager, v: View) {
                }
            })
        } else {
            statePager = StatusPager.builder(view)
                .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                .setRetryClickListener(object : StatusPager.OnClickListener {
                    override fun onClick(statePager: StatusPager, v: View) {
                    }
                })
                .build()
            mStatusPagerMap[view] = statePager
        }
        return statePager
    }

    private fun refreshHouseList(pageIndex: Int, isRefresh: Boolean) {
        // The full-screen loading page shows only for a first page that is not a pull refresh:
        // initial load, filter change or error retry.
        if (pageIndex == HOUSE_LIST_START_INDEX && !isRefresh) statusPagerOf(refreshContainer).showLoading()
        // Filters go in first so the paging keys written after them win over any filter entry with
        // the same key.
        addRequestParams()
        // Each request asks for HOUSE_LIST_PAGE_SIZE (20) rows at the given page number, with rent
        // set to "true".
        mRequestParams[HOUSE_ROWS_KEY] = HOUSE_LIST_PAGE_SIZE.toString()
        mRequestParams[HOUSE_START_KEY] = pageIndex.toString()
        mRequestParams[HOUSE_RENT_KEY] = true.toString()
        mPresenter.onGetSecondHandHouseList(mRequestParams)
    }

    private fun addRequestParams() {
        //从筛选控件中获取用户选择的筛选参数
        val selectionResult: Map<String, String>? = selection_view.getSelectionResult()
        //清除所有参数
        mRequestParams.clear()
        setRequestParams(selectionResult)
    }

    /**
     * 拼接与筛选条件相关参数
     */
    private fun setRequestParams(dataMap: Map<String, String>?) {
        // A null selection result leaves the map empty apart from the paging keys.
        dataMap?.let { mRequestParams.putAll(it) }
    }

    fun showHouseSelectionView(bundle: Bundle) {

        val type = bundle.getInt("houseScreenType", 0)
        var isHideContainerView = false
        if (selection_container_view.visibility == View.VISIBLE) {
            // Tapping the open tab again closes the panel; a different tab swaps the content
            // without replaying the open animation.
            if (mHouseScreenType == type) {
                //当前点击类型和上次类型一致则关闭
                hideSelectionView(true)
                mHouseScreenType = -1
                return
            }
        } else {
            // The open animation runs only when the container was hidden before this call.
            isHideContainerView = true
        }

        val fragments = supportFragmentManager.fragments
        val transaction = supportFragmentManager.beginTransaction()

        fragments.run {
            forEach {
                // Removes every fragment the activity's manager holds, not only an earlier filter
                // fragment.
                transaction.remove(it)
            }
        }
        val dialogFragment = SelectionUtils.getFragment(bundle, object : SelectionResultCallBack {
            override fun result(result: SelectionResult?) {
                selection_view.processScreenResult(result)
            }

            override fun dismiss() {
                // 隐藏筛选页面
                hideSelectionView(true)
            }
        })
        transaction.add(R.id.selection_container, dialogFragment, dialogFragment.javaClass.name)
            .show(dialogFragment)
        transaction.commit()
        // Tapping the dimmed area around the panel closes it.
        selection_container_view.setOnClickListener {
            hideSelectionView(true)
        }
        showSelectionView(isHideContainerView)
        mHouseScreenType = type
    }

    fun hideSelectionView(isHideContainerView: Boolean) {
        // The inner panel disappears at once with its exit animation.
        selection_container.visibility = View.GONE
        selection_container.animation =
            AnimationUtils.loadAnimation(this, R.anim.pop_exit_to_scale_view)

        if (isHideContainerView) {
            // After 200 ms the outer container is hidden, the header handling is restored through
            // pageShowTopView(true) and the filter bar highlight is cleared. With false only the
            // inner panel is hidden.
            mHandle.postDelayed({
                // 要隐藏头部
                pageShowTopView(true)
                selection_container_view.visibility = View.GONE
                selection_view.clearSelectPosition()
            }, 200L)
        }
    }

    /**
     * 显示筛选布局容器
     */
    private fun showSelectionView(isNeedAnimation: Boolean) {
        selection_container_view.visibility = View.VISIBLE
        selection_container.visibility = View.VISIBLE
        if (isNeedAnimation) {
            selection_container.animation =
                AnimationUtils.loadAnimation(this, R.anim.pop_enter_from_scale_view)
        }
        // While the panel is open the scrolling header is GONE and the title is opaque.
        pageShowTopView(false)
    }

    /**
     * 隐藏滚动的头部，标题栏切换为不透明样式
     */
    private fun pageShowTopView(isShow: Boolean) {
        // Both branches force the opaque title, and the flag stays set until the app bar listener
        // clears it.
        isShowSelectionTime = true
        if (isShow) {
            // INVISIBLE plus an instant collapse keeps the layout stable after the panel closes
            // and marks the header for the app bar listener to restore.
            ll_top.visibility = View.INVISIBLE
            appbar_layout.setExpanded(false, false)
        } else {
            ll_top.visibility = View.GONE
        }
        layout_title_bg.alpha = 1f
        iv_back.setImageResource(R.drawable.ic_back_black)
        tv_title.setTextColor(ContextCompat.getColor(this, R.color.base_title_color))
    }

    fun getHongKongRateSuccess(data: HongKongRateBean.DataBean?) {
        // A missing rate does not block the list; it is still built and page 1 is requested.
        if (data == null) {
            initHouseListRecycler()
            return
        }
        val mRateUtils = RateUtils.getInstance()
        // The rate is stored in the RateUtils singleton before the list is built and its first
        // page requested.
        mRateUtils.setRate(data.rate.toString())

        initHouseListRecycler()
    }

    fun updateHouseList(mData: List<HongKongHouseMultipleItem>) {
        // Page 1 replaces the list; later pages are appended.
        if (mHouseStartIndex == HOUSE_LIST_START_INDEX) {
            if (mData.isEmpty()) {
                // An empty first page shows the empty page and returns early, so the load-more
                // setting is left as it was.
                statusPagerOf(refreshContainer).showEmpty()
                refreshContainer.finishRefresh()
                return
            }
            // During a pull refresh the refresh header is showing and the status page is not
            // switched.
            if (refreshContainer.state === RefreshState.None) {
                statusPagerOf(refreshContainer).showSuccess()
            }
            refreshContainer.finishRefresh()
            mHouseAdapter.setNewData(mData.toMutableList())
        } else {
            refreshContainer.finishLoadMore()
            mHouseAdapter.addData(mData)
        }

        if (mData.isEmpty()) {
            // Load-more is turned off only after a page comes back empty; any non-empty page, even
            // one shorter than 20, turns it back on.
            refreshContainer.setEnableLoadMore(false)
        } else {
            refreshContainer.setEnableLoadMore(true)
        }
    }

    fun updateLoadHouseListFail() {
        if (mHouseStartIndex == HOUSE_LIST_START_INDEX) {
            // The retry button reloads page 1 with the loading page.
            statusPagerOf(refreshContainer).showError().setOnClickListener(R.id.base_retry_click) {
                refreshHouseList(
                    mHouseStartIndex,
                    false
                )
            }
            refreshContainer.finishRefresh(false)
        } else {
            // Undoes the increment from the load-more listener so the same page is requested next
            // time.
            mHouseStartIndex -= 1
            refreshContainer.finishLoadMore(false)
        }
    }

    companion object {
        const val HOUSE_RENT_KEY = "rent"
        const val HOUSE_START_KEY = "pageOffset"
        const val HOUSE_ROWS_KEY = "pageRows"
        const val HOUSE_LIST_PAGE_SIZE: Int = 20
        const val HOUSE_LIST_START_INDEX: Int = 1
        const val DELAYED_TIME: Long = 300L
        /**
         * Also used as the float divisor for the title alpha.
         */
        private const val SCROLL_LENGTH = 200f
    }
}
