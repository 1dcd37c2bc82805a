/*
 * Shows one house type's collected listings as a paged, pull-to-refresh list, and lets the host
 * switch on a selection mode for picking items. getData asks CollectionListFrgPresenter for the
 * current page, and the presenter answers through getDataSuccess or updateDataFail, which fill the
 * adapter and end the refresh or load-more gesture. The page field is the shared cursor: refresh
 * and refreshData reset it to 1, load-more advances it, and a later-page failure steps it back.
 * Loading, empty, error and success views come from one StatusPager per refreshContainer, kept in
 * the host BaseActivity's mStatusPagerMap so that each call reuses it. Taps open a detail screen
 * or, in live mode, start a presenter detail request.
 */
package com.belvotec.android.ui.collection.fragment

import android.content.Context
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
import com.belvotec.android.pk.entity.UpdateCollectionEvent
import com.belvotec.android.ui.booking.BookingRoomActivity
import com.belvotec.android.ui.booking.bean.HouseDetailToLookBean
import com.belvotec.android.ui.collection.adapter.CollectionListAdapter
import com.belvotec.android.ui.collection.bean.CollectionListBean
import com.belvotec.android.ui.collection.presenter.CollectionListFrgPresenter
import com.belvotec.android.ui.housedetails.newhouse.NewHouseDetailsActivity
import com.belvotec.android.ui.housedetails.secondHouse.SecondHandHouseDetailActivity
import com.belvotec.android.ui.houselist.activity.HouseListActivity
import com.belvotec.android.utils.Logger
import com.belvotec.android.widget.ColorDivItemDecoration
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.android.synthetic.main.fragment_collection_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The host activity is expected to implement OnCollectionFragmentListener, because refresh,
 * selection and refreshData dereference mListener with !! and throw if onAttach did not set it.
 */
class CollectionListFragment : AppBaseFragment() {

    private var mListener: OnCollectionFragmentListener? = null
    private var mAdapter: CollectionListAdapter? = null
    lateinit var presenter: CollectionListFrgPresenter
    /**
     * Page number sent to the presenter, starting at 1. getDataSuccess and updateDataFail read it
     * to decide whether a result replaces the list or is appended to it.
     */
    private var page: Int = 1
    /**
     * House type key, overwritten from the arguments in onViewCreated. It picks the detail screen
     * in onItemClick and the list screen in jumpTakeHouseList, and it is passed to the adapter and
     * the presenter.
     */
    private var type: String = "sale_apartment"

    private var isViewCreate = false

    private var isLogin = true
    private var isSecond = false
    /**
     * Live mode, read from the "isLive" argument. In this mode taps go through the presenter
     * instead of opening details directly, and the empty view's retry button opens the house list.
     */
    private var isLive = false

