/*
 * Shows a paged list of new or second-hand houses that match one selected custom search, or a
 * placeholder when there is no custom search. The host calls showHouseList or showEmptyDiyData.
 * showHouseList resets paging and calls getHouseList, which shows a loading state and asks
 * DiyHouseFrgPresenter for a page. Results come back through updateHouseList or
 * updateLoadHouseListFail. Loading, empty, error and success states all go through one StatusPager
 * per view, cached in the host BaseActivity. An empty first page offers a subscribe button that
 * calls the presenter, and subscribeSuccess updates that page.
 */
package com.belvotec.android.ui.diyhouse.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.belvotec.module_base.app.BaseActivity
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.view.StatusPager
import com.belvotec.android.R
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.aop.annotation.NeedLogin
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.entity.HouseMultipleItem
import com.belvotec.android.ui.diyhouse.DiyHouseActivity
import com.belvotec.android.ui.diyhouse.EditDiyActivity
import com.belvotec.android.ui.diyhouse.bean.DiyHouseBean
import com.belvotec.android.ui.diyhouse.prensenter.DiyHouseFrgPresenter
import com.belvotec.android.ui.housedetails.newhouse.NewHouseDetailsActivity
import com.belvotec.android.ui.housedetails.secondHouse.SecondHandHouseDetailActivity
import com.belvotec.android.ui.houselist.adapter.HouseListAdapter
import com.belvotec.android.ui.houselist.bean.NewHouseListBean
import com.belvotec.android.ui.houselist.bean.SecondHandHouseListBean
import com.belvotec.android.ui.login.dialog.showNeedBindPhoneDialog
import com.belvotec.android.widget.ColorDivItemDecoration
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.android.synthetic.main.fragment_diy_house_list.*

/**
 * 有 定制房源  就展示
 */
class DiyHouseFragment : AppBaseFragment(), View.OnClickListener {

    // Only the exact value "newHouses" selects new houses for item casting and the count label;
    // any other value is handled as second-hand.
    private var mHouseType = "secondHouses" //默认展示二手房 "secondHouses" 新房 newHouses

    //租售
    private var mListingType = "SALE"

    // 1-based page being shown or requested; updateHouseList compares it with
    // HOUSE_LIST_START_INDEX to tell a first page from a load-more.
    private var mHouseStartIndex = HOUSE_LIST_START_INDEX

    private lateinit var mPresenter: DiyHouseFrgPresenter
    // Null while no custom search is selected; its customizeId goes to the presenter for listing
    // and subscribing.
    private var mSelectDiyBean: DiyHouseBean.DiyBean? = null

    // Set only when a first page comes back empty; initEmptyHelper and subscribeSuccess look up
    // the prompt and button inside it.
    private var emptyView: StatusPager.ViewHelper? = null
    private var houseListAdapter: HouseListAdapter? = null

