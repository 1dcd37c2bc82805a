/*
 * Shows a paged list of evaluations for one listing, identified by the nid and listing type passed
 * in the launching Intent. onCreate reads the extras, builds the list and its adapter, wires
 * pull-to-refresh and load-more, then asks the presenter for page 1. Each request carries the
 * current page number, which the refresh and load-more listeners reset or advance before calling
 * getData. The public updateList and updateDataFail take a request's outcome and pick between the
 * status pager's loading, empty, error and success views and the refresh layout's indicators,
 * based on whether page is still the first page.
 */
package com.belvotec.android.ui.housedetails.secondHouse

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.view.StatusPager

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.housedetails.secondHouse.adapter.HouseEvaluationListAdapter
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHouseEvaluationBean
import com.belvotec.android.ui.housedetails.secondHouse.presenter.HouseEvaluationListPresenter
import com.belvotec.android.widget.ColorDivItemDecoration
import com.scwang.smart.refresh.layout.constant.RefreshState

import kotlinx.android.synthetic.main.activity_house_evaluation.*

class HouseEvaluationListActivity : AppBaseActivity() {
    companion object {
        /**
         * Page numbering starts at 1, and every first-page check in this class compares page
         * against this value rather than zero.
         */
        private const val INDEX_PAGE_START = 1
        /**
         * Also the load-more threshold: a page that returns fewer than 20 items is treated as the
         * last one.
         */
        private const val PAGE_SIZE = 20

        const val EXTRA_NID = "extra_nid"
        const val EXTRA_TYPE = "listingType"

        /**
         * Both values travel as string extras under EXTRA_NID and EXTRA_TYPE, the same keys
         * parseIntent reads back.
         */
        fun startMySelf(context: Context, nid: String, listingType: String) {
            val intent = Intent(context, HouseEvaluationListActivity::class.java)
            intent.putExtra(EXTRA_NID, nid)
            intent.putExtra(EXTRA_TYPE, listingType)
            context.startActivity(intent)
        }
    }

