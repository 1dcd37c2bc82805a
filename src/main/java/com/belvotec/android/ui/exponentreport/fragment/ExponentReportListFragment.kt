/*
 * Shows a paged list of reports for one listing type, with pull-to-refresh, load more, item
 * selection and deletion. onViewCreated reads the type from the arguments, creates the presenter,
 * wires the RecyclerView and the refresh callbacks, then requests page 1. The presenter answers
 * through updateExponentReportList or updateDataFail. Both use mCurrentPageIndex to tell a
 * first-page reload, which replaces the rows, from a later page, which appends them. The status
 * pager covering the refresh layout switches between loading, empty, error and content views. The
 * host activity must implement OnExponentReportListFragmentListener, which is told whenever the
 * select-all state changes.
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
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.view.StatusPager

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.entity.HouseMultipleItem
import com.belvotec.android.ui.exponent.ExponentLoadActivity
import com.belvotec.android.ui.exponentreport.adapter.ExponentReportAdapter
import com.belvotec.android.ui.exponentreport.bean.ExponentReportDataBean
import com.belvotec.android.ui.exponentreport.presenter.ExponentReportDataPresenter
import com.belvotec.android.utils.DisplayUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

import java.util.HashMap

class ExponentReportListFragment : AppBaseFragment() {

    private var exponentReportListAdapter: ExponentReportAdapter? = null
    /**
     * One-based page number shared by the request and response handlers. It is set to 1 on
     * pull-to-refresh and after a delete, raised by one before each load more, and lowered again
     * when a load more fails.
     */
    private var mCurrentPageIndex = 1
    /**
     * Comes from the arguments set by newInstance. "SALE" and "RENT" pick the house type passed on
     * when an item is clicked. refreshReportList force-unwraps it, so a fragment created without
     * the argument fails on its first request.
     */
    private var mHouseListingType: String? = null
    private var mListener: OnExponentReportListFragmentListener? = null
    lateinit var presenter: ExponentReportDataPresenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any host that does not implement the listener makes attach throw a RuntimeException, so
        // mListener is set whenever the fragment is attached.
        if (context is OnExponentReportListFragmentListener) {
            mListener = context
        } else {
            throw RuntimeException(context.toString()
                    + " must implement OnExponentReportListFragmentListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_exponent_report_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            mHouseListingType = requireArguments().getString(KEY_HOUSE_TYPE)
        }
        // The presenter must exist before refreshReportList, which calls it without a null check
        // through the lateinit property.
        presenter = ExponentReportDataPresenter(this)
        // initRecycler has to run before listener(), because listener() attaches the click handler
        // through exponentReportListAdapter?. and would silently skip it while the adapter is
        // still null.
        initRecycler()
        listener()
        refreshReportList(true)
    }

    private fun listener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).setOnRefreshListener{
            // Resetting to 1 makes the response replace the adapter data instead of appending to
            // it.
            mCurrentPageIndex = 1
            refreshReportList(false)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).setOnLoadMoreListener {
            mCurrentPageIndex++
            refreshReportList(false)
        }
        exponentReportListAdapter?.setOnItemClickListener { adapter, _, i  ->
            val bean = adapter.data[i] as ExponentReportDataBean.DataBean
            // In manager mode a click toggles the row's selection. The host receives true only
            // when every row is selected; partial and empty selections both report false.
            if (exponentReportListAdapter!!.isManagerStatus) {
                exponentReportListAdapter!!.selectItem(i)
                if (exponentReportListAdapter!!.isSelectedAll) {
                    mListener?.onSelectAllStatusChange(isSelect = true)
                } else if (exponentReportListAdapter!!.isNonSelectedAll) {
                    mListener?.onSelectAllStatusChange(isSelect = false)
                } else {
                    mListener?.onSelectAllStatusChange(isSelect = false)
                }
            } else {
                // Outside manager mode the click opens the report, passing the row's reportType
                // under "listingType" along with the selected city. Listing types other than SALE
                // and RENT open nothing.
                val item = exponentReportListAdapter!!.data[i]
                val midlandIndex = item.midlandIndex
                val map: HashMap<String, String> = HashMap()
                map["listingType"] = bean.reportType
                val city = LocationSingleton.get().selectCity
                if ("SALE" == mHouseListingType) {
                    ExponentLoadActivity.startMySelf(requireActivity(), HouseMultipleItem.TYPE_SECOND_HOUSE, item.id.toString(), map, midlandIndex, city, false)
                } else if ("RENT" == mHouseListingType) {
                    ExponentLoadActivity.startMySelf(requireActivity(), HouseMultipleItem.TYPE_RENT_HOUSE, item.id.toString(), map, midlandIndex, city, false)
                }
            }
        }
    }

    // Reuses the status pager registered for the view, or builds and registers a new one
    private fun BaseActivity.getStatusPager(view: View): StatusPager {
        val statePager: StatusPager
        if (mStatusPagerMap.containsKey(view)) {
            statePager = mStatusPagerMap[view]!!
            // On reuse the pager's retry listener is replaced with an empty one. The retry that
            // reloads the list is attached to the error view in updateDataFail instead.
            statePager.setRetryClickListener(object : StatusPager.OnClickListener {
                override fun onClick(pager: StatusPager, v: View) {
                }
            })
        } else {
            // New pagers are stored in the activity's mStatusPagerMap keyed by the view, so later
            // calls for the same refresh layout get the same pager.
            statePager = StatusPager.builder(view)
                    .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                    .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                    .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                    .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                    .setRetryClickListener(object : StatusPager.OnClickListener {
                        override fun onClick(pager: StatusPager, v: View) {
                        }
                    })
                    .build()
            mStatusPagerMap[view] = statePager
        }
        return statePager
    }

    private fun refreshReportList(isShowLoading: Boolean) {
        // Only the first load, a retry after an error and the reload after a delete show the
        // full-page loading view. Pull-to-refresh and load more rely on the refresh layout's own
        // indicators.
        if (isShowLoading) {
            val context: Context? = context
            if (context is BaseActivity) {
                val basePager = context.getStatusPager(requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer))
                basePager.showLoading()
            }
        }
        // Page and size are sent as strings. For example, after the first page and two load mores
        // the request is page "3", size "10".
        presenter.onGetExponentReportList(mHouseListingType!!, mCurrentPageIndex.toString(), PAGE_SIZE.toString())
    }

    private fun initRecycler() {
        requireView().findViewById<RecyclerView>(R.id.rv_exponent_report).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_exponent_report).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every row gets 20dp above it. Only the row at the adapter's last position gets a
                // 30dp bottom gap, so the list ends with extra space.
                outRect.top = DisplayUtils.dp2px(20)
                if (parent.getChildAdapterPosition(view) == exponentReportListAdapter?.itemCount!! - 1) {
                    outRect.bottom = DisplayUtils.dp2px(30)
                } else {
                    outRect.bottom = 0
                }
            }
        })
        exponentReportListAdapter = ExponentReportAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_exponent_report).adapter = exponentReportListAdapter
    }

    /**
     * Called with one page of rows. Page 1 replaces the adapter data, and any later page is
     * appended after finishing the load-more animation.
     */
    fun updateExponentReportList(exponentReportList: List<ExponentReportDataBean.DataBean>) {
        if (mCurrentPageIndex == 1) {
            // An empty first page shows the empty view, finishes the refresh and turns load more
            // off, then returns before the adapter update, so the adapter keeps its previous rows.
            if (exponentReportList.isEmpty()) {
                val context: Context? = context
                if (context is BaseActivity) {
                    val basePager = context.getStatusPager(requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer))
                    basePager.showEmpty()
                }
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishRefresh()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).setEnableLoadMore(false)
                return
            }
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishRefresh()
            // The success view replaces the loading view only if the refresh layout reports
            // RefreshState.None after finishRefresh.
            if (requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).state == RefreshState.None) {
                val context: Context? = context
                if (context is BaseActivity) {
                    val basePager = context.getStatusPager(requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer))
                    basePager.showSuccess()
                }
            }
            exponentReportListAdapter?.data = exponentReportList.toMutableList()
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishLoadMore()
            exponentReportListAdapter?.addData(exponentReportList)
        }
        // A short page marks the end of the list. For example, 7 rows turns load more off, while
        // exactly 10 keeps it on, and the next page, if empty, turns it off.
        if (exponentReportList.size < PAGE_SIZE) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).setEnableLoadMore(false)
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).setEnableLoadMore(true)
        }
    }

    fun updateDataFail() {
        // A failed first page shows the error view, whose retry button requests page 1 again with
        // the loading view. The refresh then finishes as failed.
        if (mCurrentPageIndex == 1) {
            val context: Context? = context
            if (context is BaseActivity) {
                context.getStatusPager(requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer)).apply {
                    showError()?.setOnClickListener(R.id.base_retry_click) {
                        refreshReportList(true)
                    }
                }
            }
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishRefresh(false)
        } else {
            // A failed load more steps mCurrentPageIndex back, so the next load more asks again.
            mCurrentPageIndex--
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishLoadMore(false)
        }
    }

    /**
     * After a delete the list reloads from page 1 with the loading view, and the host is told the
     * rows are no longer all selected.
     */
    fun updateDeleteReportSuccess() {
        mCurrentPageIndex = 1
        refreshReportList(true)
        mListener?.onSelectAllStatusChange(isSelect = false)
    }

    fun changeManagerStatus(isManagerStatus: Boolean) {
        exponentReportListAdapter?.changeManagerStatus(isManagerStatus)
    }

    fun selectAll(isSelect: Boolean) {
        exponentReportListAdapter?.selectAll(isSelect)
    }

    /**
     * The rows currently selected in the adapter, or null while no adapter exists.
     */
    private fun getSelectedIdList(): List<ExponentReportDataBean.DataBean>? {
        return exponentReportListAdapter?.selectedItem
    }

    fun deleteExponentReport() {
        // The selected rows' ids are joined with commas, so ids 5, 8 and 12 are sent as "5,8,12".
        // An empty or missing selection only shows a toast and sends no request.
        if (getSelectedIdList() != null && getSelectedIdList()!!.isNotEmpty()) {
            val ids = StringBuilder()
            for (i in getSelectedIdList()!!.indices) {
                getSelectedIdList()!![i]?.let {
                    ids.append(it.id.toString())
                    if (i != getSelectedIdList()!!.size - 1) {
                        ids.append(",")
                    }
                }
            }

            //1.请求删除所选择的节点
            presenter.onDeleteReport(ids.toString())

        } else {
            //2.没有选择
            ToastUtil.shortToast("请选择至少一项")
        }
    }

    interface OnExponentReportListFragmentListener {
        //全选和非全选状态有变化回调
        fun onSelectAllStatusChange(isSelect: Boolean)
    }

    companion object {
        /**
         * Argument key written by newInstance and read in onViewCreated.
         */
        private const val KEY_HOUSE_TYPE = "KEY_HOUSE_TYPE"
        /**
         * Rows requested per page. Also the threshold below which a page counts as the last one.
         */
        private const val PAGE_SIZE = 10
        /**
         * Use this factory so the listing type reaches onViewCreated through the arguments bundle.
         */
        fun newInstance(houseListingType: String): ExponentReportListFragment {
            return ExponentReportListFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_HOUSE_TYPE, houseListingType)
                }
            }
        }
    }
}