    companion object {
        const val FROM = "from"
        const val TYPE = "type"

        /**
         * Live-mode factory; it stores no FROM flag, so isSecond stays false.
         */
        fun newInstance(houseType: String, isLive: Boolean = false) =
            CollectionListFragment().apply {
                arguments = Bundle().apply {
                    putString(TYPE, houseType)
                    putBoolean("isLive",isLive)
                }
            }

        /**
         * Stores the flag under FROM, which onViewCreated reads into isSecond; isLive stays false.
         */
        fun newInstanceFromSecond(houseType: String, isSecond: Boolean) =
            CollectionListFragment().apply {
                arguments = Bundle().apply {
                    putString(TYPE, houseType)
                    putBoolean(FROM, isSecond)
                }
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A context that does not implement the interface leaves mListener null.
        if (context is OnCollectionFragmentListener) mListener = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_collection_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreate = true

        // Arguments must be read before initRecycler, because the adapter is built from type and
        // isLive. Without arguments the defaults stay in place.
        if (arguments != null) {
            type = arguments!!.getString(TYPE, "sale_apartment")
            Logger.d("type", type)
            isSecond = arguments!!.getBoolean(FROM, false)
            isLive = arguments!!.getBoolean("isLive",false)
        }

        initRecycler()
        // listener() runs after initRecycler so that the mAdapter?. registrations find an adapter.
        // The presenter is created before getData(true), otherwise the isInitialized guard would
        // skip the request.
        listener()
        presenter = CollectionListFrgPresenter(this)
        getData(true)
    }

    private fun listener() {

        refreshContainer.setOnRefreshListener {
            // Pull-to-refresh clears the host's select-all state, then reloads page 1 without the
            // full-screen loading view, since the refresh header already shows progress.
            mListener!!.clearCheckAll()
            page = 1
            getData(false)
        }

        refreshContainer.setOnLoadMoreListener {
            // page is advanced before the request is sent. updateDataFail steps it back.
            page += 1
            getData(false)
        }

        mAdapter?.setOnLiveClickListener {
            // An item whose isLower is "1" only shows a toast and is not opened.
            if ("1" == it.isLower) {
                ToastUtil.shortToast("\u8be5\u623f\u6e90\u5df2\u4e0b\u67b6")
            } else {
                onItemClick(it, true)
            }
        }

        mAdapter?.setOnItemClickListener { adapter, view, position ->
            // 进入对比管理状态
            if (mAdapter != null) {
                if (mAdapter!!.isManagerStatus) {
                    // In management mode a tap toggles selection instead of opening the item. The
                    // host's select-all box turns on only when every item is selected; any other
                    // outcome reports false.
                    mAdapter!!.selectItem(position)
                    // 列表内全选
                    when {
                        mAdapter!!.isSelectedAll -> mListener!!.onSelectAllStatusChange(true)
                        mAdapter!!.isNonSelectedAll -> mListener!!.onSelectAllStatusChange(false)
                        else -> mListener!!.onSelectAllStatusChange(false)
                    }
                } else {
                    val data = adapter.data as List<CollectionListBean.DataBean>
                    if ("1" == data[position].isLower) {
                        ToastUtil.shortToast("\u8be5\u623f\u6e90\u5df2\u4e0b\u67b6")
                    } else {
                        onItemClick(data[position])
                    }
                }
            }
        }
    }

    /**
     * Only the five known type keys do anything; any other value, or an empty one, ignores the
     * tap. Sale and rent both use the "secondHouses" category with saleType upper-cased as the
     * key, so "sale" becomes "SALE"; shop and building use "shops" and "offices". With live set
     * the presenter fetches the detail first (new houses by fid), otherwise the detail activity
     * starts at once.
     */
    private fun onItemClick(item: CollectionListBean.DataBean, live: Boolean = false) {
        if (TextUtils.isEmpty(type)) return
        when (type) {
            "sale_apartment" -> {
                val typeCase = item.saleType.toUpperCase()
                if (live) {
                    presenter.getSecondHouseDetail(item.houseId, "secondHouses", typeCase,item.solrCore)
                } else {
                    SecondHandHouseDetailActivity.startMySelf(activity!!, "secondHouses", item.houseId, typeCase)
                }

            }
            "rent_apartment" -> {
                val typeCase = item.saleType.toUpperCase()
                if (live) {
                    presenter.getSecondHouseDetail(item.houseId, "secondHouses", typeCase,item.solrCore)
                } else {
                    SecondHandHouseDetailActivity.startMySelf(activity!!, "secondHouses", item.houseId, typeCase)
                }
            }
            "new_house" -> {
                if (live){
                    presenter.getNewHouseDetailData(item.fid,item.solrCore)
                } else {
                    startActivity(
                        NewHouseDetailsActivity.getStartIntent(
                            context,
                            item.houseId,
                            item.fid,
                            item.cityCore,
                            item.cityName
                        )
                    )
                }
            }
            "shop" -> {
                val key = item.saleType.toUpperCase()
                if (live) {
                    presenter.getSecondHouseDetail(item.houseId, "shops", key,item.solrCore)
                } else {
                    SecondHandHouseDetailActivity.startMySelf(activity!!, "shops", item.houseId, key)
                }
            }
            "building" -> {
                val key = item.saleType.toUpperCase()
                if (live) {
                    presenter.getSecondHouseDetail(item.houseId, "offices", key,item.solrCore)
                } else {
                    SecondHandHouseDetailActivity.startMySelf(activity!!, "offices", item.houseId, key)
                }
            }
        }

    }

    private fun initRecycler() {
        frg_collection_list_recycler.layoutManager = LinearLayoutManager(context)
        frg_collection_list_recycler.addItemDecoration(
            ColorDivItemDecoration.Builder().divHeight(1).firstDivHeight(0).build()
        )
        // The adapter keeps type and isLive, so both must already hold the argument values.
        mAdapter = CollectionListAdapter(type,isLive)
        frg_collection_list_recycler.adapter = mAdapter
    }

    /**
     * Callback for a successful page request; data holds one page's items.
     */
    fun getDataSuccess(data: MutableList<CollectionListBean.DataBean>) {
        // On page 1, an empty result shows the empty state, clears the list, ends the refresh and
        // notifies the listener. It then returns before the load-more toggle below.
        if (page == 1) {
            if (data.isEmpty()) {
                var helper: StatusPager.ViewHelper? = null
                val baseActivity = context as? BaseActivity
                if (baseActivity != null) {
                    val view: View = refreshContainer
                    val statePager: StatusPager
                    // reuse the status pager already bound to this view, or create and register one
                    if (baseActivity.mStatusPagerMap.containsKey(view)) {
                        statePager = baseActivity.mStatusPagerMap[view]!!
                        // Clears any retry action a previous call installed, so the empty view's
                        // button does nothing unless the live branch below sets one.
                        statePager.setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
                    } else {
                        statePager = StatusPager.builder(view)
                            .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                            .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                            .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                            .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                            .setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
                            .build()
                        baseActivity.mStatusPagerMap[view] = statePager
                    }
                    helper = statePager.showEmpty()
                }
                // In live mode the empty view's retry button leads to the matching house list
                // instead.
                if (isLive && helper != null) {
                    val retryView: View? = helper.findViewById(R.id.base_retry_click)
                    retryView?.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(v: View?) {
                            jumpTakeHouseList()
                        }

                    })
                }
                // Setting the empty list drops rows left from an earlier load, so stale items do
                // not stay behind the empty view.
                mAdapter?.setData(data)
                refreshContainer.finishRefresh()
                mListener?.emptyDataAfter()
                return
            }
            refreshContainer.finishRefresh()
            // The success view is shown only when the refresh layout reports no refresh in
            // progress after finishRefresh; otherwise the pager is left as it is.
            if (refreshContainer.state == RefreshState.None) {
                val baseActivity = context as? BaseActivity
                if (baseActivity != null) {
                    val view: View = refreshContainer
                    val statePager: StatusPager
                    if (baseActivity.mStatusPagerMap.containsKey(view)) {
                        statePager = baseActivity.mStatusPagerMap[view]!!
                        statePager.setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
                    } else {
                        statePager = StatusPager.builder(view)
                            .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                            .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                            .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                            .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                            .setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
                            .build()
                        baseActivity.mStatusPagerMap[view] = statePager
                    }
                    statePager.showSuccess()
                }
            }
            mAdapter?.also {
                it.setData(data)
            }

        } else {
            // Later pages are appended after the load-more footer is ended.
            refreshContainer.finishLoadMore()
            mAdapter?.also {
                it.addData(data)
            }
        }

