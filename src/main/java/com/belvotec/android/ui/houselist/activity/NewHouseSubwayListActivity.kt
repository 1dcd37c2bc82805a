/*
 * Shows a paged list of new houses for the selected city, filtered by a fixed light-spot value,
 * and opens details, search or chat from it. onCreate creates the presenter, then initCreate sets
 * up the list and listeners and asks for the first page. The presenter answers through
 * updateHouseList or updateLoadHouseListFail. mHouseStartIndex is shared state: pull-to-refresh
 * resets it to 1, load-more raises it and a failed later page lowers it again, so both callbacks
 * tell a first page from an appended one by comparing it with HOUSE_LIST_START_INDEX. A
 * StatusPager over the refresh container shows the loading, empty and error states of the first
 * page.
 */
package com.belvotec.android.ui.houselist.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.view.StatusPager

import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.customer.Live800ChattingActivity
import com.belvotec.android.ui.housedetails.newhouse.NewHouseDetailsActivity
import com.belvotec.android.ui.houselist.adapter.NewHouseSubwayAdapter
import com.belvotec.android.ui.houselist.bean.NewHouseListBean
import com.belvotec.android.ui.houselist.presenter.NewHouseSubwayListPresenter
import com.belvotec.android.ui.search.SearchActivity
import com.belvotec.android.widget.ColorDivItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

class NewHouseSubwayListActivity : AppBaseActivity(), View.OnClickListener {
    companion object {
        /**
         * "start" carries a page number that grows by one per load-more, not a row offset, and
         * each request asks for 20 rows.
         */
        const val HOUSE_LIST_PAGE_SIZE = 20
        const val HOUSE_LIST_START_INDEX = 1
        const val HOUSE_LIGHT_SPOT_KEY = "lightSpot"
        const val HOUSE_CITY_NAME_KEY = "cityName"
        const val HOUSE_ROWS_KEY = "rows"
        const val HOUSE_START_KEY = "start"
    }

    private lateinit var mPresenter: NewHouseSubwayListPresenter
    private lateinit var houseListAdapter: NewHouseSubwayAdapter
    private var mHouseType = "newHouses"
    private var mHouseListingType = "SALE"
    private var mHouseStartIndex = HOUSE_LIST_START_INDEX
    /**
     * Reused for every request; refreshHouseList overwrites all four keys before each call, so no
     * value from an earlier page is carried over.
     */
    private val mRequestParams = HashMap<String, String>()

    override fun getActionBarLayoutResId(): Int {
        return R.layout.layout_house_list_actionbar
    }

    @DoubleClick
    override fun onClick(v: View?) {
        if (v == findViewById<ImageView>(R.id.base_actionbar_back)) {
            finish()
        } else if (v == findViewById<LinearLayout>(R.id.house_list_search_layout)) {
            val intent = Intent(this, SearchActivity::class.java);
            // Passes the house and listing type on so the search screen stays in the same category
            // as this list.
            intent.putExtra("HOUSE_TYPE_EXTRA", mHouseType)
            intent.putExtra("LISTING_TYPE_EXTRA", mHouseListingType)
            startActivity(intent)
        } else if (v == findViewById<ImageView>(R.id.living_customer_img)) {
            Live800ChattingActivity.startChatting(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_house_subway_list)
        mPresenter = NewHouseSubwayListPresenter(this)
        initCreate()
    }

    private fun initCreate() {
        supportActionBar?.elevation = 0f
        val searchTv = findViewById<TextView>(R.id.search_tv)
        searchTv.text = "搜索新房"
        initRecycler()
        listener()
        // The first load passes isRefresh false, so the pager's full-page loading view is shown.
        refreshHouseList(mHouseStartIndex, false)
    }

    private fun initRecycler() {
        findViewById<RecyclerView>(R.id.rv_house_list).layoutManager = LinearLayoutManager(this)
        // A first divider height of 0 leaves no line above the first item, with a 1-pixel line
        // between items.
        findViewById<RecyclerView>(R.id.rv_house_list).addItemDecoration(
            ColorDivItemDecoration.Builder().firstDivHeight(
                0
            ).divHeight(1).build()
        );
        houseListAdapter = NewHouseSubwayAdapter()
        findViewById<RecyclerView>(R.id.rv_house_list).adapter = houseListAdapter
        houseListAdapter.setOnItemClickListener { _, _, position ->
            val houseListBean = houseListAdapter.getItem(position) as NewHouseListBean.DataBean
            startActivity(
                NewHouseDetailsActivity.getStartIntent(
                    this,
                    houseListBean.nid,
                    houseListBean.fid,
                    houseListBean.cityCore,
                    LocationSingleton.get().selectCity,
                    "1"
                )
            )
        }
    }

    private fun listener() {
        findViewById<ImageView>(R.id.base_actionbar_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.house_list_search_layout).setOnClickListener(this)
        findViewById<ImageView>(R.id.living_customer_img).setOnClickListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshContainer).setOnRefreshListener {
            // A pull-to-refresh always restarts at page 1 and passes isRefresh true, so the
            // loading view is not laid over the list.
            mHouseStartIndex = HOUSE_LIST_START_INDEX
            refreshHouseList(mHouseStartIndex, true)
        }
        findViewById<SmartRefreshLayout>(R.id.refreshContainer).setOnLoadMoreListener {
            // The index is raised before the request. If it fails, updateLoadHouseListFail lowers
            // it, so a failure on page 3 returns the index to 2 and the next load-more asks for
            // page 3 again.
            mHouseStartIndex += 1
            refreshHouseList(mHouseStartIndex, false)
        }
    }

