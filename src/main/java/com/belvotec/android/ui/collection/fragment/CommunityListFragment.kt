/*
 * Shows a paged list of community collection entries in a pull-to-refresh RecyclerView, and lets
 * the host screen switch it into a multi-select manage mode. Loads start in getData, which asks
 * the presenter for the current page. The presenter answers through getDataSuccess or
 * updateDataFail, which end the refresh or load-more gesture and switch the host activity's
 * StatusPager between loading, empty, error and content. The page counter is the shared state:
 * resume, pull-to-refresh and update events reset it to 1, load-more raises it and a failed
 * load-more lowers it again. Setup in onViewCreated must finish before any load, because the
 * adapter, the listeners and the presenter are created there.
 */
package com.belvotec.android.ui.collection.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.app.BaseActivity
import cn.com.belvotec.module_base.view.StatusPager

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.pk.entity.UpdateCollectionEvent
import com.belvotec.android.ui.collection.adapter.CommunityListAdapter
import com.belvotec.android.ui.collection.bean.CollectionGardenListBean
import com.belvotec.android.ui.collection.presenter.CollectionGardenListDataPresenter
import com.belvotec.android.ui.community.CommunityActivity
import com.belvotec.android.widget.ColorDivItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommunityListFragment : AppBaseFragment() {

    /**
     * Created in initRecycler, so it is null until the view exists; host calls such as selectAll
     * do nothing before then.
     */
    private var mAdapter: CommunityListAdapter? = null

    /**
     * Page number starting at 1 that is passed to the presenter; page 1 replaces the list and any
     * higher page appends to it.
     */
    private var page = 1

    /**
     * Set in onAttach only when the host context implements the interface; later code reads it
     * with !! and so relies on it being set.
     */
    private var mListener: CollectionListFragment.OnCollectionFragmentListener? = null

    /**
     * Assigned in onViewCreated, so getData must not run before then, or Kotlin throws an
     * UninitializedPropertyAccessException.
     */
    lateinit var mPresenter: CollectionGardenListDataPresenter

    /**
     * Cleared by setLoginStatusFail; once false, onResume stops reloading, and nothing in this
     * class sets it back to true.
     */
    private var isLogin = true

    companion object {
        fun newInstance(): CommunityListFragment {
            return CommunityListFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CollectionListFragment.OnCollectionFragmentListener) {
            mListener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_collection_list, container, false)
    }

    // ScreenAspect is woven around this method at build time.
    override fun onResume() {
        super.onResume()
        // Each return to the foreground reloads from page 1 behind the loading view, which drops
        // any later pages already loaded.
        if (isLogin) {
            page = 1
            getData(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initRecycler must run before listener(), because listener registers the item click on
        // mAdapter, which is null until initRecycler creates it.
        initRecycler()
        listener()
        // Created last; the first request is made when onResume calls getData.
        mPresenter = CollectionGardenListDataPresenter(this)
    }

    private fun initRecycler() {
        requireView().findViewById<RecyclerView>(R.id.frg_collection_list_recycler).layoutManager =
                LinearLayoutManager(context)
        // Draws a divider of height 1 between rows and none above the first row.
        requireView().findViewById<RecyclerView>(R.id.frg_collection_list_recycler).addItemDecoration(
            ColorDivItemDecoration.Builder().divHeight(1).firstDivHeight(0).build()
        )
        mAdapter = CommunityListAdapter()
        requireView().findViewById<RecyclerView>(R.id.frg_collection_list_recycler).adapter = mAdapter
    }

    /**
     * Presenter callback with one page of rows. On page 1, an empty result shows the empty page
     * and tells the host, while a non-empty result replaces the adapter data; on later pages the
     * rows are appended. The size check at the end treats 10 as a full page.
     */
    fun getDataSuccess(data: List<CollectionGardenListBean.DataBean>) {
        if (page == 1) {
            if (data.isEmpty()) {
                (context as? BaseActivity)?.apply {
                    val contentView = requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer)
                    val loadingLayoutId = cn.com.belvotec.module_base.R.layout.base_page_loading
                    val emptyLayoutId = cn.com.belvotec.module_base.R.layout.base_page_empty
                    val errorLayoutId = cn.com.belvotec.module_base.R.layout.base_page_error

                    // The pager is cached per content view in the activity's mStatusPagerMap, so
                    // every call reuses one StatusPager; a cached pager gets its retry listener
                    // set to a no-op again.
                    val statusPager = if (mStatusPagerMap.containsKey(contentView)) {
                        mStatusPagerMap[contentView]!!.apply {
                            setRetryClickListener { _, _ -> }
                        }
                    } else {
                        val newPager = StatusPager.builder(contentView)
                            .loadingViewLayout(loadingLayoutId)
                            .emptyViewLayout(emptyLayoutId)
                            .errorViewLayout(errorLayoutId)
                            .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                            .setRetryClickListener { _, _ -> }
                            .build()
                        mStatusPagerMap[contentView] = newPager
                        newPager
                    }
                    statusPager.showEmpty()
                }
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishRefresh()
                // The early return skips the load-more toggle below, so load-more keeps whatever
                // state it had before.
                mListener!!.emptyDataAfter()
                return
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishRefresh()
                // The content is switched to the success view only when the refresh layout is idle
                // after finishRefresh.
                if ((requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer)).state == RefreshState.None) {
                    (context as? BaseActivity)?.apply {
                        val contentView = requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer)
                        val loadingLayoutId = cn.com.belvotec.module_base.R.layout.base_page_loading
                        val emptyLayoutId = cn.com.belvotec.module_base.R.layout.base_page_empty
                        val errorLayoutId = cn.com.belvotec.module_base.R.layout.base_page_error

                        val statusPager = if (mStatusPagerMap.containsKey(contentView)) {
                            mStatusPagerMap[contentView]!!.apply {
                                setRetryClickListener { _, _ -> }
                            }
                        } else {
                            val newPager = StatusPager.builder(contentView)
                                .loadingViewLayout(loadingLayoutId)
                                .emptyViewLayout(emptyLayoutId)
                                .errorViewLayout(errorLayoutId)
                                .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                                .setRetryClickListener { _, _ -> }
                                .build()
                            mStatusPagerMap[contentView] = newPager
                            newPager
                        }
                        statusPager.showSuccess()
                    }
                }
                // Page 1 replaces the whole list, which also clears rows from earlier pages.
                mAdapter?.setData(data)
            }
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishLoadMore()
            mAdapter?.addData(data)
        }
        // A full page of 10 rows keeps load-more on. For example, a page of 7 turns it off, and a
        // later page of 0 rows appends nothing and then turns it off as well.
        if (data.size < 10) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).setEnableLoadMore(false)
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).setEnableLoadMore(true)
        }
    }

    /**
     * Presenter failure callback. On page 1 it shows the error page with a retry button. On a
     * later page it steps the counter back so the next load-more asks for the same page again.
     */
    fun updateDataFail() {
        if (page == 1) {
            (context as? BaseActivity)?.apply {
                val contentView = requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer)
                val loadingLayoutId = cn.com.belvotec.module_base.R.layout.base_page_loading
                val emptyLayoutId = cn.com.belvotec.module_base.R.layout.base_page_empty
                val errorLayoutId = cn.com.belvotec.module_base.R.layout.base_page_error

                val statusPager = if (mStatusPagerMap.containsKey(contentView)) {
                    mStatusPagerMap[contentView]!!.apply {
                        setRetryClickListener { _, _ -> }
                    }
                } else {
                    val newPager = StatusPager.builder(contentView)
                        .loadingViewLayout(loadingLayoutId)
                        .emptyViewLayout(emptyLayoutId)
                        .errorViewLayout(errorLayoutId)
                        .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                        .setRetryClickListener { _, _ -> }
                        .build()
                    mStatusPagerMap[contentView] = newPager
                    newPager
                }
                // The retry click reloads behind the loading view; page is still 1 here, so it
                // requests the first page again.
                statusPager.showError()?.setOnClickListener(R.id.base_retry_click, object : View.OnClickListener {
                    override fun onClick(v: View?) = getData(true)
                })
            }
            // Passing false ends the refresh gesture as failed instead of successful.
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishRefresh(false)
        } else {
            // Undoes the increment from onLoadMore. For example, a failed request for page 3 sets
            // page back to 2, so the next load-more asks for page 3 again.
            page--
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishLoadMore(false)
        }
    }

    private fun listener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).setOnRefreshListener(object :
            OnRefreshListener {
            // The refresh header already shows progress, so the status pager's loading view is not
            // shown.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getData(false)
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).setOnLoadMoreListener(object :
            OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The counter is raised before the request so that the presenter fetches the next
                // page.
                page++
                getData(false)
            }
        })
        mAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mAdapter != null) {
                // In manage mode a tap toggles the row's selection, and the host is told true only
                // when every row is selected; both other branches report false.
                if (mAdapter?.isManagerStatus()!!) {
                    mAdapter?.selectItem(position)
                    if (mAdapter?.isSelectedAll()!!) {
                        mListener!!.onSelectAllStatusChange(true)
                    } else if (mAdapter?.isNonSelectedAll()!!) {
                        mListener!!.onSelectAllStatusChange(false)
                    } else {
                        mListener!!.onSelectAllStatusChange(false)
                    }
                } else {
                    // Outside manage mode, a tap opens CommunityActivity with the row's id under
                    // "id"; if the row is not a DataBean, the id is null.
                    val item = (adapter!!.data[position]) as? CollectionGardenListBean.DataBean
                    val intent = Intent(context, CommunityActivity::class.java)
                    intent.putExtra("id", item?.id)
                    startActivity(intent)
                }
            }
        }
    }

    fun changeManagerStatus(isManagerStatus: Boolean) {
        mAdapter?.changeManagerStatus(isManagerStatus)
    }

    fun selectAll(isSelect: Boolean) {
        mAdapter?.selectAll(isSelect)
    }

    /**
     * Joins the selected ids with a trailing comma, so ids 5 and 8 give "5,8,"; it returns an
     * empty string when nothing is selected or the adapter is null.
     */
    fun getSelectedIds(): String {
        val sb = StringBuilder()
        mAdapter?.selectedItem?.forEach {
            sb.append(it.id)
            sb.append(",")
        }
        return sb.toString()
    }

    fun refreshData() {
        // Resets to the first page before loading, so the reloaded list replaces the current rows.
        page = 1
        getData(true)
    }

    /**
     * Requests the current page. When isShowLoading is true and the context is a BaseActivity, the
     * status pager shows the loading view first. The result arrives later through getDataSuccess
     * or updateDataFail.
     */
    fun getData(isShowLoading: Boolean) {
        if (isShowLoading) {
            (context as? BaseActivity)?.apply {
                val contentView = requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer)
                val loadingLayoutId = cn.com.belvotec.module_base.R.layout.base_page_loading
                val emptyLayoutId = cn.com.belvotec.module_base.R.layout.base_page_empty
                val errorLayoutId = cn.com.belvotec.module_base.R.layout.base_page_error

                val statusPager = if (mStatusPagerMap.containsKey(contentView)) {
                    mStatusPagerMap[contentView]!!.apply {
                        setRetryClickListener { _, _ -> }
                    }
                } else {
                    val newPager = StatusPager.builder(contentView)
                        .loadingViewLayout(loadingLayoutId)
                        .emptyViewLayout(emptyLayoutId)
                        .errorViewLayout(errorLayoutId)
                        .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                        .setRetryClickListener { _, _ -> }
                        .build()
                    mStatusPagerMap[contentView] = newPager
                    newPager
                }
                statusPager.showLoading()
            }
        }
        // The page value is read when the call is made, so callers set page before they call
        // getData.
        mPresenter.getDataList(page)
    }

    fun setLoginStatusFail() {
        isLogin = false
    }

    /**
     * 更新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCollectionPost(data: UpdateCollectionEvent) {
        // Every UpdateCollectionEvent, delivered on the main thread, reloads from page 1 behind
        // the loading view.
        refreshData()
    }

    /**
     * 是否需要
     * @return true 注册，反之
     */
    override fun isNeedEventBus(): Boolean {
        return true
    }
}