        // A page with fewer than 10 items is taken as the last one: 7 items turn load-more off,
        // and 10 leave it on. An empty page 1 has already returned, so this runs only for
        // non-empty first pages and for later pages.
        if (data.size < 10) {
            refreshContainer.setEnableLoadMore(false)
        } else {
            refreshContainer.setEnableLoadMore(true)
        }
    }

    fun jumpToBookingRoom(
        houseType: String,
        listingType: String,
        lookBean: HouseDetailToLookBean
    ) {
        // Needs an attached activity, because activity is dereferenced with !!.
        BookingRoomActivity.startMySelf(activity!!, houseType, listingType, lookBean)
    }

    private fun jumpTakeHouseList() {
        // Maps the type key to a listing mode and a category; for example, "rent_apartment" gives
        // "RENT" with "secondHouses". An unknown type yields null and nothing starts.
        val intent = when (type) {
            "sale_apartment" -> HouseListActivity.startMySelf(
                activity!!,
                "SALE", "secondHouses"
            )
            "rent_apartment" -> HouseListActivity.startMySelf(
                activity!!,
                "RENT", "secondHouses"
            )
            "building" -> HouseListActivity.startMySelf(
                activity!!,
                "SALE", "offices"
            )
            "new_house" -> HouseListActivity.startMySelf(
                activity!!,
                "SALE", "newHouses"
            )
            "shop" -> HouseListActivity.startMySelf(
                activity!!,
                "SALE", "shops"
            )
            else -> null
        }
        intent?.let { startActivity(it) }
    }

    fun updateDataFail() {
        // Only a page-1 failure replaces the list with the error view, and its retry reloads with
        // the loading view. A failure on a later page fails the load-more footer and steps page back.
        if (page == 1) {
            val baseActivity = context as? BaseActivity
            if (baseActivity != null) {
                val view: View = refreshContainer
                val statePager: StatusPager
                if (baseActivity.mStatusPagerMap.containsKey(view)) {
                    statePager = baseActivity.mStatusPagerMap[view]!!
                    statePager.setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
                } else {
                    statePager = StatusPager.builder(view)
                        .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                        .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                        .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                        .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                        .setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
                        .build()
                    baseActivity.mStatusPagerMap[view] = statePager
                }
                // The error view's retry reloads with the loading view. Page is still 1, so the
                // first page is requested again.
                statePager.showError()
                    ?.setOnClickListener(R.id.base_retry_click, object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            getData(true)
                        }
                    })
            }
            // Passing false ends the refresh header as failed.
            refreshContainer.finishRefresh(false)
        } else {
            page -= 1
            refreshContainer.finishLoadMore(false)
        }
    }

    fun saveContrastAfter() {
        // The event is posted before finish, so subscribers learn of the change while this screen
        // is closing.
        EventBus.getDefault().post(ChangeContrastEvent())
        activity!!.finish()
    }

    /**
     * Host callbacks: clearCheckAll resets select-all before a reload, emptyDataAfter follows an
     * empty first page, and onSelectAllStatusChange reports whether every item is selected.
     */
    interface OnCollectionFragmentListener {
        fun clearCheckAll()
        fun emptyDataAfter()
        fun onSelectAllStatusChange(isSelect: Boolean)
    }

    /**
     * 修改当前的管理模式
     */
    fun changeManagerStatus(isManagerStatus: Boolean) {
        // Does nothing until initRecycler has created the adapter.
        if (mAdapter != null) mAdapter!!.changeManagerStatus(isManagerStatus)
    }

    /**
     * 全选
     */
    fun selectAll(isSelect: Boolean) {
        if (mAdapter != null) mAdapter!!.selectAll(isSelect)
    }

    /**
     * 得到已经勾选的id列表
     */
    fun getSelectedIds(): String {
        // Appends a comma after each selected houseId, so ids 3 and 5 give "3,5,". No selection,
        // or no adapter, gives an empty string.
        val builder = StringBuilder()
        if (mAdapter != null) {
            for (item in mAdapter!!.selectedItem) builder.append(item.houseId).append(",")
        }
        return builder.toString()
    }

    /**
     * 刷新数据列表
     */
    fun refreshData() {
        // Same reset as pull-to-refresh, but with the full loading view.
        mListener!!.clearCheckAll()
        page = 1
        getData(true)
    }

    /**
     * 得到数据列表
     */
    fun getData(isShowLoading: Boolean) {
        if (isShowLoading) {
            val baseActivity = context as? BaseActivity
            if (baseActivity != null) {
                val view: View = refreshContainer
                // Only a pager created here gets the live-mode empty layout; a pager already in
                // the map keeps the layout it was built with.
                val emptyLayout =
                    if (isLive) R.layout.layout_browse_record_empty else R.layout.base_page_empty
                val statePager: StatusPager
                if (baseActivity.mStatusPagerMap.containsKey(view)) {
                    statePager = baseActivity.mStatusPagerMap[view]!!
                    // Both branches set retry to open the house list, replacing any no-op listener
                    // that the result callbacks installed.
                    statePager.setRetryClickListener(StatusPager.OnClickListener { _, _ ->
                        jumpTakeHouseList()
                    })
                } else {
                    statePager = StatusPager.builder(view)
                        .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                        .emptyViewLayout(emptyLayout)
                        .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                        .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                        .setRetryClickListener(StatusPager.OnClickListener { _, _ ->
                            jumpTakeHouseList()
                        })
                        .build()
                    baseActivity.mStatusPagerMap[view] = statePager
                }
                statePager.showLoading()
            }
        }
        // Before onViewCreated creates the presenter, the loading view may show, but no request is
        // sent.
        if (::presenter.isInitialized) presenter.getDataList(type, page)
    }

    fun setLoginStatusFail() {
        isLogin = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCollectionPost(data: UpdateCollectionEvent) {
        refreshData()
    }

    override fun isNeedEventBus() = true
}