    // Load-more advances this, pull-to-refresh resets it to the start, and updateDataFail steps it
    // back when a later page fails, so after a failed load-more it names the last page that
    // loaded.
    private var page = INDEX_PAGE_START
    private var nid = ""
    // parseIntent overwrites this before the adapter is built, which is why initRecycler must run
    // after parseIntent.
    private var listingType = "SALE"
    private lateinit var mPresenter: HouseEvaluationListPresenter
    private var mAdapter: HouseEvaluationListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_house_evaluation)
        setTitle("房源评价")
        mPresenter = HouseEvaluationListPresenter(this)

        // Must come before initRecycler, which passes listingType to the adapter constructor.
        parseIntent()
        initRecycler()
        listener()
        // Passing false makes this first request show the full-page loading view instead of the
        // pull indicator.
        getData(false)
    }

    private fun listener() {
        refreshLayout.setOnRefreshListener {
            // Pull-to-refresh restarts from page 1 and passes true, so the loading view is not
            // laid over the list the user is pulling.
            page = INDEX_PAGE_START
            this.getData(true)
        }
        refreshLayout.setOnLoadMoreListener {
            // The page is incremented before the request, and updateDataFail undoes this step if
            // the request fails.
            page++
            getData(false)
        }
    }

    private fun parseIntent() {
        intent?.let {
            // getStringExtra returns null for an absent key, and toString on a null String? yields
            // the text "null", so a missing extra replaces the default with "null" instead of
            // leaving it unchanged.
            nid = it.getStringExtra(EXTRA_NID).toString()
            listingType = it.getStringExtra(EXTRA_TYPE).toString()
        }
    }

    private fun initRecycler() {
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.addItemDecoration(ColorDivItemDecoration.Builder().divHeight(1).firstDivHeight(0).build())
        mAdapter = HouseEvaluationListAdapter(listingType)
        recycler.adapter = mAdapter
    }

    private fun getData(isRefresh: Boolean) {
        // Only an initial first-page load shows the loading view; refresh and load-more rely on
        // the refresh layout's own indicators.
        if (page == INDEX_PAGE_START && !isRefresh) {
            // Reuse the status pager cached for this view, or build and cache a new one
            val statusView: View = refreshLayout
            val pager: StatusPager
            if (mStatusPagerMap.containsKey(statusView)) {
                pager = mStatusPagerMap[statusView]!!
                pager.setRetryClickListener(object : StatusPager.OnClickListener {
                    override fun onClick(statePager: StatusPager, v: View) {
                    }
                })
            } else {
                pager = StatusPager.builder(statusView).loadingViewLayout(R.layout.base_page_loading).emptyViewLayout(R.layout.base_page_empty)
                    .errorViewLayout(R.layout.base_page_error).addRetryButtonId(R.id.base_retry_click).setRetryClickListener(object : StatusPager.OnClickListener {
                        override fun onClick(statePager: StatusPager, v: View) {
                        }
                    })
                    .build()
                mStatusPagerMap[statusView] = pager
            }
            pager.showLoading()
        }
        // Sends the current page with a fixed size of 20, along with the city selected in
        // LocationSingleton.
        mPresenter.onGetComment(nid, listingType, LocationSingleton.get().selectCity, page, PAGE_SIZE)
    }

    fun updateList(data: SecondHouseEvaluationBean) {
        tv_evaluation_num.visibility = View.VISIBLE
        // The header total comes from the response's count, not from the number of rows loaded so
        // far.
        tv_evaluation_num.text = "房源评价（${data.data.count}条）"
        val comment = data.data.comment
        // The page number decides between replacing and appending: page 1 replaces the adapter's
        // rows, and later pages append to them.
        if (page == INDEX_PAGE_START) {
            // An empty or null first page ends the refresh, clears the adapter, shows the empty view
            // and returns early, so the load-more toggle below is skipped on this path.
            if (comment.isNullOrEmpty()) {
                val statusView: View = refreshLayout
                val pager: StatusPager
                if (mStatusPagerMap.containsKey(statusView)) {
                    pager = mStatusPagerMap[statusView]!!
                    pager.setRetryClickListener(object : StatusPager.OnClickListener {
                        override fun onClick(statePager: StatusPager, v: View) {
                        }
                    })
                } else {
                    pager = StatusPager.builder(statusView).loadingViewLayout(R.layout.base_page_loading).emptyViewLayout(R.layout.base_page_empty)
                        .errorViewLayout(R.layout.base_page_error).addRetryButtonId(R.id.base_retry_click).setRetryClickListener(object : StatusPager.OnClickListener {
                            override fun onClick(statePager: StatusPager, v: View) {
                            }
                        })
                        .build()
                    mStatusPagerMap[statusView] = pager
                }
                pager.showEmpty()
                refreshLayout.finishRefresh()
                // orEmpty turns a null list into an empty one, so the adapter is cleared whether
                // the list was null or empty.
                mAdapter?.setData(comment.orEmpty().toMutableList())
                return
            }
            refreshLayout.finishRefresh()
            // showSuccess runs only when the refresh layout reports RefreshState.None right after
            // finishRefresh.
            if (refreshLayout.state == RefreshState.None) {
                val statusView: View = refreshLayout
                val pager: StatusPager
                if (mStatusPagerMap.containsKey(statusView)) {
                    pager = mStatusPagerMap[statusView]!!
                    pager.setRetryClickListener(object : StatusPager.OnClickListener {
                        override fun onClick(statePager: StatusPager, v: View) {
                        }
                    })
                } else {
                    pager = StatusPager.builder(statusView).loadingViewLayout(R.layout.base_page_loading).emptyViewLayout(R.layout.base_page_empty)
                        .errorViewLayout(R.layout.base_page_error).addRetryButtonId(R.id.base_retry_click).setRetryClickListener(object : StatusPager.OnClickListener {
                            override fun onClick(statePager: StatusPager, v: View) {
                            }
                        })
                        .build()
                    mStatusPagerMap[statusView] = pager
                }
                pager.showSuccess()
            }
            // The non-null assertion holds because the null-or-empty case already returned above.
            mAdapter?.setData(comment!!.toMutableList())
        } else {
            refreshLayout.finishLoadMore()
            mAdapter?.addData(comment)
        }

        // Elvis binds tighter than >=, so this reads as (size ?: 0) >= 20. A full page of 20
        // enables load-more, while a page of 7, or a null list counted as 0, disables it.
        if (comment?.size ?: 0 >= PAGE_SIZE) {
            refreshLayout.setEnableLoadMore(true)
        } else {
            refreshLayout.setEnableLoadMore(false)
        }
    }

    // The count header is hidden on every failure, whether it was the first page or a later one.
    fun updateDataFail() {
        tv_evaluation_num.visibility = View.GONE
        val statusView: View = refreshLayout
        val pager: StatusPager
        if (mStatusPagerMap.containsKey(statusView)) {
            pager = mStatusPagerMap[statusView]!!
            pager.setRetryClickListener(object : StatusPager.OnClickListener {
                override fun onClick(statePager: StatusPager, v: View) {
                }
            })
        } else {
            pager = StatusPager.builder(statusView).loadingViewLayout(R.layout.base_page_loading).emptyViewLayout(R.layout.base_page_empty)
                .errorViewLayout(R.layout.base_page_error).addRetryButtonId(R.id.base_retry_click).setRetryClickListener(object : StatusPager.OnClickListener {
                    override fun onClick(statePager: StatusPager, v: View) {
                    }
                })
                .build()
            mStatusPagerMap[statusView] = pager
        }
        // Ends whichever indicator matches the current page, with false marking it as failed;
        // only a failed first page shows the error view.
        if (page == INDEX_PAGE_START) {
            pager.showError()
            refreshLayout.finishRefresh(false)
        } else {
            // Reverts the increment from the load-more listener, so the next load-more asks for
            // the same page again.
            page--
            refreshLayout.finishLoadMore(false)
        }
    }
}
