/*
 * Shows one tab of browsing history for a single listing type, loads it page by page through
 * BrowseRecordFrgPresenter, and opens the matching detail screen when a row is tapped. The
 * fragment reads its type and live flag from the arguments set by newInstance or
 * newInstanceFromSecond, then builds the adapter and wires pull-to-refresh and load-more to a
 * shared page counter before asking for page one. The presenter answers through getDataSuccess or
 * updateDataFail. These settle the refresh layout and a StatusPager cached per view in the host
 * BaseActivity's mStatusPagerMap. The host drives select-all management through the public adapter
 * methods and hears back through OnBrowseRecordFragmentListener.
 */
package com.belvotec.android.ui.browserecord.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.belvotec.module_base.app.BaseActivity
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.view.StatusPager
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.pk.entity.ChangeContrastEvent
import com.belvotec.android.ui.booking.BookingRoomActivity
import com.belvotec.android.ui.booking.bean.HouseDetailToLookBean
import com.belvotec.android.ui.browserecord.presenter.BrowseRecordFrgPresenter
import com.belvotec.android.ui.collection.adapter.CollectionListAdapter
import com.belvotec.android.ui.collection.bean.CollectionListBean
import com.belvotec.android.ui.housedetails.newhouse.NewHouseDetailsActivity
import com.belvotec.android.ui.housedetails.secondHouse.SecondHandHouseDetailActivity
import com.belvotec.android.ui.houselist.activity.HouseListActivity
import com.belvotec.android.widget.ColorDivItemDecoration
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.android.synthetic.main.fragment_browse_record.*
import org.greenrobot.eventbus.EventBus

/**
 * 浏览记录页面——tab页
 *
 */
