/*
 * Shows a paged list of houses for comparison, loading either browsing records or followed houses
 * depending on the type argument that newInstance stores. When the view is created, the fragment
 * sets up the list, reads the type, shows a loading state and asks the presenter for page 1. The
 * presenter answers through getDataSuccess or updateDataFail. Loading more raises page before each
 * request, and a failed load lowers it again. Selection is kept by the host activity: items it
 * already holds are marked on each load, new selections are capped at four, and each tap is
 * reported through HouseSelectCallBack.
 */
package com.belvotec.android.ui.houseCompare.fragment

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
import com.belvotec.android.annotation.HouseCompareType
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.ui.houseCompare.activity.HouseCompareListActivity
import com.belvotec.android.ui.houseCompare.adapter.HouseCompareListAdapter
import com.belvotec.android.ui.houseCompare.bean.CompareListBean
import com.belvotec.android.ui.houseCompare.callback.HouseSelectCallBack
import com.belvotec.android.ui.houseCompare.presenter.HouseCompareListPresenter
import com.belvotec.android.widget.ColorDivItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState

/**
 * 对比 列表（浏览记录和意向盘）
 */
class HouseCompareListFragment : AppBaseFragment() {

    /**
     * Created in initRecycler; stays null if the view setup has not run.
     */
    private var mCompareListAdapter: HouseCompareListAdapter? = null

    private lateinit var mHouseCompareListPresenter: HouseCompareListPresenter

    /**
     * Holds a HouseCompareType value from the arguments; if it matches neither RECORD nor FOLLOW,
     * getData sends no request.
     */
    private var type: Int = 0

    /**
     * One-based page index; the result callbacks compare it with 1 to tell a first load from a
     * load-more.
     */
    private var page = 1


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_house_compare_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before listener, because listener registers item clicks on the adapter and
        // would silently skip them while the adapter is null.
        initRecycler()
        if (arguments != null) {
            type = arguments?.getInt(TYPE, 0)!!
        }
        mHouseCompareListPresenter = HouseCompareListPresenter(this)
        // The loading view covers the list until the presenter answers the first request.
        getStatusPager()?.showLoading()
        getData()
        listener()
    }

    /**
     * 获取（或创建并缓存到 Activity 中）刷新容器对应的 StatusPager，Activity 不是 BaseActivity 时返回 null
     */
    private fun getStatusPager(): StatusPager? {
        // Returns null when the host is not a BaseActivity, so every status call in this fragment
        // is skipped.
        val baseActivity = context as? BaseActivity ?: return null
        val view: View = requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer)
        val statePager: StatusPager
        // Pagers are cached per view in the activity's map, so repeated calls reuse one pager; a
        // cached one has its retry listener reset to a no-op.
        if (baseActivity.mStatusPagerMap.containsKey(view)) {
            statePager = baseActivity.mStatusPagerMap[view]!!
            statePager.setRetryClickListener { _, _ -> }
        } else {
            statePager = StatusPager.builder(view)
                .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                .setRetryClickListener { _, _ -> }
                .build()
            baseActivity.mStatusPagerMap[view] = statePager
        }
        return statePager
    }

    private fun listener() {
        // page is raised before the request so that getData asks for the next page.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).setOnLoadMoreListener {
            page ++
            getData()
        }
        mCompareListAdapter?.setOnItemClickListener{adapter, _, position ->
            val data = adapter.data[position] as CompareListBean.DataBean
            // Taps on items whose isLower is "1" are ignored.
            if ("1" == data.isLower) {
                return@setOnItemClickListener
            }
            // The limit is checked only for unselected items, so deselecting always works. With
            // four houses already selected in the activity, tapping a fifth shows the toast.
            if (!data.isSelect && getSelectNum() >= 4) {
                ToastUtil.shortToast("最多可添加4套房源对比")
                return@setOnItemClickListener
            }
            // isSelect is read after selectItem runs, so the callback reports the item's state
            // after the adapter has handled the tap.
            mCompareListAdapter!!.selectItem(position)
            (activity as? HouseSelectCallBack)?.selectHouseCallBack(data, data.isSelect)
        }
    }

    private fun initRecycler() {
        // Pull-to-refresh is turned off; only load-more gets more data.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).setEnableRefresh(false)
        requireView().findViewById<RecyclerView>(R.id.recylerview).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recylerview).addItemDecoration(ColorDivItemDecoration.Builder().firstDivHeight(0).divHeight(1).build())
        mCompareListAdapter = HouseCompareListAdapter()
        requireView().findViewById<RecyclerView>(R.id.recylerview).adapter = mCompareListAdapter
        mHouseCompareListPresenter = HouseCompareListPresenter(this)
    }

    private fun getData(){
        if (type == HouseCompareType.RECORD){
            mHouseCompareListPresenter.getHouseRecordLists(page)
        }else if (type == HouseCompareType.FOLLOW){
            mHouseCompareListPresenter.getHouseFollowLists(page)
        }
    }

    fun getDataSuccess(data: MutableList<CompareListBean.DataBean>) {
        if (data.isNotEmpty()){
            // Marks an item when a house selected in the activity has the same houseId. If house
            // "12" is selected, the row with houseId "12" on a later page also loads as selected.
            getSelectHouse().forEach {
                val index = data.indexOfFirst { b -> b.houseId == it.houseId}
                if (index >= 0){
                    data[index].isSelect = true
                }
            }
        }
        // An empty first page shows the empty state and returns before the load-more check.
        if (page == 1) {
            if (data.isEmpty()) {
                getStatusPager()?.showEmpty()
                return
            }
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishRefresh()
            if (requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).state == RefreshState.None){
                getStatusPager()?.showSuccess()
            }
            mCompareListAdapter?.setData(data)
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishLoadMore()
            mCompareListAdapter?.addData(data)
        }
        // Fewer than 10 items is treated as the last page. A page of 7 turns load-more off.
        if (data.size < 10) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).setEnableLoadMore(false)
        }
    }

    fun updateDataFail() {
        if (page == 1) {
            // Retry calls getData with page still at 1.
            getStatusPager()?.showError()?.setOnClickListener(R.id.base_retry_click){
                getData()
            }
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishRefresh(false)
        } else {
            // Rolls back the raise made in the load-more listener, so the next pull asks for the
            // same page again.
            page --
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishLoadMore(false)
        }
    }

    fun getSelectHouses(): MutableList<CompareListBean.DataBean>? {
        return  mCompareListAdapter?.selectedItem
    }

    /**
     * Returns 0 when the host is not a HouseCompareListActivity, so the four-item limit never
     * triggers.
     */
    private fun getSelectNum(): Int {
        (activity as? HouseCompareListActivity)?.let {
            return it.getSelectNum()
        }
        return 0
    }

    /**
     * An empty list means no items are pre-marked in getDataSuccess.
     */
    private fun getSelectHouse(): MutableList<CompareListBean.DataBean> {
        (activity as? HouseCompareListActivity)?.let {
            return it.getSelectHouse()
        }
        return mutableListOf()
    }


    companion object {
        private const val TYPE = "type"

        /**
         * The type goes into the arguments under TYPE, and onViewCreated reads it from there.
         */
        fun newInstance(@HouseCompareType type:Int) =
            HouseCompareListFragment().apply {
                arguments = Bundle().apply {
                    putInt(TYPE, type)
                }
            }
    }

    fun refreshCheckStatus(houseId: String?, isCheck: Boolean) {
        // A null or empty id is ignored, so the adapter is not touched.
        if (houseId.isNullOrEmpty()) {
            return
        }
        mCompareListAdapter?.setCheckHouse(houseId, isCheck)
    }
}
