/*
 * Shows a paged, pull-to-refresh list of Hong Kong new houses or communities, chosen by the
 * houseType argument, with a filter bar whose panels open in a child-fragment container.
 * Pull-to-refresh, load-more, new filter results and the error retry all go through
 * refreshHouseList, which rebuilds mRequestParams from the filter view's current selection plus
 * paging keys and asks the presenter to fetch. Results come back through updateHouseList and
 * updateLoadHouseListFail, and both branch on whether mHouseStartIndex is still the first page.
 * mHouseStartIndex is the shared page cursor: it is reset to the start index on refresh,
 * incremented before load-more and stepped back when a later page fails. Every use of mCallback
 * first checks that it has been set, so setSelectionClickListener may be called at any time or not
 * at all.
 */
package com.belvotec.android.ui.hongkong.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.belvotec.module_base.app.BaseActivity
import cn.com.belvotec.module_base.util.SafeMainHandler
import cn.com.belvotec.module_base.view.StatusPager
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.ui.hongkong.HongKongCommunityDetailActivity
import com.belvotec.android.ui.hongkong.HongKongHouseDetailActivity
import com.belvotec.android.ui.hongkong.adapter.HongKongHouseListAdapter
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityListBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseListBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseMultipleItem
import com.belvotec.android.ui.hongkong.callback.HongKongHouseListSelectionCallback
import com.belvotec.android.ui.hongkong.presenter.HongKongNewHouseListFrgPresenter
import com.belvotec.android.ui.selection.callback.SelectionResultCallBack
import com.belvotec.android.ui.selection.result.SelectionResult
import com.belvotec.android.utils.SelectionUtils
import com.belvotec.android.widget.ColorDivItemDecoration
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.android.synthetic.main.fragment_hk_new_house_list.*

class HongKongNewHouseListFragment : AppBaseFragment() {

    // Created in onCreate, before any view exists, and given this fragment.
    private lateinit var mPresenter: HongKongNewHouseListFrgPresenter

    // Created in onViewCreated; hideSelectionView posts its delayed reset through it, so that
    // method must not run before the view exists.
    private lateinit var mHandle: SafeMainHandler

    private lateinit var mHouseAdapter: HongKongHouseListAdapter

    // Any value other than "hk_newHouses" is treated as the community list: click target, filter
    // setup, paging keys and presenter call all switch on this one comparison.
    private var mHouseType = "hk_newHouses"
    // houseScreenType of the panel now open, or -1 when none; a second request for the same type
    // while open closes the panel instead.
    private var mHouseScreenType = -1
    private var mHouseStartIndex = HOUSE_LIST_START_INDEX

    // Rebuilt on every request: cleared, filled from the filter view, then given page size and
    // page number under keys chosen by mHouseType.
    private val mRequestParams = hashMapOf<String, String>()
    private lateinit var mCallback: HongKongHouseListSelectionCallback

    // Tracks whether propertyType "99" was chosen; updateSelectionView uses it to decide which of
    // two conflicting filters to drop.
    private var isOfficeAndShop: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = HongKongNewHouseListFrgPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_hk_new_house_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mHandle = SafeMainHandler(this)
        // Must come before initView, since the click handler, the filter setup and the first
        // request all read mHouseType.
        arguments?.let {
            mHouseType = it.getString(HOUSE_TYPE_KEY).toString()
        }
        initView()

        refreshContainer.setOnRefreshListener {
            // A pull refresh restarts at the first page with isRefresh true, so the full-page
            // loading view is not shown over the pull header.
            mHouseStartIndex = HOUSE_LIST_START_INDEX
            refreshHouseList(mHouseStartIndex, true)
        }