    // Returns the cached status pager for the view, building and caching it on first use.
    private fun statusPager(view: View): StatusPager {
        val pager: StatusPager
        if (mStatusPagerMap.containsKey(view)) {
            pager = mStatusPagerMap[view]!!
            // A cached pager has its retry listener reset to a no-op, and retry handling is
            // attached to the error view in updateLoadHouseListFail instead.
            pager.setRetryClickListener { _, _ -> }
        } else {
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

    fun updateHouseList(mData: MutableList<NewHouseListBean.DataBean>) {
        if (mHouseStartIndex == HOUSE_LIST_START_INDEX) {
            // An empty first page shows the empty view, finishes the refresh and returns before
            // load-more is toggled.
            if (mData.isEmpty()) {
                statusPager(findViewById<SmartRefreshLayout>(R.id.refreshContainer)).showEmpty()
                findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishRefresh()
                return
            } else {
                // The pager is switched to success only while the refresh layout is idle, which is
                // the case after the initial load or an error retry.
                if (findViewById<SmartRefreshLayout>(R.id.refreshContainer).state == RefreshState.None) {
                    statusPager(findViewById<SmartRefreshLayout>(R.id.refreshContainer)).showSuccess()
                }
                findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishRefresh()
                houseListAdapter.setNewData(mData)
            }
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishLoadMore()
            houseListAdapter.addData(mData)
        }
        // Only an empty page turns load-more off. A short non-empty page still turns it on, so one
        // more empty request is needed to reach the end.
        if (mData.isEmpty()) {
            findViewById<SmartRefreshLayout>(R.id.refreshContainer).setEnableLoadMore(false)
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshContainer).setEnableLoadMore(true)
        }
    }

    fun updateLoadHouseListFail() {
        if (mHouseStartIndex == HOUSE_LIST_START_INDEX) {
            // showError may return null, in which case no retry handler is attached. A retry
            // reloads page 1 with the loading view.
            val helper = statusPager(findViewById<SmartRefreshLayout>(R.id.refreshContainer)).showError()
            helper?.setOnClickListener(R.id.base_retry_click) {
                refreshHouseList(mHouseStartIndex, false)
            }
            // Passing false ends the refresh as a failure.
            findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishRefresh(false)
        } else {
            // Undoes the increment made in the load-more listener, keeping the index on the last
            // page that loaded.
            mHouseStartIndex -= 1
            findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishLoadMore(false)
        }
    }

    private fun refreshHouseList(pageIndex: Int, isRefresh: Boolean) {
        // The loading view appears only for a first page that was not started by pull-to-refresh,
        // which covers the initial load and an error retry.
        if (pageIndex == HOUSE_LIST_START_INDEX && !isRefresh) {
            statusPager(findViewById<SmartRefreshLayout>(R.id.refreshContainer)).showLoading()
        }
        mRequestParams[HOUSE_LIGHT_SPOT_KEY] = "地铁沿线"
        // The city is read at request time, so a changed selection applies on the next refresh or
        // page.
        mRequestParams[HOUSE_CITY_NAME_KEY] = LocationSingleton.get().selectCity
        mRequestParams[HOUSE_ROWS_KEY] = HOUSE_LIST_PAGE_SIZE.toString()
        mRequestParams[HOUSE_START_KEY] = pageIndex.toString()
        mPresenter.onGetNewHouseList(mRequestParams)
    }

}
