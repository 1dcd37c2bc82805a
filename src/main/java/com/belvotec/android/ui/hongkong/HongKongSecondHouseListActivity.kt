/*
 * Shows a paged list of Hong Kong second-hand or rental listings for one estate, with the mode
 * picked by a boolean extra. onCreate reads the intent, sets up the selection bar for sale or
 * rent, wires the list and refresh listeners, and then requests the first page. Every request goes
 * through refreshHouseList, which rebuilds mRequestParams from the selection bar's current result
 * plus the estate, page size and page index, and passes it to the presenter. The presenter answers
 * through updateHouseList or updateLoadHouseListFail. mHouseStartIndex is the shared page cursor:
 * pull-to-refresh and filter changes reset it, load-more increments it, and a failed load-more
 * steps it back.
 */
package com.belvotec.android.ui.hongkong

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.belvotec.module_base.util.SafeMainHandler
import cn.com.belvotec.module_base.view.StatusPager

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.base.web.AppWebActivity
import com.belvotec.android.ui.hongkong.adapter.HongKongSecondHouseListAdapter
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseListBean
import com.belvotec.android.ui.hongkong.presenter.HongKongSecondHouseListPresenter
import com.belvotec.android.ui.selection.callback.SelectionResultCallBack
import com.belvotec.android.ui.selection.result.SelectionResult
import com.belvotec.android.utils.SelectionUtils
import com.belvotec.android.widget.ColorDivItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

import kotlinx.android.synthetic.main.activity_hk_second_house_list.*

/**
 * 香港二手房、租房列表页
 */
class HongKongSecondHouseListActivity : AppBaseActivity() {

    companion object {
        const val EXTRA_ESTATE_ID = "estateId"
        const val EXTRA_COMMUNITY_NAME = "community_name"
        const val EXTRA_RENT = "rent"

        const val HOUSE_LIST_PAGE_SIZE = 20
        const val HOUSE_LIST_START_INDEX = 1
        const val HOUSE_START_KEY = "pageOffset"
        const val HOUSE_ROWS_KEY = "pageRows"
        const val HOUSE_ESTATE_ID = "estateId"
        const val HOUSE_RENT_KEY = "rent"

        /**
         * Launches the list. isRent switches the selection type, the adapter's mode, and whether a
         * rent flag is added to each request.
         */
        fun startMySelf(context: Context, estateId: String, communityName: String, isRent: Boolean) {
            val intent = Intent(context, HongKongSecondHouseListActivity::class.java)
            intent.putExtra(EXTRA_ESTATE_ID, estateId)
            intent.putExtra(EXTRA_COMMUNITY_NAME, communityName)
            intent.putExtra(EXTRA_RENT, isRent)
            context.startActivity(intent)
        }
    }


    // The houseScreenType of the filter panel that is currently open, or -1 when none is open. It
    // lets a second tap on the same tab close the panel.
    private var mHouseScreenType = -1

    private lateinit var mHouseAdapter: HongKongSecondHouseListAdapter
    private lateinit var mPresenter: HongKongSecondHouseListPresenter
    private lateinit var mHandle: SafeMainHandler

    // Cleared and refilled on every request, so keys from an earlier filter selection do not carry
    // over.
    private val mRequestParams = HashMap<String, String>()

    // Sent as pageOffset and counts pages from 1. For example, the third load sends pageOffset=3
    // with pageRows=20.
    private var mHouseStartIndex = HOUSE_LIST_START_INDEX

    private var isRent = false