class BrowseRecordFragment : AppBaseFragment() {
    /**
     * Listing type key: it picks the request, the adapter's rows, the detail screen and the list
     * screen. It stays "sale_apartment" when the arguments carry no TYPE.
     */
    private var type: String = "sale_apartment"
    /**
     * Set only when the host context implements the interface, otherwise it stays null.
     */
    private var mListener: OnBrowseRecordFragmentListener? = null
    private var mAdapter: CollectionListAdapter? = null
    /**
     * One-based page number shared by refresh, load-more and the result callbacks, which read it
     * to tell a first-page answer from an appended one.
     */
    private var page: Int = 1
    /**
     * Assigned in onViewCreated before the first getData call, which needs it.
     */
    lateinit var mPresenter: BrowseRecordFrgPresenter
    /**
     * Read from the FROM argument that newInstanceFromSecond writes.
     */
    private var isSecond: Boolean = false
    /**
     * Read from the "isLive" argument in initRecycler. It selects the live empty layout, the live
     * click path and the retry action on an empty first page.
     */
    private var isLive = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host activity that implements the listener receives select-all state changes from item
        // taps.
        if (context is OnBrowseRecordFragmentListener) {
            mListener = context
        }
    }

    //改变管理状态
    fun changeManagerStatus(isManagerStatus: Boolean) {
        // Does nothing until initRecycler has built the adapter, so the host may call it before
        // the view exists.
        if (mAdapter == null)
            return
        mAdapter?.let {
            it.changeManagerStatus(isManagerStatus)
        }
    }

    //全选
    fun selectAll(isSelect: Boolean) {
        if (mAdapter == null)
            return
        mAdapter?.let {
            it.selectAll(isSelect)
        }
    }


    //获取选中的ids
    fun getSelectedIdList(): List<CollectionListBean.DataBean>? {
        // Gives null rather than an empty list while the adapter is not built yet.
        return if (mAdapter == null) {
            null
        } else {
            mAdapter?.let {
                it.getSelectedItem()
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_browse_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read before initRecycler because the adapter is built with type.
        arguments?.let {
            type = it.getString(TYPE, "sale_apartment")
            isSecond = it.getBoolean(FROM, false)
        }
        // initRecycler must run first, since listener dereferences mAdapter with !!. The presenter
        // must exist before getData.
        initRecycler()
        listener()
        mPresenter = BrowseRecordFrgPresenter(this)
        getData(true)
    }

    /**
     * With isShowLoading true, it covers refreshContainer with the activity's cached loading page.
     * Pull-refresh and load-more pass false because the refresh layout shows its own indicator.
     * Either way the current page is then requested.
     */
    private fun getData(isShowLoading: Boolean) {
        if (isShowLoading) {
            (context as? BaseActivity)?.let { baseActivity ->
                val view: View = refreshContainer
                // The empty layout only matters when the pager is first built here. A pager
                // already cached keeps the layout it was built with.
                val emptyLayout =
                    if (isLive) R.layout.layout_browse_record_empty else R.layout.base_page_empty
                //复用页面已缓存的状态页，否则新建并缓存
                val statePager: StatusPager
                // The cache is keyed by the refreshContainer view, so getDataSuccess and
                // updateDataFail reach the same pager. On reuse, the retry listener is reset to a
                // no-op.
                if (baseActivity.mStatusPagerMap.containsKey(view)) {
                    statePager = baseActivity.mStatusPagerMap[view]!!
                    statePager.setRetryClickListener { _, _ -> }
                } else {
                    statePager = StatusPager.builder(view)
                        .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                        .emptyViewLayout(emptyLayout)
                        .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                        .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                        .setRetryClickListener { _, _ -> }
                        .build()
                    baseActivity.mStatusPagerMap[view] = statePager
                }
                statePager.showLoading()
            }
        }
        // Results come back through getDataSuccess on success or updateDataFail on failure.
        mPresenter.getBrowseRecordList(type, page)
    }

    private fun listener() {
        // Resetting to page 1 makes getDataSuccess replace the list rather than append to it.
        refreshContainer.setOnRefreshListener {
            page = 1
            getData(false)
        }
        refreshContainer.setOnLoadMoreListener {
            // The page is raised before the request. If it fails, updateDataFail steps it back, so
            // page 2 becomes 3, fails, and returns to 2 for the next try.
            page++
            getData(false)
        }
        // A delisted item, where isLower is "1", only shows a toast. Others go to onItemClick in
        // live mode, which fetches detail data through the presenter instead of opening a screen.
        mAdapter?.setOnLiveClickListener {
            if ("1" == it.isLower()) {
                ToastUtil.shortToast("该房源已下架")
                return@setOnLiveClickListener
            }
            onItemClick(it, true)
        }
        mAdapter!!.setOnItemClickListener { adapter, view, position ->
            if (mAdapter!!.isManagerStatus()) {//管理状态
                mAdapter!!.selectItem(position)
                if (mAdapter!!.isSelectedAll()) {
                    mListener!!.onSelectAllStatusChange(true)
                } else {
                    if (mAdapter!!.isNonSelectedAll()) {
                        mListener!!.onSelectAllStatusChange(false)
                    } else {
                        mListener!!.onSelectAllStatusChange(false)
                    }
                }
                return@setOnItemClickListener
            }
            // Outside management mode, the tapped row is taken from the adapter's data list and
            // checked for delisting first.
            val data = adapter.data[position] as CollectionListBean.DataBean
            if ("1" == data.isLower()) {
                ToastUtil.shortToast("该房源已下架")
                return@setOnItemClickListener
            }
            onItemClick(data)
        }
    }

    /**
     * Branches on type. In live mode it asks the presenter for detail data: fid and solr core for
     * new houses, or house id, category, upper-cased sale type and solr core otherwise. Otherwise
     * it opens the detail screen directly. The category is "secondHouses" for sale and rent
     * apartments, "shops" for shop and "offices" for building. Any other type does nothing.
     */
    private fun onItemClick(
        data: CollectionListBean.DataBean,
        isLive: Boolean = false
    ) {
        if (TextUtils.isEmpty(type)) {
            return
        }
        when (type) {
            "new_house" -> {
                if (isLive) {
                    mPresenter.getNewHouseDetailData(data.getFid(), data.getSolrCore())
                } else {
                    //新盘
                    startActivity(NewHouseDetailsActivity.getStartIntent(
                        context,
                        data.getHouseId(),
                        data.getFid(),
                        data.getCityCore(),
                        data.getCityName()
                    ))
                }
            }
            //二手房直播
            "sale_apartment" -> {
                // The sale type is upper-cased for the detail request, for example "sale" becomes
                // "SALE". toUpperCase uses the default locale.
                val saleType = data.getSaleType().toUpperCase()
                if (isLive) {
                    mPresenter.getSecondHouseDetail(
                        data.getHouseId(),
                        "secondHouses",
                        saleType,
                        data.getSolrCore()
                    )
                } else {
                    //二手房
                    SecondHandHouseDetailActivity.startMySelf(
                        activity!!,
                        "secondHouses",
                        data.getHouseId(),
                        saleType
                    )
                }
            }

            //租房直播
            "rent_apartment" -> {
                // Rentals use the same secondHouses category as sales, told apart only by the
                // upper-cased sale type.
                val rentType = data.getSaleType().toUpperCase()
                if (isLive) {
                    mPresenter.getSecondHouseDetail(
                        data.getHouseId(),
                        "secondHouses",
                        rentType,
                        data.getSolrCore()
                    )
                } else {
                    //租房
                    SecondHandHouseDetailActivity.startMySelf(
                        activity!!,
                        "secondHouses",
                        data.getHouseId(),
                        rentType
                    )
                }
            }

            //商铺
            "shop" -> {
                // Shops reuse the second-hand detail screen with the "shops" category.
                val shopType = data.getSaleType().toUpperCase()
                if (isLive) {
                    mPresenter.getSecondHouseDetail(
                        data.getHouseId(),
                        "shops",
                        shopType,
                        data.getSolrCore()
                    )
                } else {
                    //商铺
                    SecondHandHouseDetailActivity.startMySelf(
                        activity!!,
                        "shops",
                        data.getHouseId(),
                        shopType
                        )
                }
            }
            //写字楼
            "building" -> {
                // Office buildings reuse the second-hand detail screen with the "offices"
                // category.
                val buildingType = data.getSaleType().toUpperCase()
                if (isLive) {
                    mPresenter.getSecondHouseDetail(
                        data.getHouseId(),
                        "offices",
                        buildingType,
                        data.getSolrCore()
                    )
                } else {
                    //写字楼
                    SecondHandHouseDetailActivity.startMySelf(
                        activity!!,
                        "offices",
                        data.getHouseId(),
                        buildingType
                    )
                }
            }

        }
    }

    /**
     * Opens BookingRoomActivity from the host activity with the given types and viewing data. The
     * fragment must be attached.
     */
    fun jumpToBookingRoom(houseType: String, listingType: String, lookBean: HouseDetailToLookBean){
        BookingRoomActivity.startMySelf(activity!!,houseType,listingType,lookBean)
    }

    interface OnBrowseRecordFragmentListener {
        fun onSelectAllStatusChange(isSelect: Boolean)
    }


    /**
     * Public reload from the first page with the loading page shown.
     */
    fun onRefreshList() {
        page = 1
        getData(true)
    }

    /**
     * Adds a divider of height 10 between rows and 1 above the first, in the units
     * ColorDivItemDecoration uses.
     */
    private fun initRecycler() {
        frg_browse_record_recycler.layoutManager = LinearLayoutManager(context)
        frg_browse_record_recycler.addItemDecoration(
            ColorDivItemDecoration.Builder()
                .divHeight(10)
                .firstDivHeight(1)
                .build()
        )
        arguments?.let {
            // isLive is read here, not in onViewCreated, because the adapter built just below
            // needs it.
            isLive = it.getBoolean("isLive", false)
        }
        // The adapter is built with type and isLive, so both must already be read.
        mAdapter = CollectionListAdapter(type, isLive)
        frg_browse_record_recycler.adapter = mAdapter
    }

    /**
     * Page 1 replaces the list and any later page is appended. A page shorter than 10 items turns
     * load-more off. For example, 10 items on page 2 keep it on, while 7 turn it off.
     */
    fun getDataSuccess(data: List<CollectionListBean.DataBean>) {
        if (page == 1) {
            // An empty first page shows the empty state, finishes the refresh, disables load-more
            // and returns early.
            if (data.isEmpty()) {
                (context as? BaseActivity)?.let { baseActivity ->
                    val view: View = refreshContainer
                    val statePager: StatusPager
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
                    statePager.showEmpty()
                }?.let { helper ->
                    if (isLive) {
                        // On a live tab, the empty page's retry button opens the matching house
                        // list. The helper is the value returned by showEmpty.
                        val retryView: View? = helper.findViewById(R.id.base_retry_click)
                        retryView?.apply {
                            setOnClickListener {
                                jumpTakeHouseList()
                            }
                        }
                    }
                }
                refreshContainer.finishRefresh()
                refreshContainer.setEnableLoadMore(false)
                return
            }
            refreshContainer.finishRefresh()
            // The state pager is switched to content only when the refresh layout reports no
            // refresh in progress after finishRefresh.
            if (refreshContainer.state == RefreshState.None) {
                (if (context is BaseActivity) this.context as BaseActivity else null)?.let { baseActivity ->
                    val view: View = refreshContainer
                    val statePager: StatusPager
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
                    statePager.showSuccess()
                }
            }
            // setData replaces whatever rows were shown before.
            mAdapter?.let {
                it.setData(data)
            }
        } else {
            // For later pages, the load-more indicator is ended and rows are appended.
            refreshContainer.finishLoadMore()
            mAdapter?.let {
                it.addData(data)
            }
        }
        // The 10-item threshold decides whether another page is assumed to exist.
        if (data.size < 10) {
            refreshContainer.setEnableLoadMore(false)
        } else {
            refreshContainer.setEnableLoadMore(true)
        }
    }

    /**
     * Maps type to a listing kind and category for HouseListActivity. For example,
     * "rent_apartment" gives "RENT" with "secondHouses". An unknown type gives null and nothing
     * starts.
     */
    private fun jumpTakeHouseList() {
        val intent: Intent? = when (type) {
            "new_house" -> HouseListActivity.startMySelf(activity!!, "SALE", "newHouses")
            "sale_apartment" -> HouseListActivity.startMySelf(
                activity!!,
                "SALE",
                "secondHouses"
            )
            "rent_apartment" -> HouseListActivity.startMySelf(
                activity!!,
                "RENT",
                "secondHouses"
            )
            "shop" -> HouseListActivity.startMySelf(activity!!, "SALE", "shops")
            "building" -> HouseListActivity.startMySelf(
                activity!!,
                "SALE",
                "offices"
            )
            else -> null
        }
        intent?.let {
            startActivity(it)
        }
    }

    /**
     * Posts ChangeContrastEvent for EventBus subscribers, then closes the host activity, which
     * must still be attached.
     */
    fun saveContrastAfter() {
        EventBus.getDefault().post(ChangeContrastEvent())
        activity!!.finish()
    }

    /**
     * On a first-page failure, it shows the error page and ends the refresh as failed. On a
     * later-page failure, it rolls page back by one and ends load-more as failed, leaving the rows
     * already shown.
     */
    fun updateDataFail() {
        if (page == 1) {
            (context as? BaseActivity)?.let { baseActivity ->
                val view: View = refreshContainer
                val statePager: StatusPager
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
                // The error page's retry button reloads page 1 with the loading page shown.
                statePager.showError()
                    ?.setOnClickListener(R.id.base_retry_click) {
                        getData(true)
                    }
            }
            refreshContainer.finishRefresh(false)
        } else {
            page--
            refreshContainer.finishLoadMore(false)
        }
    }

    /**
     * Argument keys shared by both factories and onViewCreated.
     */
    companion object {
        const val TYPE = "type"
        const val FROM = "from" //来自哪里浏览记录添加进来的
        /**
         * com.belvotec.android.ui.browserecord.fragment.BrowseRecordFragment.newInstance
         *
         * @param type 页面类型 ：1 新盘=new_house,2 二手住宅楼=sale_apartment,3 二手写字楼=building,4 二手rent=rent_apartment,5 商铺=shop
         *
         * @return com.belvotec.android.ui.browserecord.fragment.BrowseRecordFragment 对象
         */
        fun newInstance(type: String, isLive: Boolean = false) = BrowseRecordFragment().apply {
            // FROM is not written here, so isSecond stays false.
            arguments = Bundle().apply {
                putString(TYPE, type)
                putBoolean("isLive", isLive)
            }
        }

        /**
         * "isLive" is not written here, so this tab always takes the non-live path.
         */
        fun newInstanceFromSecond(type: String, isSecond: Boolean) =
            BrowseRecordFragment().apply {
                arguments = Bundle().apply {
                    putString(TYPE, type)
                    putBoolean(FROM, isSecond)
                }
            }
    }
}
