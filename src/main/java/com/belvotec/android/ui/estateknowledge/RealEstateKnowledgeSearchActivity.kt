/*
 * Searches knowledge entries by keyword and pages the results into a list. A search starts from
 * the one-second timer in SearchTextWatcher, from the keyboard search action, from pull-to-refresh
 * or from load-more, and each one goes through refreshHouseList to the presenter. The mutable page
 * field is shared by all of these paths and is an item offset that moves in steps of 20.
 * getKnowledegeListSuccess and updateDataFail read page to decide whether they are handling a
 * first page or an appended one. A status pager for refreshContainer is cached in mStatusPagerMap
 * and switched between the loading, empty, error and success views.
 */
package com.belvotec.android.ui.estateknowledge

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.belvotec.module_base.util.ResUtil
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.util.UIUtil
import cn.com.belvotec.module_base.view.StatusPager

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.estateknowledge.adapter.RealEstateKnowLedgeSearchAdapter
import com.belvotec.android.ui.estateknowledge.bean.KnowledgeListBean
import com.belvotec.android.ui.estateknowledge.presenter.RealEstateKnowledgeSearchPresenter
import com.belvotec.android.widget.ColorDivItemDecoration
import com.scwang.smart.refresh.layout.constant.RefreshState

import kotlinx.android.synthetic.main.activity_real_estate_knowledge_search.*

/**
 * 楼市知识搜索
 */
class RealEstateKnowledgeSearchActivity : AppBaseActivity(), View.OnClickListener {

    companion object {
        const val AFTER_SECOND: Int = 1
    }

    // Pending debounce timer; SearchTextWatcher assigns it and stopTimer cancels it.
    var timer: CountDownTimer? = null

    private lateinit var mAdapter: RealEstateKnowLedgeSearchAdapter

    private lateinit var mPresenter: RealEstateKnowledgeSearchPresenter