    private var mEstateId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hk_second_house_list)
        mPresenter = HongKongSecondHouseListPresenter(this)
        mHandle = SafeMainHandler(this)
        // parseIntent must run before initScreenView and initView, because both of them read
        // isRent.
        parseIntent()
        initScreenView()
        initView()
        listener()
        // The initial load uses the start index with isRefresh false, so the full loading page is
        // shown.
        refreshHouseList(mHouseStartIndex, false)
    }

    override fun isStatusBarIconDrak(): Boolean {
        return true
    }

    override fun getStatusBarColor(): Int {
        return R.color.color_f4f5f9
    }

    private fun parseIntent() {
        intent?.let {
            isRent = it.getBooleanExtra(EXTRA_RENT, false)
            mEstateId = it.getStringExtra(EXTRA_ESTATE_ID).toString()
            val title = it.getStringExtra(EXTRA_COMMUNITY_NAME)
            findViewById<TextView>(R.id.tv_title).text = title
        }
    }

    private fun listener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // Tapping the title bar while the filter panel is open closes the panel.
        findViewById<ConstraintLayout>(R.id.cl_title).setOnClickListener {
            if (selection_container_view.visibility == View.VISIBLE) {
                hideSelectionView(true)
            }
        }

        // Pull-to-refresh restarts from the first page. isRefresh true skips the loading page,
        // because the refresh header is already showing.
        findViewById<SmartRefreshLayout>(R.id.refreshContainer).setOnRefreshListener {
            mHouseStartIndex = HOUSE_LIST_START_INDEX
            refreshHouseList(mHouseStartIndex, true)
        }

        findViewById<SmartRefreshLayout>(R.id.refreshContainer).setOnLoadMoreListener {
            // The cursor is advanced before the request, and updateLoadHouseListFail steps it back
            // if that page fails.
            mHouseStartIndex++
            refreshHouseList(mHouseStartIndex, false)

        }

        asou_floatBtn.setOnClickListener {
            AppWebActivity.startMySelf(this, "https://chat.example/mrapp/staging/staticResource/wmChat?cityName=深圳", "物密Chat")
        }
    }

    private fun initScreenView() {

        // Rental and sale modes give the selection bar different type values and listing types.
        // Rental mode also turns off the area filter.
        if (isRent) {
            selection_view.mHouseSelectionType = 8
            selection_view.mHouseSelectionNeedArea = false
            selection_view.setHouseTypeAndListingType("hk_renthouse", "RENT")
        } else {
            selection_view.mHouseSelectionType = 7
            selection_view.setHouseTypeAndListingType("hk_secondhouse", "SALE")
        }

        selection_view.setOnClickItemListener {
            showHouseSelectionView(it)
        }

        // Any applied filter result restarts paging from the first page as a refresh.
        selection_view.setOnScreenResultCallback {
            mHouseStartIndex = HOUSE_LIST_START_INDEX
            refreshHouseList(mHouseStartIndex, true)
        }
    }

    private fun initView() {
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.addItemDecoration(ColorDivItemDecoration.Builder().firstDivHeight(0).divHeight(1).build())
        mHouseAdapter = HongKongSecondHouseListAdapter(isRent).apply {
            setOnItemClickListener { adapter, _, position ->
                val item = adapter.data[position] as HongKongSecondHouseListBean
                HongKongSecondHouseDetailActivity.startMySelf(this@HongKongSecondHouseListActivity, item.serialNo)
            }
        }
        recyclerview.adapter = mHouseAdapter
    }

    private fun showHouseSelectionView(result: Bundle) {
        val houseScreenType = result.getInt("houseScreenType", 0)
        var isNeedAnimation = true
        // If a panel is already open, switching tabs swaps its content without replaying the enter
        // animation. Tapping the same tab closes the panel and resets mHouseScreenType.
        if (selection_container_view.visibility == View.VISIBLE) {
            isNeedAnimation = false
            if (mHouseScreenType == houseScreenType) {
                hideSelectionView(true)
                mHouseScreenType = -1
                return
            }
        }

        val fragmentManager: androidx.fragment.app.FragmentManager = supportFragmentManager
        val fragments: MutableList<Fragment> = fragmentManager.fragments
        val transaction = supportFragmentManager.beginTransaction()
        // Every fragment in the manager is removed, so only the newly built panel stays in the
        // container.
        if (fragments.isNotEmpty()) {
            fragments.forEach {
                transaction.remove(it)
            }
        }
        // A chosen result is passed to selection_view.processScreenResult, and dismiss closes the
        // panel.
        val fragment = SelectionUtils.getFragment(result, object : SelectionResultCallBack {
            override fun result(result: SelectionResult?) {
                selection_view.processScreenResult(result)
            }

            override fun dismiss() {
                hideSelectionView(true)
            }
        })
        transaction.add(R.id.selection_container, fragment, fragment::class.java.name).show(fragment)
        transaction.commit()

        // Tapping the container view around the panel closes it.
        selection_container_view.setOnClickListener { hideSelectionView(true) }
        showSelectionView(isNeedAnimation)
        mHouseScreenType = houseScreenType
    }

    /**
     * param isHideContainerView 是否需要隐藏筛选容器
     */
    fun hideSelectionView(isHideContainerView: Boolean) {
        // The inner container hides at once with the exit animation. The outer view hides 200 ms
        // later, and the bar's selected tab is cleared at that point. With false, only the inner
        // panel hides.
        selection_container.apply {
            visibility = View.GONE
            animation = AnimationUtils.loadAnimation(this@HongKongSecondHouseListActivity, R.anim.pop_exit_to_scale_view)
        }
        if (isHideContainerView) {
            mHandle.postDelayed({
                selection_container_view.visibility = View.GONE
                selection_view.clearSelectPosition()
            }, 200L)
        }
    }

    /**
     * 显示筛选界面
     * param isNeedAnimation 是否需要动画
     */
    private fun showSelectionView(isNeedAnimation: Boolean) {
        selection_container_view.visibility = View.VISIBLE
        selection_container.visibility = View.VISIBLE
        if (isNeedAnimation) {
            selection_container.animation = AnimationUtils.loadAnimation(this, R.anim.pop_enter_from_scale_view)
        }
    }

    /**
     * 刷新数据
     */
    private fun refreshHouseList(houseStartIndex: Int, isRefresh: Boolean) {
        // Only a first-page load that is not a pull-to-refresh shows the loading page. This covers
        // the initial load and a retry from the error page.
        if (houseStartIndex == HOUSE_LIST_START_INDEX && !isRefresh) {
            statusPagerOf(refreshContainer).showLoading()
        }
        // The selection result is copied in first, so the fixed keys set below overwrite any
        // filter keys with the same names.
        addRequestParams()
        mRequestParams[HOUSE_ESTATE_ID] = mEstateId
        mRequestParams[HOUSE_ROWS_KEY] = HOUSE_LIST_PAGE_SIZE.toString()
        mRequestParams[HOUSE_START_KEY] = houseStartIndex.toString()
        // The rent key is added only in rental mode. In sale mode the key is absent rather than
        // set to false.
        if (isRent) {
            mRequestParams[HOUSE_RENT_KEY] = "true"
        }
        mPresenter.onGetSecondHandHouseList(mRequestParams)
    }

    private fun addRequestParams() {
        val result = selection_view.getSelectionResult()
        mRequestParams.clear()
        setRequestParams(result)
    }

    private fun setRequestParams(data: Map<String, String>?) {
        // A null selection result returns early, which leaves the map with no filter keys.
        mRequestParams.putAll(data ?: return)
    }

    fun updateHouseList(mData: List<HongKongSecondHouseListBean>) {
        // First-page results replace the adapter data, and later pages are appended. An empty
        // first page shows the empty view and stops there.
        if (mHouseStartIndex == HOUSE_LIST_START_INDEX) {
            if (mData.isEmpty()) {
                statusPagerOf(refreshContainer).showEmpty()
                refreshContainer.finishRefresh()
                return
            }

            // The content view is shown only when no pull-to-refresh is running. During a
            // pull-to-refresh, the content is already visible.
            if (refreshContainer.state == RefreshState.None) {
                statusPagerOf(refreshContainer).showSuccess()
            }

            refreshContainer.finishRefresh()
            mHouseAdapter.setNewData(mData)
        } else {
            refreshContainer.finishLoadMore()
            mHouseAdapter.addData(mData)
        }

        // Load-more is turned off after an empty page and back on after any non-empty page, so
        // paging stops at the first empty response.
        if (mData.isEmpty()) {
            refreshContainer.setEnableLoadMore(false)
        } else {
            refreshContainer.setEnableLoadMore(true)
        }
    }

    fun updateLoadHouseListFail() {
        // If the first page fails, the error page's retry button reloads that page. If a load-more
        // fails, the cursor rolls back so the next load-more asks for the same page again.
        if (mHouseStartIndex == HOUSE_LIST_START_INDEX) {
            statusPagerOf(refreshContainer).showError()?.setOnClickListener(R.id.base_retry_click) {
                refreshHouseList(mHouseStartIndex, false)
            }
            refreshContainer.finishRefresh(false)
        } else {
            mHouseStartIndex--
            refreshContainer.finishLoadMore(false)
        }
    }

    /**
     * 获取或创建列表区域的状态页
     */
    private fun statusPagerOf(view: View): StatusPager {
        // One StatusPager is cached per view in mStatusPagerMap, so repeated calls reuse the same
        // pager.
        val pager: StatusPager
        if (mStatusPagerMap.containsKey(view)) {
            pager = mStatusPagerMap[view]!!
            // 重试由错误页自己的点击事件处理
            pager.setRetryClickListener { _, _ -> }
        } else {
            // The first call builds the pager with the base loading, empty and error layouts and
            // registers base_retry_click as its retry button.
            pager = StatusPager.builder(view)
                .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                .setRetryClickListener { _, _ -> }
                .build()
            mStatusPagerMap[view] = pager
        }
        return pager
    }
}
