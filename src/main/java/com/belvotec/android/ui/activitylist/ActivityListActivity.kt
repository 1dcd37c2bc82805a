/*
 * Lists activities in a RecyclerView inside a SmartRefreshLayout. It switches that layout between
 * empty, success and error pages through StatusPager. onCreate builds the presenter and the list,
 * then asks the presenter for data, and the presenter reports back through getDataSuccess or
 * updateDataFail. Each callback looks up the StatusPager cached in mStatusPagerMap for the refresh
 * layout, building and caching one on first use. Load more is turned off, so the list changes only
 * through these callbacks.
 */
package com.belvotec.android.ui.activitylist

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.view.StatusPager

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.activitylist.adapter.ActivityListAdapter
import com.belvotec.android.ui.activitylist.bean.ActivityListBean
import com.belvotec.android.ui.activitylist.presenter.ActivityListPresenter
import com.belvotec.android.widget.ColorDivItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

class ActivityListActivity: AppBaseActivity() {

    /**
     * This is lateinit and assigned in initCreate, so reading it earlier throws.
     */
    lateinit var mPresenter: ActivityListPresenter
    private var mAdapter: ActivityListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        // This must run before getActivityList, because it creates mPresenter and the adapter that
        // the callbacks fill.
        initCreate()
        mPresenter.getActivityList()

    }

    private fun initCreate() {
        setTitle(getString(R.string.activity_list))
        mPresenter = ActivityListPresenter(this)
        initRecycler()
    }

    private fun initRecycler(){
        findViewById<SmartRefreshLayout>(R.id.refreshContainer).setEnableLoadMore(false)
        findViewById<RecyclerView>(R.id.act_list_recycler).layoutManager =
                LinearLayoutManager(this)

        // Adds dividers 15 high between items and 10 above the first item.
        findViewById<RecyclerView>(R.id.act_list_recycler).addItemDecoration(ColorDivItemDecoration.Builder()
            .divHeight(15).firstDivHeight(10).build())
        mAdapter = ActivityListAdapter()
        findViewById<RecyclerView>(R.id.act_list_recycler).adapter = mAdapter
    }

    /**
     * Called with the fetched list. An empty list shows the empty page and returns before the
     * adapter is touched, so the previous rows stay in it.
     */
    fun getDataSuccess(activityList: MutableList<ActivityListBean.DataBean>) {
        if(activityList.isEmpty()){
            val view: View = findViewById<SmartRefreshLayout>(R.id.refreshContainer)
            val statePager: StatusPager
            // A pager is reused if one is cached for this view, after its retry listener is
            // replaced. Otherwise a new one is built with the base loading, empty and error
            // layouts.
            if (mStatusPagerMap.containsKey(view)) {
                statePager = mStatusPagerMap[view]!!
                statePager.setRetryClickListener(object: StatusPager.OnClickListener {
                    override fun onClick(pager: StatusPager, view: View) {
                    }
                })
            } else {
                statePager = StatusPager.builder(view)
                    .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                    .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                    .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                    .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                    .setRetryClickListener(object: StatusPager.OnClickListener {
                        override fun onClick(pager: StatusPager, view: View) {
                        }
                    })
                    .build()
                // Caching by view lets later calls reuse this pager rather than build a second one
                // for the same layout.
                mStatusPagerMap.put(view, statePager)
            }
            statePager.showEmpty()
            return;
        }

        // finishRefresh ends any pull to refresh in progress. The pager is switched to success
        // only when the layout then reports state None. In any other state, only the adapter data
        // changes.
        findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishRefresh()
        if (findViewById<SmartRefreshLayout>(R.id.refreshContainer).state == RefreshState.None) {//RefreshState状态枚举
            val view: View = findViewById<SmartRefreshLayout>(R.id.refreshContainer)
            val statePager: StatusPager
            if (mStatusPagerMap.containsKey(view)) {
                statePager = mStatusPagerMap[view]!!
                statePager.setRetryClickListener(object: StatusPager.OnClickListener {
                    override fun onClick(pager: StatusPager, view: View) {
                    }
                })
            } else {
                statePager = StatusPager.builder(view)
                    .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                    .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                    .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                    .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                    .setRetryClickListener(object: StatusPager.OnClickListener {
                        override fun onClick(pager: StatusPager, view: View) {
                        }
                    })
                    .build()
                mStatusPagerMap.put(view, statePager)
            }
            statePager.showSuccess()
        }
        // mAdapter is assigned in initRecycler, so after onCreate this always hands the list to
        // the adapter.
        mAdapter?.setData(activityList)
    }

    /**
     * Shows the error page over the refresh layout, using the same lookup that reuses or creates
     * the pager. It then ends refreshing with a failed result.
     */
    fun updateDataFail() {
        val view: View = findViewById<SmartRefreshLayout>(R.id.refreshContainer)
        val statePager: StatusPager
        if (mStatusPagerMap.containsKey(view)) {
            statePager = mStatusPagerMap[view]!!
            statePager.setRetryClickListener(object: StatusPager.OnClickListener {
                override fun onClick(pager: StatusPager, view: View) {
                }
            })
        } else {
            statePager = StatusPager.builder(view)
                .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                .setRetryClickListener(object: StatusPager.OnClickListener {
                    override fun onClick(pager: StatusPager, view: View) {
                    }
                })
                .build()
            mStatusPagerMap.put(view, statePager)
        }
        statePager.showError()
        // Passing false ends the refresh as unsuccessful, not as a success.
        findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishRefresh(false)
    }

}