        refreshContainer.setOnLoadMoreListener {
            // The cursor moves before the request; updateLoadHouseListFail steps it back if this
            // page fails.
            mHouseStartIndex++
            refreshHouseList(mHouseStartIndex, false)
        }
    }

    private fun initView() {
        initHouseListRecycler()

        initScreenView()
    }

    private fun initHouseListRecycler() {
        rv_house_list.layoutManager = LinearLayoutManager(activity)
        rv_house_list.addItemDecoration(
            ColorDivItemDecoration.Builder()
                .firstDivHeight(0).divHeight(1)
                .build()
        )
        // Click handling casts item.content by mHouseType: a house DataBean opens house detail
        // with fhid and estateId, otherwise a community DataBean opens community detail with
        // estateId alone, so the list must hold beans of the kind mHouseType implies.
        mHouseAdapter = HongKongHouseListAdapter(null).apply {
            setOnItemClickListener { adapter, _, position ->
                val item = adapter.data[position] as HongKongHouseMultipleItem
                if (mHouseType == "hk_newHouses") {
                    val houseListBean = item.content as HongKongHouseListBean.DataBean
                    HongKongHouseDetailActivity.startMySelf(
                        activity!!,
                        houseListBean.fhid,
                        houseListBean.estateId
                    )
                } else {
                    val houseListBean = item.content as HongKongCommunityListBean.DataBean
                    HongKongCommunityDetailActivity.startMySelf(
                        activity!!,
                        houseListBean.estateId
                    )
                }
            }
        }
        rv_house_list.adapter = mHouseAdapter

        // The first load uses page 1 with isRefresh false, so the full-page loading view is shown.
        refreshHouseList(mHouseStartIndex, false)
    }

    private fun initScreenView() {
        // The filter view is set up for the same list type, with listing type SALE in both cases.
        if (mHouseType == "hk_newHouses") {
            selection_view.mHouseSelectionType = 4
            selection_view.setHouseTypeAndListingType("hk_newHouses", "SALE")
        } else {
            selection_view.mHouseSelectionType = 6
            selection_view.setHouseTypeAndListingType("hk_community", "SALE")
        }

        // Filter-bar taps reach the host only if a callback has been set; otherwise they are
        // dropped.
        selection_view.setOnClickItemListener {
            if (this::mCallback.isInitialized) {
                mCallback.onClick(it)
            }
        }

        // Any new filter result restarts from the first page as a refresh; the propertyType/regId
        // clash check runs only for the new-house list.
        selection_view.setOnScreenResultCallback {
            if (mHouseType == "hk_newHouses") {
                updateSelectionView()
            }
            mHouseStartIndex = HOUSE_LIST_START_INDEX
            refreshHouseList(mHouseStartIndex, true)
        }
    }

    // Opens the filter panel for bundle's houseScreenType, or closes it if that panel is already
    // open. Example: type 2 opened, then type 2 again gives a hidden panel and mHouseScreenType
    // back at -1; type 3 instead swaps the panel content with no enter animation, since the
    // container is already visible.
    fun showHouseSelectionView(bundle: Bundle) {
        val type = bundle.getInt("houseScreenType", 0)
        val isNeedAnimation = if (selection_container_view.visibility == View.VISIBLE) {
            if (mHouseScreenType == type) {
                hideSelectionView(true)
                mHouseScreenType = -1
                return
            }
            false
        } else {
            true
        }
        val fm = childFragmentManager
        val fragments = fm.fragments
        val fragmentTransaction = fm.beginTransaction()
        // All existing child fragments are removed in the same transaction that adds the new
        // panel, so only one panel sits in the container.
        if (fragments.isNotEmpty()) {
            for (fragment in fragments) {
                fragmentTransaction.remove(fragment)
            }
        }
        // The panel hands its result to selection_view, and its dismiss closes the whole overlay.
        val fragment = SelectionUtils.getFragment(bundle, object : SelectionResultCallBack {
            override fun result(selectionResult: SelectionResult?) {
                selection_view.processScreenResult(selectionResult)
            }

            override fun dismiss() {
                hideSelectionView(true)
            }
        })

        fragmentTransaction.add(R.id.selection_container, fragment, fragment.javaClass.name)
            .show(fragment)
        fragmentTransaction.commit()
        // Tapping the outer container outside the panel closes it.
        selection_container_view.setOnClickListener { hideSelectionView(true) }
        showSelectionView(isNeedAnimation)
        mHouseScreenType = type
    }

    // Both the outer overlay and the inner panel must be visible. showTopView(false) is sent while
    // the panel is open, and showTopView(true) only after a full close.
    private fun showSelectionView(isNeedAnimation: Boolean) {
        selection_container_view.visibility = View.VISIBLE
        selection_container.visibility = View.VISIBLE
        if (isNeedAnimation) {
            selection_container.animation =
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.pop_enter_from_scale_view
                )
        }
        if (this::mCallback.isInitialized) {
            mCallback.showTopView(false)
        }
    }

    // The panel hides at once with the exit animation. With isHideContainerView true, the outer
    // overlay, the host's top view and the filter bar's selected position are reset 200 ms later;
    // with false the outer overlay stays visible.
    fun hideSelectionView(isHideContainerView: Boolean) {
        selection_container.visibility = View.GONE
        selection_container.animation =
            AnimationUtils.loadAnimation(
                context,
                R.anim.pop_exit_to_scale_view
            )
        if (isHideContainerView) {
            mHandle.postDelayed({
                if (this::mCallback.isInitialized) {
                    mCallback.showTopView(true)
                }
                selection_container_view.visibility = View.GONE
                selection_view.clearSelectPosition()
            }, 200)
        }
    }

    // Handles a clash between propertyType "99" in selection result 0 and any regId in selection
    // result 9. When both are present the newer choice wins: if the flag was already true,
    // propertyType came first, so result 0 is cleared and the flag drops to false; if it was
    // false, regId came first, so result 9 is cleared and the flag becomes true.
    private fun updateSelectionView() {
        val nodeResult = selection_view.getResultBySelectionType(0)
        val selectionResult =
            selection_view.getResultBySelectionType(9)

        val isCheckOffice = when {
            nodeResult != null && nodeResult.resultMap["propertyType"] != null -> {
                nodeResult.resultMap["propertyType"] as String == "99"
            }
            else -> false
        }

        val isCheckBuilder = when {
            selectionResult != null && selectionResult.resultMap["regId"] != null -> {
                true
            }
            else -> false
        }

        if (isCheckOffice && isCheckBuilder) {
            isOfficeAndShop = if (isOfficeAndShop) {
                selection_view.clearSelectionData(0)
                false
            } else {
                selection_view.clearSelectionData(9)
                true
            }
        } else {
            // The flag follows the office choice, so it is cleared once that choice is removed.
            isOfficeAndShop = isCheckOffice
        }
    }

    /**
     * @param pageNo Start from 1.
     */
    private fun refreshHouseList(pageNo: Int, isRefresh: Boolean) {
        // The full-page loading view appears only for a first-page load that is not a pull
        // refresh, that is the initial load and the error-view retry.
        if (pageNo == HOUSE_LIST_START_INDEX && !isRefresh) {
            (context as? BaseActivity)?.obtainStatusPager(refreshContainer)?.showLoading()
        }
        addRequestParams()
        // Example: new-house page 3 sends pageSize=20 and pageNo=3; the community list sends the
        // same numbers as pageRows=20 and pageOffset=3.
        if (mHouseType == "hk_newHouses") {
            mRequestParams[HOUSE_ROWS_KEY] = HOUSE_LIST_PAGE_SIZE.toString()
            mRequestParams[HOUSE_START_KEY] = pageNo.toString()
            mPresenter.getHongKongNewHouseList(mRequestParams)
        } else {
            mRequestParams[HOUSE_ROWS_KEY2] = HOUSE_LIST_PAGE_SIZE.toString()
            mRequestParams[HOUSE_START_KEY2] = pageNo.toString()
            mPresenter.getHongKongSecondHouseList(mRequestParams)
        }
    }

    /**
     * Returns the status pager cached by the activity for [view], or builds and caches a new one.
     */
    private fun BaseActivity.obtainStatusPager(view: View): StatusPager {
        val retryListener = object : StatusPager.OnClickListener {
            override fun onClick(statePager: StatusPager, v: View) {
            }
        }
        // Pagers are cached per view in the activity's mStatusPagerMap, so repeated calls for
        // refreshContainer reuse one pager, which gets its retry listener set again on each call.
        return if (mStatusPagerMap.containsKey(view)) {
            mStatusPagerMap[view]!!.apply { setRetryClickListener(retryListener) }
        } else {
            val statePager = StatusPager.builder(view)
                .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                .setRetryClickListener(retryListener)
                .build()
            mStatusPagerMap[view] = statePager
            statePager
        }
    }

    private fun addRequestParams() {
        val selectionResult = selection_view.getSelectionResult()
        // Clearing first drops the previous paging keys and any filter keys no longer selected; a
        // null selection leaves only the paging keys added afterwards.
        mRequestParams.clear()
        setRequestParams(selectionResult)
    }

    private fun setRequestParams(dataMap: Map<String, String>?) {
        dataMap?.let {
            mRequestParams.putAll(it)
        }
    }

    // Applies one page of results. On the first page a non-empty list replaces the adapter data,
    // and the success view is shown only when no pull refresh is under way; later pages are
    // appended. Load-more stays enabled while pages come back non-empty, so an empty page ends
    // paging.
    fun updateHouseList(mData: List<HongKongHouseMultipleItem>) {
        if (mHouseStartIndex == HOUSE_LIST_START_INDEX) {
            // An empty first page shows the empty state, ends the refresh and turns load-more off.
            if (mData.isEmpty()) {
                (context as? BaseActivity)?.obtainStatusPager(refreshContainer)?.showEmpty()
                refreshContainer.finishRefresh()
                refreshContainer.setEnableLoadMore(false)
                return
            }
            if (refreshContainer.state == RefreshState.None) {
                (context as? BaseActivity)?.obtainStatusPager(refreshContainer)?.showSuccess()
            }
            refreshContainer.finishRefresh()
            // toMutableList hands the adapter its own copy rather than the caller's list.
            mHouseAdapter.setNewData(mData.toMutableList())
        } else {
            refreshContainer.finishLoadMore()
            mHouseAdapter.addData(mData)
        }
        if (mData.isEmpty()) {
            refreshContainer.setEnableLoadMore(false)
        } else {
            refreshContainer.setEnableLoadMore(true)
        }
    }

    fun updateLoadHouseListFail() {
        // A failed first page shows the full error view, and its retry reloads the same page. A
        // failed later page steps the index back and ends the load-more with a failure.
        if (mHouseStartIndex == HOUSE_LIST_START_INDEX) {
            (context as? BaseActivity)?.obtainStatusPager(refreshContainer)?.showError()
                ?.setOnClickListener(
                    R.id.base_retry_click,
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            refreshHouseList(mHouseStartIndex, false)
                        }
                    })
            // Ends the pull header marked as failed.
            refreshContainer.finishRefresh(false)
        } else {
            mHouseStartIndex--
            refreshContainer.finishLoadMore(false)
        }
    }

    // Optional; until it is set, filter taps and top-view updates are skipped.
    fun setSelectionClickListener(callback: HongKongHouseListSelectionCallback) {
        this.mCallback = callback
    }

    companion object {
        /**
         * Every request asks for 20 rows; page numbers start at 1.
         */
        const val HOUSE_LIST_PAGE_SIZE = 20
        const val HOUSE_LIST_START_INDEX = 1

        /**
         * pageSize and pageNo go with the new-house request, pageRows and pageOffset with the
         * community request.
         */
        const val HOUSE_ROWS_KEY = "pageSize"
        const val HOUSE_START_KEY = "pageNo"
        const val HOUSE_ROWS_KEY2 = "pageRows"
        const val HOUSE_START_KEY2 = "pageOffset"
        const val HOUSE_TYPE_KEY = "houseType"

        /**
         * Stores houseType under HOUSE_TYPE_KEY for onViewCreated to read; "hk_newHouses" gives
         * the house list and any other value gives the community list.
         */
        fun newInstance(houseType: String): HongKongNewHouseListFragment {
            val hongKongNewHouseListFragment = HongKongNewHouseListFragment()
            val bundle = Bundle()
            bundle.putString(HOUSE_TYPE_KEY, houseType)
            hongKongNewHouseListFragment.arguments = bundle
            return hongKongNewHouseListFragment
        }
    }

    // True while the outer overlay is on screen, including the 200 ms after hideSelectionView
    // hides the panel but before the overlay goes.
    val selectionVisibility: Boolean
        get() = selection_container_view.visibility == View.VISIBLE
}
