/*
 * Shows one list of commissioned houses, filtered by a type string, inside a pull-to-refresh
 * container. onViewCreated reads the type argument, builds the presenter, sets up the list and its
 * listeners, then asks the presenter for data with the loading page shown. updateCommission and
 * updateCommissionFailed take the results and switch a StatusPager between loading, empty, error
 * and content states. That pager is cached per refresh-container view in the hosting
 * BaseActivity's map. Tapping an item shows a toast or opens a house detail screen, depending on
 * the type, and two header rows open the sale or rent house lists.
 */
package com.belvotec.android.ui.commission.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.app.BaseActivity
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.view.StatusPager

import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.aop.annotation.NeedLogin
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.ui.commission.MyCommissionActivity
import com.belvotec.android.ui.commission.adapter.MyCommissionListAdapter
import com.belvotec.android.ui.commission.bean.MyCommissionDataBean
import com.belvotec.android.ui.commission.presenter.MyCommissionFrgPresenter
import com.belvotec.android.ui.house.activity.MineSaleRentHouseActivity
import com.belvotec.android.ui.housedetails.secondHouse.SecondHandHouseDetailActivity
import com.belvotec.android.widget.ColorDivItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class MyCommissionFragment : AppBaseFragment(), View.OnClickListener {


    lateinit var presenter: MyCommissionFrgPresenter
    /**
     * Starts as "verification" and is replaced in onViewCreated. If arguments exist but lack TYPE,
     * toString on the null result gives the text "null", which matches no branch of the item click
     * handler.
     */
    private var type: String = "verification"

    @DoubleClick
    @NeedLogin
    override fun onClick(view: View?) {
        // The clicked view is matched by equality against the views looked up by id, so any other
        // view does nothing.
        when (view) {
            requireView().findViewById<RelativeLayout>(R.id.sale_house_rl) -> {
                // context!! throws if the fragment is detached when the click arrives.
                MineSaleRentHouseActivity.startMySelf(context!!, "SALE")
            }
            requireView().findViewById<RelativeLayout>(R.id.rent_house_rl) -> {
                MineSaleRentHouseActivity.startMySelf(context!!, "RENT")
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_my_commission_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments at all, the default type is kept.
        arguments?.apply {
            type = getString(TYPE).toString()
        }
        // The presenter is created before getData, which calls it. The adapter and listeners are
        // also set up before the first request is made.
        presenter = MyCommissionFrgPresenter(this)
        initRecycler()
        listener()
        getData(true)
    }

    private fun listener() {
        // Load-more is turned off, so each refresh reloads the whole list. Refresh passes false,
        // so the pull header is the only indicator and the loading page stays hidden.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getData(false)
            }
        })
        requireView().findViewById<RelativeLayout>(R.id.sale_house_rl).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rent_house_rl).setOnClickListener(this)
    }

    private fun initRecycler() {
        requireView().findViewById<RecyclerView>(R.id.frg_my_commision_recycler).layoutManager = LinearLayoutManager(activity)

        // Puts 15 units between items and 20 above the first item, in whatever units
        // ColorDivItemDecoration uses.
        requireView().findViewById<RecyclerView>(R.id.frg_my_commision_recycler).addItemDecoration(
                ColorDivItemDecoration.Builder()
                        .divHeight(15)
                        .firstDivHeight(20)
                        .build()
        )
        mAdapter = MyCommissionListAdapter()
        mAdapter?.apply {
            // "verification" and "failure" only show a toast, and other type values do nothing.
            // For "online", the tapped row is cast to DataBean, and its consignationType is forced
            // non-null and upper-cased before the detail screen opens.
            setOnItemClickListener { adapter, view, position ->
                when (type) {
                    "verification" -> {
                        ToastUtil.shortToast("房源核实中")
                    }
                    "failure" -> {
                        ToastUtil.shortToast("房源已失效")
                    }
                    "online" -> {
                        (context as? Activity)?.apply {
                            val item = adapter.data[position] as MyCommissionDataBean.DataBean
                            SecondHandHouseDetailActivity.startMySelf(this@apply, item.houseFinalType, item.houseId, item.consignationType!!.toUpperCase())
                        }
                    }
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.frg_my_commision_recycler).adapter = mAdapter
    }

    /**
     * Stays null until initRecycler runs, so safe calls on it skip work before setup.
     */
    private var mAdapter: MyCommissionListAdapter? = null

    // Returns the status pager bound to the refresh container, creating and caching it in the activity on first use.
    private fun statusPagerOf(activity: BaseActivity): StatusPager {
        val view: View = requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer)
        // This retry listener does nothing; the working retry action is attached in
        // updateCommissionFailed.
        val retryListener = object : StatusPager.OnClickListener {
            override fun onClick(pager: StatusPager?, v: View?) {
            }
        }
        val pager: StatusPager
        // The cache is keyed by the refresh container view, so each fragment view gets one pager
        // that all state changes share.
        if (activity.mStatusPagerMap.containsKey(view)) {
            pager = activity.mStatusPagerMap[view]!!
            pager.setRetryClickListener(retryListener)
        } else {
            pager = StatusPager.builder(view)
                    .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                    .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                    .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                    .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                    .setRetryClickListener(retryListener)
                    .build()
            activity.mStatusPagerMap[view] = pager
        }
        return pager
    }

    fun getData(isShowLoading: Boolean) {
        // The full-page loading view appears only for the first load and for retries.
        if (isShowLoading) {
            (context as? BaseActivity)?.apply {
                statusPagerOf(this).showLoading()
            }
        }

        presenter.getConsignationList(type)
    }

    fun updateCommission(commissionList: List<MyCommissionDataBean.DataBean>) {
        // The refresh is finished first, so the pull header stops in both branches.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishRefresh()

        // On an empty list the adapter keeps its old items behind the empty page. If the host is
        // MyCommissionActivity, it is also told there is no data.
        if (commissionList.isEmpty()) {
            (context as? BaseActivity)?.apply {
                statusPagerOf(this).showEmpty()
            }
            (context as? MyCommissionActivity)?.addNoData()
        } else {
            (context as? BaseActivity)?.apply {
                statusPagerOf(this).showSuccess()
            }
            mAdapter?.apply {
                setData(commissionList)
            }
        }
    }


    fun updateCommissionFailed() {
        (context as? BaseActivity)?.apply {
            // showError may return null, hence the safe call. Its retry button reloads with the
            // loading page shown.
            statusPagerOf(this).showError()?.setOnClickListener(
                    R.id.base_retry_click,
                    View.OnClickListener { this@MyCommissionFragment.getData(true) }
            )
        }


        // Passing false ends the pull refresh as a failure.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshContainer).finishRefresh(false)
    }


    fun showNoData() {
        // Reveals the no-data block kept in this fragment's own layout.
        requireView().findViewById<LinearLayout>(R.id.act_my_commission_no_data_ll).visibility = View.VISIBLE
    }

    companion object {
        const val TYPE = "type"
        /**
         * The type is stored under TYPE, which is where onViewCreated reads it back.
         */
        fun newInstance(type: String): MyCommissionFragment {
            val args = Bundle()

            val fragment = MyCommissionFragment()
            args.putString(TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }
}
