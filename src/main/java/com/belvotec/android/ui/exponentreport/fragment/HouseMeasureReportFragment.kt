/*
 * Shows a paged list of house measure reports, where items can be selected for deletion or
 * comparison. The host activity must implement OnHouseMeasureReportFragmentListener. onViewCreated
 * builds the presenter, recycler and listeners in that order, then requests page 1. The presenter
 * answers through updateHouseMeasureList or updateDataFail. Both read mCurrentPageIndex, the state
 * shared with refresh and load-more, to decide whether to replace or append the data, or to roll
 * the page back. Selection lives in the adapter: item clicks report the select-all state to the
 * host, and delete or compare read the selected items back from it.
 */
package com.belvotec.android.ui.exponentreport.fragment

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.belvotec.module_base.app.BaseActivity
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.view.StatusPager
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.ui.exponentreport.ContrastReportActivity
import com.belvotec.android.ui.exponentreport.adapter.HouseMeasureReportAdapter
import com.belvotec.android.ui.exponentreport.bean.ContrastReportData
import com.belvotec.android.ui.exponentreport.bean.HouseMeasureReportDataBean
import com.belvotec.android.ui.exponentreport.presenter.HouseMeasurePresenter
import com.belvotec.android.utils.DisplayUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

class HouseMeasureReportFragment : AppBaseFragment() {
    //presenter
    private lateinit var mPresenter: HouseMeasurePresenter

    //adapter
    private var mAdapter: HouseMeasureReportAdapter? = null

    //page
    private var mCurrentPageIndex: Int = 1

    //listener
    private var mListener: OnHouseMeasureReportFragmentListener? = null