    // 当前页码
    var page = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_real_estate_knowledge_search)

        // The presenter must exist before listener() installs the callbacks that call
        // refreshHouseList.
        mPresenter = RealEstateKnowledgeSearchPresenter(this)

        initRecycler()

        listener()
    }


    private fun initRecycler() {
        searchDataRecycler.layoutManager = LinearLayoutManager(this)
        // Dividers with zero height, including above the first item.
        searchDataRecycler.addItemDecoration(
            ColorDivItemDecoration.Builder()
                .divHeight(0)
                .firstDivHeight(0)
                .build()
        )

        mAdapter = RealEstateKnowLedgeSearchAdapter()
        searchDataRecycler.adapter = mAdapter
        //点击详情
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.data as List<KnowledgeListBean.DataBean>
            // Opens the detail page with the id of the tapped item; the cast requires that the
            // adapter holds DataBean items.
            RealEstateKnowledgeDetailsActivity.startMySelf(this, data[position].id)
        }

    }

    private fun listener() {

        // 刷新
        refreshContainer.setOnRefreshListener {
            // Pull-to-refresh restarts at offset 0 and passes isRefresh true, so no loading page
            // covers the pull indicator.
            page = 0
            refreshHouseList(page, true)
        }

        // 加载更多
        refreshContainer.setOnLoadMoreListener {
            // Load-more advances the offset by one page of 20, for example 0, then 20, then 40.
            // updateDataFail takes the 20 back if the request fails.
            page += 20
            refreshHouseList(page, true)
        }

        searchCancel.setOnClickListener(this)
        searchClear.setOnClickListener(this)
        // Debounces typing; see SearchTextWatcher.
        searchInputEt.addTextChangedListener(SearchTextWatcher(this))


        searchInputEt.setOnEditorActionListener { _, actionId, _ ->
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {

                // Input that is blank after trimming only shows a toast and sends no request.
                if (TextUtils.isEmpty(searchInputEt.text.toString().trim())) {
                    ToastUtil.shortToast(ResUtil.getString(R.string.empty_input))
                } else {
                    // Cancels the pending debounce search so the same keyword is not requested
                    // twice.
                    stopTimer()
                    page = 0
                    refreshHouseList(page, false)
                    UIUtil.hideSoftInput(searchInputEt)
                }

                // Returning true consumes the search action; returning false for any other action
                // lets the default handling run.
                return@setOnEditorActionListener true
            }
            false
        }
    }

    /**
     * 取出已缓存的状态页，没有则新建并缓存
     */
    private fun obtainStatusPager(
        view: View,
        retryListener: StatusPager.OnClickListener,
        newRetryListener: StatusPager.OnClickListener
    ): StatusPager {
        // newRetryListener is used only when a pager is built; a cached pager only gets
        // retryListener swapped in.
        return if (mStatusPagerMap.containsKey(view)) {
            val statePager = mStatusPagerMap[view]!!
            statePager.setRetryClickListener(retryListener)
            statePager
        } else {
            // The pager uses the base module's loading, empty and error layouts, with
            // base_retry_click registered as the retry button.
            val statePager = StatusPager.builder(view)
                .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                .setRetryClickListener(newRetryListener)
                .build()
            mStatusPagerMap[view] = statePager
            statePager
        }
    }


    /**
     * 请求数据
     */
    fun refreshHouseList(pageIndex: Int, isRefresh: Boolean) {
        // Only a first-page request that is not a refresh shows the loading page; the pull and
        // load-more gestures have their own indicators.
        if (pageIndex == 0 && !isRefresh) {
            obtainStatusPager(refreshContainer, RefreshHouseStatusListener1(), RefreshHouseStatusListener2())
                .showLoading()
        }

        // The keyword is trimmed the same way as the one passed to the adapter in
        // getKnowledegeListSuccess.
        mPresenter.getSearchKnowledegeList(pageIndex, searchInputEt.text.toString().trim())
    }

    /**
     * 停止计时器
     */
    fun stopTimer() {
        timer?.cancel()
    }

    /**
     * 获取知识列表成功
     */
    fun getKnowledegeListSuccess(data: List<KnowledgeListBean.DataBean>) {
        val listData = data
        // Offset 0 replaces the list; any other offset appends to it.
        if (page == 0) {
            // 第一页
            if (listData.isEmpty()) {
                // 空状态
                obtainStatusPager(
                    refreshContainer,
                    KnowledgeListSuccessStatusListener1(),
                    KnowledgeListSuccessStatusListener2()
                ).showEmpty()
                // An empty first page ends the refresh, turns off load-more and returns before the
                // page-size check.
                refreshContainer.finishRefresh()
                refreshContainer.setEnableLoadMore(false)
                return
            }

            refreshContainer.finishRefresh()

            // The success view is shown only if the refresh layout reports RefreshState.None after
            // finishRefresh.
            if (refreshContainer.state == RefreshState.None) {
                obtainStatusPager(
                    refreshContainer,
                    KnowledgeListSuccessStatusListener3(),
                    KnowledgeListSuccessStatusListener4()
                ).showSuccess()
            }
            // The keyword is set before the data, so the new rows are bound with the current
            // keyword.
            mAdapter.setKeyWord(searchInputEt.text.toString().trim())
            mAdapter.setData(listData.toMutableList())
        } else {
            refreshContainer.finishLoadMore()
            // A later page is appended to the rows already shown.
            mAdapter.addData(listData)
        }

        // 最后一页
        if (listData.size < 20) {
            // Fewer than 20 items marks the last page. For example, 13 items turn load-more off,
            // while exactly 20 keep it on even if the next page turns out to be empty.
            refreshContainer.setEnableLoadMore(false)
        } else {
            refreshContainer.setEnableLoadMore(true)
        }
    }

    /**
     * 请求数据失败
     */
    fun updateDataFail() {
        // A first-page failure shows the error page and ends the refresh as failed.
        if (page == 0) {
            val helper = obtainStatusPager(
                refreshContainer,
                UpdateDataFailStatusListener1(),
                UpdateDataFailStatusListener2()
            ).showError()
            // The retry button reruns the first-page search with isRefresh false, so the loading
            // page shows again.
            helper?.setOnClickListener(R.id.base_retry_click, View.OnClickListener { refreshHouseList(page, false) })
            refreshContainer.finishRefresh(false)
        } else {
            // Rolls the offset back so the next load-more asks for the same items; for example, a
            // failed 40 returns to 20, and the next load-more asks for 40 again.
            page -= 20
            refreshContainer.finishLoadMore(false)
        }
    }

    override fun onDestroy() {
        // Cancelling the timer keeps its onFinish from starting a search after the activity is
        // destroyed.
        stopTimer()
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when (v) {
            searchCancel -> {
                onBackPressed()
            }
            searchClear -> {
                // Clearing the text fires onTextChanged with empty text, which hides this button
                // and starts no timer.
                searchInputEt.setText("")
            }
        }
    }

}