    @DoubleClick
    @NeedLogin
    override fun onClick(view: View?) {
        when (view) {
            //新建定制
            layout_go_diy -> {
                activity?.run {
                    // Inside run the receiver is the activity, so the editor's result is delivered
                    // to the host activity with EDIT_DIY_REQUESTCODE, not to this fragment.
                    if (!isUserBindPhone()) { // 用户未绑定手机 提示绑定手机号
                        showNeedBindPhoneDialog()
                    } else {
                        startActivityForResult(
                            EditDiyActivity.startMySelf(this, mListingType, mHouseType),
                            DiyHouseActivity.EDIT_DIY_REQUESTCODE
                        )
                    }
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // A missing key gives null, and toString turns it into the text "null", replacing the
            // default.
            mHouseType = getString(EXTRA_HOUSE_TYPE).toString()
            mListingType = getString(EXTRA_LISTING_TYPE).toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_diy_house_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is created here, so showHouseList must not be called before onViewCreated
        // or the lateinit access throws.
        mPresenter = DiyHouseFrgPresenter(this)
        initRecycler()
        listener()
    }

    private fun initRecycler() {
        rv_house_list.layoutManager = LinearLayoutManager(activity)
        rv_house_list.addItemDecoration(
            ColorDivItemDecoration.Builder()
                .firstDivHeight(0)
                .divHeight(1)
                .build()
        )
        // Starts with no data; rows arrive through setNewData and addData in updateHouseList.
        houseListAdapter = HouseListAdapter(null)
        rv_house_list.adapter = houseListAdapter
        // The cast of each item's content relies on the list holding beans that match mHouseType:
        // NewHouseListBean for "newHouses", SecondHandHouseListBean otherwise.
        houseListAdapter?.setOnItemClickListener { _, _, position ->
            if (mHouseType == "newHouses") {
                val newHouseBean =
                    houseListAdapter?.getItem(position)?.content as NewHouseListBean.DataBean
                startActivity(
                    NewHouseDetailsActivity.getStartIntent(
                        activity, newHouseBean.nid, newHouseBean.fid,
                        newHouseBean.cityCore, LocationSingleton.get().selectCity,
                        "9"
                    )
                )
            } else {
                val secondHouseBean =
                    houseListAdapter?.getItem(position)?.content as SecondHandHouseListBean.DataBean
                SecondHandHouseDetailActivity.startMySelf(
                    activity!!,
                    mHouseType,
                    secondHouseBean.nid,
                    secondHouseBean.listingType,
                    "9"
                )
            }
        }

        // Pull-to-refresh is off, so every getHouseList call shown passes isRefresh as false and
        // only load-more remains.
        refreshContainer.setEnableRefresh(false)
    }

    private fun listener() {
        layout_go_diy.setOnClickListener(this)

        refreshContainer.setOnLoadMoreListener {
            // The page is advanced before the request; on failure updateLoadHouseListFail steps it
            // back, so the next load-more asks for the same page again.
            mHouseStartIndex += 1
            getHouseList(mHouseStartIndex, false)
        }
    }

    /**
     * 显示房源列表
     */
    fun showHouseList(selectDiyBean: DiyHouseBean.DiyBean) {
        mSelectDiyBean = selectDiyBean
        // Resetting to page 1 makes the reply count as a first page, so it replaces the old rows
        // instead of being appended.
        mHouseStartIndex = HOUSE_LIST_START_INDEX
        layout_house_list.visibility = View.VISIBLE
        empty_view.visibility = View.GONE

        getHouseList(mHouseStartIndex, false)
    }

    /**
     * 无定制展示
     */
    fun showEmptyDiyData(){
        layout_house_list.visibility = View.GONE
        empty_view.visibility = View.VISIBLE
        mSelectDiyBean = null
    }

    /**
     * 刷新房源列表
     */
    fun updateHouseList(count: String, houseList: List<HouseMultipleItem>) {
        if (tv_num.visibility == View.GONE) tv_num.visibility = View.VISIBLE
        tv_num.text = "为您找到${count}套${if (mHouseType == "newHouses") "新房" else "二手房"}"
        if (mHouseStartIndex == HOUSE_LIST_START_INDEX) {
            // An empty first page shows the empty state and wires the subscribe UI; the return
            // skips finishRefresh and the load-more toggle.
            if (houseList.isEmpty()) {
                val helper = (context as? BaseActivity)?.let {
                    statusPager(it, refreshContainer).showEmpty()
                }
                emptyView = helper
                initEmptyHelper()
                return
            } else if (refreshContainer.state == RefreshState.None) {
                (context as? BaseActivity)?.let {
                    // Replaces the loading view shown by getHouseList, but only when the refresh
                    // layout is idle.
                    statusPager(it, refreshContainer).showSuccess()
                }
            }
            refreshContainer.finishRefresh()
            houseListAdapter?.setNewData(houseList)
        } else {
            refreshContainer.finishLoadMore()
            houseListAdapter?.addData(houseList)
        }
        // Any empty page turns load-more off and any non-empty page turns it back on, even one
        // shorter than HOUSE_LIST_PAGE_SIZE.
        if (houseList.isEmpty()) {
            refreshContainer.setEnableLoadMore(false)
        } else {
            refreshContainer.setEnableLoadMore(true)
        }
    }

    fun updateLoadHouseListFail(){
        if (tv_num.visibility == View.GONE) tv_num.visibility = View.VISIBLE
        tv_num.text = "为您找到0套二手房"
        // A first-page failure shows the error page, whose retry button requests page 1 again. A
        // later failure only rolls the index back, for example from 3 to 2, and ends load-more as
        // failed.
        if (mHouseStartIndex == HOUSE_LIST_START_INDEX) {
            (context as? BaseActivity)?.let { statusPager(it, refreshContainer) }?.showError()
                ?.setOnClickListener(R.id.base_retry_click) {
                    getHouseList(mHouseStartIndex, false)
                }
        } else {
            mHouseStartIndex -= 1
            refreshContainer.finishLoadMore(false)
        }
    }

    private fun getHouseList(pageIndex: Int, isRefresh: Boolean) {
        // Loading is shown only for a first page. The custom empty layout passed here applies only
        // if no pager is cached yet for refreshContainer.
        if (pageIndex == HOUSE_LIST_START_INDEX && !isRefresh) {
            (context as? BaseActivity)?.let {
                statusPager(it, refreshContainer, R.layout.item_diy_house_list_empty)
                    .showLoading()
            }
        }

        // Sends mHouseStartIndex rather than pageIndex; the two are equal in every call shown.
        mPresenter.getHouseList(
            mHouseType,
            mListingType,
            mSelectDiyBean?.customizeId,
            mHouseStartIndex,
            HOUSE_LIST_PAGE_SIZE
        )
    }

    // 取出 Activity 中缓存的该 view 的 StatusPager，没有则新建并缓存
    private fun statusPager(
        baseActivity: BaseActivity,
        view: View,
        emptyLayout: Int = R.layout.base_page_empty
    ): StatusPager {
        // Keyed by the view, so every state change for refreshContainer reuses one pager. A cached
        // pager keeps the empty layout it was built with, and its retry listener is reset to a
        // no-op each time.
        val statusPagerMap = baseActivity.mStatusPagerMap
        return if (statusPagerMap.containsKey(view)) {
            statusPagerMap[view]!!.apply {
                setRetryClickListener { _, _ -> }
            }
        } else {
            val statePager = StatusPager.builder(view)
                .loadingViewLayout(R.layout.base_page_loading)
                .emptyViewLayout(emptyLayout)
                .errorViewLayout(R.layout.base_page_error)
                .addRetryButtonId(R.id.base_retry_click)
                .setRetryClickListener { _, _ -> }
                .build()
            statusPagerMap[view] = statePager
            statePager
        }
    }

    private fun initEmptyHelper() {
        emptyView?.let { helper ->
            val isSubscribe = mSelectDiyBean?.isSubscribe=="1"
            // Sale listings get a subscribe prompt that depends on subscription state; rentals get
            // a plain no-match text.
            if (mListingType == "SALE") {
                helper.findViewById<TextView>(R.id.tv_prompt).text =
                    if (isSubscribe) "您已订阅房源上新信息,一旦有符合要求的房源，我们将第一时间通知您" else "订阅房源上新信息,一旦有符合要求的房源我们将第一时间通知您"
            } else {
                helper.findViewById<TextView>(R.id.tv_prompt).text = "暂无匹配房源"
            }
            val btnSubscribe = helper.findViewById<TextView>(R.id.btn_subscribe)

            //租房 或者 已经订阅时 不展示订阅按钮
            btnSubscribe.visibility =
                if (mListingType == "SALE" && !isSubscribe){
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // Subscribes the current custom search by its customizeId, which may be null if none
            // is selected.
            btnSubscribe.setOnClickListener {
                mPresenter.subscribe(mSelectDiyBean?.customizeId)
            }
        }
    }

    //订阅成功
    fun subscribeSuccess() {
        // Does nothing to the page unless an empty state was shown; the host is told only when it
        // is a DiyHouseActivity.
        emptyView?.let { helper ->
            helper.findViewById<TextView>(R.id.tv_prompt).text =
                "您已订阅房源上新信息,一旦有符合要求的房源，我们将第一时间通知您"
            val btnSubscribe = helper.findViewById<TextView>(R.id.btn_subscribe)
            btnSubscribe.visibility = View.GONE
        }
        (activity as? DiyHouseActivity)?.subscribeSuccess()
    }

    companion object {
        const val EXTRA_HOUSE_TYPE = "extra_house_type"
        const val EXTRA_LISTING_TYPE = "extra_listing_type"
        /**
         * Paging starts at 1 with 20 houses per request.
         */
        const val HOUSE_LIST_START_INDEX = 1
        const val HOUSE_LIST_PAGE_SIZE = 20

        /**
         * Both types travel in the arguments bundle and are read back in onCreate.
         */
        fun newInstance(listingType: String, houseType: String): DiyHouseFragment {
            return DiyHouseFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_LISTING_TYPE, listingType)
                    putString(EXTRA_HOUSE_TYPE, houseType)
                }
            }
        }
    }
}