    companion object {
        //page size
        private const val PAGE_SIZE = 10
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is checked when the fragment attaches, so adding this fragment to an activity
        // without the listener throws at once instead of failing later at a callback.
        if (context is OnHouseMeasureReportFragmentListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement OnHouseMeasureReportFragmentListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_house_measure_report, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mPresenter is lateinit, so any public method that reaches it before this line throws
        // UninitializedPropertyAccessException.
        mPresenter = HouseMeasurePresenter(this)
        // initRecycler must run before listener(), because listener() registers the item click on
        // mAdapter and would skip it silently while mAdapter is still null.
        initRecycler()
        listener()
        // Only this first load and reloads after retry or delete pass true; pull-to-refresh and
        // load-more pass false and rely on the refresh layout's own indicators.
        refreshReportList(true)
    }

    private fun listener() {
        view!!.findViewById<SmartRefreshLayout>(R.id.refreshContainer)
            .setOnRefreshListener {
                // Resetting to 1 makes the response replace the adapter data rather than append to
                // it.
                mCurrentPageIndex = 1
                refreshReportList(false)
            }

        view!!.findViewById<SmartRefreshLayout>(R.id.refreshContainer)
            .setOnLoadMoreListener {
                // The index moves forward before the request; updateDataFail moves it back if this
                // page fails, so a retry asks for the same page.
                mCurrentPageIndex++
                refreshReportList(false)
            }

        mAdapter?.setOnItemClickListener { _, _, position ->
            mAdapter!!.selectItem(position)
            // Only a full selection reports true; partial and empty selections both report false.
            if (mAdapter!!.isSelectedAll()) {
                //当前选中状态全选
                mListener?.onSelectAllStatusChange(true)
            } else if (mAdapter!!.isNonSelectedAll()) {
                //当前选中状态未全选
                mListener?.onSelectAllStatusChange(false)
            } else {
                mListener?.onSelectAllStatusChange(false)
            }
        }
    }

    //reuse the activity's status pager for this view, or build and register a new one
    private fun BaseActivity.makeRVLoadingView(view: View): StatusPager {
        val statePager: StatusPager
        // Pagers are cached per view in the activity's map, so repeated calls reuse one pager; on
        // reuse the retry listener is reset to a no-op until updateDataFail sets one.
        if (mStatusPagerMap.containsKey(view)) {
            statePager = mStatusPagerMap[view]!!
            statePager.setRetryClickListener { _, _ -> }
        } else {
            statePager = StatusPager.builder(view)
                .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                .setRetryClickListener { _, _ -> }
                .build()
            mStatusPagerMap[view] = statePager
        }
        return statePager
    }

    //刷新列表
    private fun refreshReportList(loading: Boolean) {
        if (loading) {
            (context as? BaseActivity)?.makeRVLoadingView(view!!.findViewById<SmartRefreshLayout>(R.id.refreshContainer))
                ?.showLoading()
        }
        mPresenter.onGetHouseMeasureReportList(
            mCurrentPageIndex.toString(),
            PAGE_SIZE.toString()
        )
    }

    private fun initRecycler() {
        //LayoutManager
        view!!.findViewById<RecyclerView>(R.id.rv_house_measure_report).layoutManager =
            LinearLayoutManager(context)

        //decoration
        view!!.findViewById<RecyclerView>(R.id.rv_house_measure_report)
            .addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Every item gets 20dp above it, and the last item also gets 30dp below it;
                    // with 3 items, only position 2 gets the bottom space.
                    outRect.top = DisplayUtils.dp2px(20)
                    if (parent.getChildAdapterPosition(view) == mAdapter?.itemCount!! - 1) {
                        //最后一个
                        outRect.bottom = DisplayUtils.dp2px(30)
                    } else {
                        outRect.bottom = 0
                    }
                }
            })

        //adapter
        mAdapter = HouseMeasureReportAdapter()
        // The adapter starts in manager status, before the host calls changeManagerStatus.
        mAdapter?.changeManagerStatus(true)
        view!!.findViewById<RecyclerView>(R.id.rv_house_measure_report).adapter = mAdapter
    }

    //update measure report list
    fun updateHouseMeasureList(measureReportList: List<HouseMeasureReportDataBean.DataBean>) {
        //更新全选状态全不选
        mListener?.onSelectAllStatusChange(false)
        // Page index 1 marks the response as a first page, whether it came from the initial load,
        // a refresh, a retry or a delete.
        if (1 == mCurrentPageIndex) {
            //刷新
            if (measureReportList.isEmpty()) {
                (context as? BaseActivity)?.makeRVLoadingView(view!!.findViewById<SmartRefreshLayout>(R.id.refreshContainer))
                    ?.showEmpty()
                view!!.findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishRefresh()
                // An empty first page returns here, so the load-more switch below keeps its
                // previous setting.
                return
            }
            //Hide Refresh
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishRefresh()
            // The success pager is shown only once finishRefresh has returned the layout to
            // RefreshState.None.
            if (view!!.findViewById<SmartRefreshLayout>(R.id.refreshContainer).state == RefreshState.None) {
                //not loading success status
                (context as? BaseActivity)?.makeRVLoadingView(view!!.findViewById<SmartRefreshLayout>(R.id.refreshContainer))
                    ?.showSuccess()
            }
            //Set Data
            mAdapter?.setData(measureReportList)
        } else {
            //加载更多
            //Hide Load More
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishLoadMore()
            //Add Data
            mAdapter?.addData(newList = measureReportList)
        }
        // A short page ends paging: 7 items against PAGE_SIZE 10 disables load-more. A full page
        // of exactly 10 keeps it on, and the next call then returns an empty list that disables
        // it.
        if (measureReportList.size < PAGE_SIZE) {
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshContainer).setEnableLoadMore(false)
        } else {
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshContainer).setEnableLoadMore(true)
        }
    }

    //update fail
    fun updateDataFail() {
        // A failed first page shows the error pager, whose retry reloads with the loading pager. A
        // failed later page steps the page index back and ends load-more as unsuccessful.
        if (1 == mCurrentPageIndex) {
            (context as? BaseActivity)?.makeRVLoadingView(view!!.findViewById<SmartRefreshLayout>(R.id.refreshContainer))
                ?.showError()
                ?.setOnClickListener(R.id.base_retry_click) {
                    // The retry uses the current index, which is still 1 here, so it reloads the
                    // first page with the loading pager.
                    refreshReportList(true)
                }
            //Hide Refresh
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishRefresh(false)
        } else {
            //Hide Load More
            mCurrentPageIndex--
            view!!.findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishLoadMore(false)
        }
    }

    //update delete report success
    fun updateDeleteReportSuccess() {
        // After a delete, the list reloads from page 1, because earlier pages may have shifted.
        mCurrentPageIndex = 1
        refreshReportList(true)
        //设置未全选状态
        mListener?.onSelectAllStatusChange(false)
    }

    //change manager status
    fun changeManagerStatus(isManagerStatus: Boolean) {
        // Delegates to the adapter; this does nothing if it is called before initRecycler has
        // created the adapter.
        mAdapter?.changeManagerStatus(isManagerStatus)
    }

    //select all or non select
    fun selectAll(isSelect: Boolean) {
        // Affects only the items already loaded into the adapter.
        mAdapter?.selectAll(isSelect)
    }

    //get selected list
    private fun getSelectedIdList(): List<HouseMeasureReportDataBean.DataBean>? {
        return mAdapter?.getSelectedItem()
    }

    //delete exponent report
    fun deleteExponentReport() {
        // A null or empty selection shows a toast and sends no request.
        if (getSelectedIdList().isNullOrEmpty()) {
            ToastUtil.shortToast("请选择至少一项")
            return
        }
        var result = StringBuilder()
        // The selected measureIds are joined with commas, so ids 5 and 8 give "5,8". The adapter
        // is asked for the selection again on each access.
        for (i in 0 until getSelectedIdList()!!.size) {
            val houseMeasureReportItemBean = getSelectedIdList()!![i]
            if (houseMeasureReportItemBean != null) {
                result.append(houseMeasureReportItemBean.measureId)
                if (i != getSelectedIdList()!!.size - 1) {
                    result.append(",")
                }
            }
        }
        mPresenter.onDeleteReport(result.toString())
    }

    //contrast report before
    fun contrastReportBefore() {
        // The selection may be null here; the presenter receives it unchanged.
        mPresenter.contrastReportBefore(getSelectedIdList())
    }

    //跳转到对比报告页面
    fun jumpContrast(data: ArrayList<ContrastReportData>) {
        // activity!! requires the fragment to still be attached when the presenter calls back.
        startActivity(ContrastReportActivity.startMySelf(activity!!, data))
    }

    //listener
    interface OnHouseMeasureReportFragmentListener {
        /**
         * Receives true only when the adapter reports every item selected; loads, reloads and
         * deletes always send false.
         */
        fun onSelectAllStatusChange(isSelect: Boolean)
    }
}
