/*
 * Shows a paged news list for a code read from the launching intent's URI, and opens a detail
 * screen when an item is tapped. onCreate wires the views and asks the presenter for the first
 * page. Refresh and load-more set mNewsStartIndex before each request. The presenter answers
 * through updateNewsList or updateNewsListFail, which read the same index to decide whether to
 * replace or extend the list. A StatusPager cached per view in mStatusPagerMap shows the empty,
 * error or success view over the refresh container.
 */
package com.belvotec.android.ui.hongkong

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.belvotec.module_base.util.UIUtil
import cn.com.belvotec.module_base.view.StatusPager
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.hongkong.adapter.HongKongNewsListAdapter
import com.belvotec.android.ui.hongkong.bean.HongKongNewsListBean
import com.belvotec.android.ui.hongkong.presenter.HongKongNewsPresenter
import com.belvotec.android.widget.ColorDivItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

class HongKongNewsListActivity : AppBaseActivity() {
    companion object {
        /**
         * Pages are numbered from 1, and each request asks for 20 items.
         */
        const val NEWS_LIST_START_INDEX = 1
        const val NEWS_LIST_PAGE_SIZE = 20
    }

    /**
     * Keeps its default when the intent carries no data URI.
     */
    private var code: String = ""
    private var title: String = "示例房产"
    private lateinit var mAdapter: HongKongNewsListAdapter
    private lateinit var mPresenter: HongKongNewsPresenter
    /**
     * Page number of the latest request, shared by the refresh listeners and the presenter
     * callbacks.
     */
    private var mNewsStartIndex: Int = NEWS_LIST_START_INDEX

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hong_kong_news_list)
        mPresenter = HongKongNewsPresenter(this)
        initTitle()
        // Must run before the first request below, because it sets code.
        parseIntent()
        initRecycler()
        listener()
        mPresenter.getHongKongNewHouseList(code, mNewsStartIndex, NEWS_LIST_PAGE_SIZE)
    }

    private fun initTitle() {
        val rlTitle = findViewById<RelativeLayout>(R.id.layout_title)
        val titleLp = rlTitle.layoutParams as? ConstraintLayout.LayoutParams
        val statusHeight = UIUtil.getStatusBarHeight()
        // The title sits below the status bar plus 10dp, since getStatusBarColor makes the status
        // bar transparent. If the params are not ConstraintLayout params, the margin is left
        // unchanged.
        titleLp?.topMargin = statusHeight + UIUtil.dip2px(10f)
        // Reassigning the params makes the view apply the new margin.
        findViewById<RelativeLayout>(R.id.layout_title).layoutParams = titleLp
    }

    private fun listener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener{
            finish()
        }
        findViewById<SmartRefreshLayout>(R.id.refreshContainer).setOnRefreshListener {
            // Resetting to the first page makes updateNewsList replace the list rather than append
            // to it.
            mNewsStartIndex = NEWS_LIST_START_INDEX
            mPresenter.getHongKongNewHouseList(code, mNewsStartIndex, NEWS_LIST_PAGE_SIZE)
        }
        findViewById<SmartRefreshLayout>(R.id.refreshContainer).setOnLoadMoreListener {
            // The index moves forward before the request; updateNewsListFail moves it back if that
            // page fails.
            mNewsStartIndex += 1
            mPresenter.getHongKongNewHouseList(code, mNewsStartIndex, NEWS_LIST_PAGE_SIZE)
        }
    }

    private fun parseIntent() {
        val data = intent.data
        run {
            if (data != null) {
                // Both values come from query parameters of the data URI; the title is also shown
                // at once.
                code = data.getQueryParameter("code").toString()
                title = data.getQueryParameter("title").toString()
                findViewById<TextView>(R.id.tv_title).text = title
            }
        }
    }

    private fun initRecycler() {
        findViewById<RecyclerView>(R.id.rv_news_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_news_list).addItemDecoration(
            ColorDivItemDecoration.Builder()
                .firstDivHeight(0)
                .divHeight(1)
                .build()
        )
        mAdapter = HongKongNewsListAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                val item = adapter.data[position] as HongKongNewsListBean.DataBean
                // The tapped row is cast to DataBean, and its id and title are passed to the
                // detail screen.
                HongKongNewsDetailActivity.startMySelf(this@HongKongNewsListActivity, item.id, item.title)
            }
        }
        findViewById<RecyclerView>(R.id.rv_news_list).adapter = mAdapter
    }

    // Returns the status pager cached for the view, building and caching one if needed
    private fun statusPagerOf(view: View): StatusPager {
        val pager: StatusPager
        // A cached pager has its retry listener reset to a no-op. Retry works through the click
        // listener that updateNewsListFail attaches.
        if (mStatusPagerMap.containsKey(view)) {
            pager = mStatusPagerMap[view]!!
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

    fun updateNewsList(mData: List<HongKongNewsListBean.DataBean>) {
        // The first page replaces the adapter's data; any later page is appended.
        if (mNewsStartIndex == NEWS_LIST_START_INDEX) {
            if (mData.isEmpty()) {
                statusPagerOf(findViewById<SmartRefreshLayout>(R.id.refreshContainer)).showEmpty()
                findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishRefresh()
                // An empty first page still clears the adapter, so items from an earlier load do
                // not stay visible.
                mAdapter.setData(mData.toMutableList())
                return
            }
            // The success view is only swapped in when no pull refresh is in progress, such as the
            // first load or a retry.
            if (findViewById<SmartRefreshLayout>(R.id.refreshContainer).state == RefreshState.None) {
                statusPagerOf(findViewById<SmartRefreshLayout>(R.id.refreshContainer)).showSuccess()
            }
            findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishRefresh()
            mAdapter.setData(mData.toMutableList())
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishLoadMore()
            mAdapter.addData(mData)
        }
        // An empty page turns load-more off and a non-empty page turns it back on. For example, if
        // page 3 returns 0 items the footer stops, and a later refresh that returns 20 items
        // enables it again.
        if (mData.isEmpty()) {
            findViewById<SmartRefreshLayout>(R.id.refreshContainer).setEnableLoadMore(false)
        } else {
            findViewById<SmartRefreshLayout>(R.id.refreshContainer).setEnableLoadMore(true)
        }
    }

    fun updateNewsListFail() {
        // Only a failed first page shows the error view. A failed later page steps the index
        // back and stops the footer.
        if (mNewsStartIndex == NEWS_LIST_START_INDEX) {
            statusPagerOf(findViewById<SmartRefreshLayout>(R.id.refreshContainer)).showError()?.setOnClickListener(
                R.id.base_retry_click
            ) { v: View? ->
                mPresenter.getHongKongNewHouseList(
                    code,
                    mNewsStartIndex,
                    NEWS_LIST_PAGE_SIZE
                )
            }
            // The refresh header is finished and marked as failed.
            findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishRefresh(false)
        } else {
            // For example, if load-more moved the index from 2 to 3 and page 3 fails, it goes back
            // to 2, so the next load-more asks for page 3 again.
            mNewsStartIndex -= 1
            findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishLoadMore(false)
        }
    }

    override fun getStatusBarColor(): Int {
        // The layout draws under the status bar, which is why initTitle adds the status bar height
        // to the title margin.
        return android.R.color.transparent
    }

    override fun isStatusBarIconDrak() = false


}
