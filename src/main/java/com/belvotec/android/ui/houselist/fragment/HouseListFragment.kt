/*
 * A fragment that shows a paged, filterable list of house listings, either new houses or
 * second-hand/rental ones, chosen by its arguments. For new houses it also shows a banner and a
 * horizontal label strip. onViewCreated reads the arguments and wires up the filter bar, the
 * recycler, the banner and the refresh listeners, then requests page 1. Each request goes through
 * refreshHouseList, which rebuilds mRequestParams from the city, the filter bar selection and the
 * page fields, then calls the presenter. The public updateHouseList, updateLoadHouseListFail and
 * updateBanner methods take the results. mHouseStartIndex is the shared page counter that all of
 * these read and change, and the filter panel is a child fragment swapped in
 * showHouseSelectionView while the app bar's scrolling is turned off.
 */
package com.belvotec.android.ui.houselist.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.app.BaseActivity
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.SafeMainHandler
import cn.com.belvotec.module_base.view.StatusPager

import com.google.android.material.appbar.AppBarLayout
import com.belvotec.android.MyApplication
import com.belvotec.android.R
import com.belvotec.android.adapter.HouseLabelAdapter
import com.belvotec.android.annotation.HouseSelectionType
import com.belvotec.android.base.AppBaseFragment
import com.belvotec.android.entity.HouseMultipleItem
import com.belvotec.android.ui.housedetails.newhouse.NewHouseDetailsActivity
import com.belvotec.android.ui.housedetails.onlylook.OnlyLookHouseActivity
import com.belvotec.android.ui.housedetails.secondHouse.SecondHandHouseDetailActivity
import com.belvotec.android.ui.houselist.adapter.HouseListAdapter
import com.belvotec.android.ui.houselist.bean.NewHouseListBean
import com.belvotec.android.ui.houselist.bean.SecondHandHouseListBean
import com.belvotec.android.ui.houselist.presenter.HouseListDataPresenter
import com.belvotec.android.ui.selection.bean.SelectionBean
import com.belvotec.android.ui.selection.callback.SelectionResultCallBack
import com.belvotec.android.ui.selection.result.SelectionResult
import com.belvotec.android.utils.AppBarStateChangeListener
import com.belvotec.android.utils.SelectionUtils
import com.belvotec.android.widget.ColorDivItemDecoration
import com.belvotec.android.widget.banner.BannerBean
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.android.synthetic.main.fragment_house_list.*

class HouseListFragment : AppBaseFragment() {
    // These defaults hold only when arguments is null; otherwise getString(...).toString() turns a
    // missing key into the literal string "null".
    private var mHouseType = "secondHouses"
    private var mHouseListingType = "RENT"
    // Stays empty unless arguments supply it; the "null" string produced for a missing key is
    // treated as absent in the check below.
    private var mPropertyType = ""
    // Created in onViewCreated before any filter listener can fire; it runs the delayed show and
    // hide steps of the selection panel.
    private lateinit var mHandle: SafeMainHandler
    // Current 1-based page. It is reset to HOUSE_LIST_START_INDEX on pull-to-refresh, a filter
    // change or a label tap, raised by one on load-more, and lowered by one when a load-more
    // fails. The result handlers compare it with the start index to choose between replacing and
    // appending.
    private var mHouseStartIndex = HOUSE_LIST_START_INDEX
    // Optional listener; showSelectionView checks isInitialized before calling it, so callers
    // never have to set it.
    private lateinit var mSelectionViewShowListener: () -> Unit
    // Cleared and refilled before every request; getRequestParams hands out this same instance.
    private val mRequestParams = HashMap<String, String>()
    private lateinit var mPresenter: HouseListDataPresenter

    private var houseLabelAdapter: HouseLabelAdapter? = null

    // Any app bar state other than COLLAPSED, including the states in between, counts as expanded.
    private var isAppBarExpanded: Boolean = true

    // Filter tab type of the panel that was last opened, -1 before any panel has been opened; it
    // lets a second tap on the same tab close the panel.
    private var mHouseScreenType : Int = -1

    private var houseListAdapter : HouseListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_house_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mHandle = SafeMainHandler(this)
        mPresenter = HouseListDataPresenter(this)
        arguments?.let {
            mHouseListingType = it.getString(LISTING_TYPE).toString()
            mHouseType = it.getString(HOUSE_TYPE).toString()
            // Gives the filter bar its house and listing type before the property type
            // preselection below; when arguments is null this whole block is skipped and the
            // filter bar gets no listeners.
            initScreenView()
            mPropertyType = it.getString(PROPERTY_TYPE).toString()
            if (mPropertyType.isNotEmpty() && mPropertyType != "null") {
                house_screen_view.updateSelectionData(
                    HouseSelectionType.SELECTION_HOUSE_TYPE,
                    mPresenter.getTypeSelectionResult(mHouseType, mHouseListingType, mPropertyType)
                )
            }
            if (mHouseType == "newHouses") {
                rv_label_list.visibility = View.VISIBLE
            }
        }

        initRecycler()

        initBanner()

        listener()

        // Page 1 with isRefresh false, so the loading status page covers the list until the first
        // result arrives.
        refreshHouseList(mHouseStartIndex, false)
    }

    private fun initBanner() {
        if (mHouseType == "newHouses") {
            mPresenter.onGetNewHouseRotationImgList()
        }
    }

    private fun initRecycler() {
        rv_house_list.layoutManager = LinearLayoutManager(activity)

        rv_house_list.addItemDecoration(ColorDivItemDecoration.Builder()
            .firstDivHeight(0)
            .divHeight(1)
            .build()
        )

        houseListAdapter = HouseListAdapter(null)

        rv_house_list.adapter = houseListAdapter

        // The item content is cast by house type, so every item in the adapter must match
        // mHouseType: NewHouseListBean.DataBean for new houses and
        // SecondHandHouseListBean.DataBean otherwise.
        houseListAdapter?.setOnItemClickListener { adapter, view, position ->
            if (mHouseType == "newHouses") {
                houseListAdapter?.getItem(position)?.content.run {
                    this as NewHouseListBean.DataBean
                    NewHouseDetailsActivity.getStartIntent(
                        activity,
                        this.nid,
                        this.fid,
                        this.cityCore,
                        LocationSingleton.get().selectCity,
                        "1"
                    ).run {
                        startActivity(this)
                    }
                }
            } else {
                houseListAdapter?.getItem(position)?.content.run {
                    this as SecondHandHouseListBean.DataBean
                    val mGlobalConfCity = LocationSingleton.get().selectCity

                    val secondMatch = (mGlobalConfCity == "深圳")

                    // Only "secondHouses" in the one fixed city with showAppreciateFlag 0 open
                    // OnlyLookHouseActivity. For example, "secondHouses" in that city with flag 1,
                    // or any other house type, opens SecondHandHouseDetailActivity.
                    if (mHouseType == "secondHouses" && secondMatch && this.showAppreciateFlag == 0) {
                        OnlyLookHouseActivity.startMySelf(
                            activity!!,
                            caseId = this.nid,
                            listingType = this.listingType
                        )
                    } else {
                        SecondHandHouseDetailActivity.startMySelf(
                            activity!!,
                            mHouseType,
                            this.nid,
                            this.listingType,
                            "1"
                        )
                    }
                }
            }
        }

        val houseSelectionBean = SelectionBean.getHouseSelectionBean()

        houseSelectionBean?.run {

            // The label source depends on pankeVersion being "v2"; if no "lightSpot" entry exists,
            // return@run leaves houseLabelAdapter null, so the strip gets no adapter and
            // refreshNewHeadStatus does nothing.
            val result = if (MyApplication.instance.pankeVersion == "v2") {
                this.data.sale.newHouses.firstOrNull {
                    it.key == "lightSpot"
                }
            } else {
                this.data.oldSale.newHouses.firstOrNull {
                    it.key == "lightSpot"
                }
            } ?: return@run

            houseLabelAdapter = HouseLabelAdapter(result.key,result.data)
            rv_label_list.isNestedScrollingEnabled = false
            rv_label_list.layoutManager = LinearLayoutManager(activity,RecyclerView.HORIZONTAL,false)
            rv_label_list.adapter = houseLabelAdapter
            // A label tap writes its selection into the filter bar's more-type slot, so the
            // rebuilt request params include it, then reloads from page 1.
            houseLabelAdapter?.setOnItemClickListener { adapter, view, position ->
                houseLabelAdapter?.setSelectionPosition(position)
                house_screen_view.updateSelectionData(HouseSelectionType.SELECTION_MORE_TYPE, houseLabelAdapter!!.selectionResult)
                mHouseStartIndex = HOUSE_LIST_START_INDEX
                refreshHouseList(mHouseStartIndex, false)
            }
        }
    }

    private fun listener() {
        refreshContainer.setOnRefreshListener {
            mHouseStartIndex = HOUSE_LIST_START_INDEX
            // isRefresh true keeps the loading status page from covering the pull-to-refresh
            // header.
            refreshHouseList(mHouseStartIndex, true)
        }
        refreshContainer.setOnLoadMoreListener {
            // Raised before the request; updateLoadHouseListFail lowers it again if that page
            // fails.
            mHouseStartIndex += 1
            refreshHouseList(mHouseStartIndex, false)
        }

        appbarLayout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                when (state) {
                    State.EXPANDED ->
                        isAppBarExpanded = true
                    State.COLLAPSED -> {
                        isAppBarExpanded = false
                    }
                    else ->
                        isAppBarExpanded = true
                }
            }
        })
    }

    /**
     * 初始化筛选view
     *
     */
    private fun initScreenView() {
        house_screen_view.setHouseTypeAndListingType(mHouseType, mHouseListingType)
        house_screen_view.setOnClickItemListener {
            // When the filter bar is not at the top and the app bar is expanded, the app bar
            // collapses first and the panel opens after DELAYED_TIME (500 ms); otherwise it opens
            // at once.
            if (house_screen_view.top != 0 && isAppBarExpanded) {
                appbarLayout.setExpanded(false)
                mHandle.postDelayed(Runnable { showHouseSelectionView(it) }, DELAYED_TIME)
            } else {
                showHouseSelectionView(it)
            }
        }
        // For new houses the label strip is first synced to the filter's more-type result, so both
        // show the same choice, then the list reloads from page 1.
        house_screen_view.setOnScreenResultCallback {
            if (mHouseType == "newHouses") {
                refreshNewHeadStatus()
            }
            mHouseStartIndex = HOUSE_LIST_START_INDEX
            refreshHouseList(mHouseStartIndex, false)
        }
    }

    /**
     * 显示筛选view
     *
     * @param bundle 筛选参数
     */
    private fun showHouseSelectionView(bundle: Bundle) {
        var showAnimation = false
        // A bundle without this key counts as type 0.
        val houseScreenType = bundle.getInt("houseScreenType", 0)
        if (selection_container_view.visibility == View.VISIBLE) {
            // Tapping the tab of the panel that is already open closes it; a different tab while
            // the panel is open swaps the content without playing the enter animation.
            if (mHouseScreenType == houseScreenType) {
                hideSelectionView(true)
                mHouseScreenType = houseScreenType
                return
            }
        } else {
            showAnimation = true
        }
        // All current child fragments are removed in the same transaction that adds the new one,
        // so only one panel fragment stays in selection_container.
        val allFrag = childFragmentManager.fragments
        val localFragmentTransaction = childFragmentManager.beginTransaction()
        if (allFrag.isNotEmpty()) {
            for (fragment in allFrag)
                localFragmentTransaction.remove(fragment)
        }
        val fragment = SelectionUtils.getFragment(bundle, object : SelectionResultCallBack {
            override fun result(result: SelectionResult?) {
                house_screen_view.processScreenResult(result)
            }

            override fun dismiss() {
                hideSelectionView(true)
            }
        })
        // The callback sends the panel's result to the filter bar, whose screen result callback
        // from initScreenView then reloads the list.
        localFragmentTransaction
            .add(R.id.selection_container, fragment, fragment.javaClass.name)
            .show(fragment)
        localFragmentTransaction.commit()
        selection_container_view.setOnClickListener {
            hideSelectionView(true)
        }
        showSelectionView(showAnimation)
        mHouseScreenType = houseScreenType
    }

    /**
     * 隐藏筛选
     */
    fun hideSelectionView(isHideContainerView: Boolean) {
        // The inner panel hides at once with the exit animation. The overlay, the app bar
        // scrolling and the tab highlight reset 200 ms later, and only when isHideContainerView is
        // true.
        selection_container.visibility = View.GONE
        selection_container.animation =
            AnimationUtils.loadAnimation(context, R.anim.pop_exit_to_scale_view)
        if (isHideContainerView) {
            mHandle.postDelayed(Runnable {
                setAppBarExpanded(true)
                selection_container_view.visibility = View.GONE
                house_screen_view.clearSelectPosition()
            }, 200)
        }
    }

    /**
     * 显示筛选
     */
    private fun showSelectionView(isNeedAnimation: Boolean) {
        selection_container_view.visibility = View.VISIBLE
        selection_container.visibility = View.VISIBLE
        if (isNeedAnimation) {
            selection_container.animation =
                AnimationUtils.loadAnimation(context, R.anim.pop_enter_from_scale_view)
        }
        // App bar scrolling stays off and the collapsing toolbar stays hidden while the panel is
        // open, so the panel keeps its place.
        setAppBarExpanded(false)
        if (this::mSelectionViewShowListener.isInitialized) {
            mSelectionViewShowListener.invoke()
        }
    }

    /**
     * 设置appbar是否是展开状态
     */
    private fun setAppBarExpanded(isCanExpanded: Boolean) {
        // Only the first child of appbarLayout has its scroll flags changed; assigning
        // layoutParams back is what applies the new flags.
        val scrollingChild = appbarLayout.getChildAt(0)
        val params = scrollingChild.layoutParams as AppBarLayout.LayoutParams
        // true restores scroll plus exit-until-collapsed; false sets the flags to 0 so the app bar
        // cannot scroll.
        if (isCanExpanded) {
            params.scrollFlags =
                (AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                        or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED)
        } else {
            params.scrollFlags = 0
        }
        scrollingChild.layoutParams = params
        collapsing_toolbar.visibility = if (isCanExpanded) View.VISIBLE else View.GONE
        // After scrolling is turned back on, the app bar snaps to collapsed without animation
        // instead of jumping open.
        if (isCanExpanded) {
            appbarLayout.setExpanded(false, false)
        }
    }

    fun setSelectionViewShowListener(selectionViewShowListener: () -> Unit) {
        mSelectionViewShowListener = selectionViewShowListener
    }

    private fun refreshNewHeadStatus() {
        houseLabelAdapter?.setSelectionResult(house_screen_view.getResultBySelectionType(HouseSelectionType.SELECTION_MORE_TYPE))
    }

    /**
     * 获取 view 对应的状态页，不存在时创建并缓存到页面中
     */
    private fun getStatusPager(activity: BaseActivity, view: View): StatusPager {
        val pager: StatusPager
        // Pagers are cached per view in the activity's map, so every call for refreshContainer
        // returns the same instance. A cached pager's retry listener is reset to a no-op here, and
        // the error path attaches its real retry action on the view returned by showError.
        if (activity.mStatusPagerMap.containsKey(view)) {
            pager = activity.mStatusPagerMap[view]!!
            pager.setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
        } else {
            pager = StatusPager.builder(view)
                .loadingViewLayout(cn.com.belvotec.module_base.R.layout.base_page_loading)
                .emptyViewLayout(cn.com.belvotec.module_base.R.layout.base_page_empty)
                .errorViewLayout(cn.com.belvotec.module_base.R.layout.base_page_error)
                .addRetryButtonId(cn.com.belvotec.module_base.R.id.base_retry_click)
                .setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
                .build()
            activity.mStatusPagerMap[view] = pager
        }
        return pager
    }

    /**
     * 刷新房源列表
     *
     * @param mData 房源数据
     */
    fun updateHouseList(mData: MutableList<HouseMultipleItem>) {
        // The banner container's visibility is reset from the house type on every list result,
        // even though updateBanner sets it too.
        showOrHiddenBanner()

        if (mHouseStartIndex == HOUSE_LIST_START_INDEX) {
            // An empty first page shows the empty state, clears the old items and turns load-more
            // off before returning.
            if (mData.isEmpty()) {
                (context as? BaseActivity)?.let {
                    getStatusPager(it, refreshContainer).showEmpty()
                }
                // An empty first page shows the empty state, clears the adapter's previous items
                // and turns load-more off.
                refreshContainer.finishRefresh()
                houseListAdapter?.setNewData(mData)
                refreshContainer.setEnableLoadMore(false)
                return
            }
            // The success page is shown only while the refresh layout reports RefreshState.None,
            // as on a load not started by pulling.
            if (refreshContainer.state == RefreshState.None) {
                (context as? BaseActivity)?.let {
                    getStatusPager(it, refreshContainer).showSuccess()
                }
            }

            refreshContainer.finishRefresh()
            houseListAdapter?.setNewData(mData)
        } else {
            refreshContainer.finishLoadMore()
            houseListAdapter?.addData(mData)
        }
        // Load-more is turned off only when a page comes back empty; a short page, for example 7
        // items when 20 were asked for, still leaves it on.
        if (mData.isEmpty()) {
            refreshContainer.setEnableLoadMore(false)
        } else {
            refreshContainer.setEnableLoadMore(true)
        }
    }

    /**
     * 请求房源列表失败
     */
    fun updateLoadHouseListFail() {
        if (mHouseStartIndex == HOUSE_LIST_START_INDEX) {
            (context as? BaseActivity)?.let {
                // On a first-page error the retry button reloads the current page with isRefresh
                // false, so the loading page shows again; finishRefresh(false) marks the refresh
                // as failed.
                getStatusPager(it, refreshContainer).showError()
                    ?.setOnClickListener(R.id.base_retry_click, View.OnClickListener {
                        refreshHouseList(mHouseStartIndex, false)
                    })
            }
            refreshContainer.finishRefresh(false)
        } else {
            // Undoes the raise from load-more so the next attempt asks for the same page again;
            // for example, a failed page 3 moves the index back to 2, and the next load-more asks
            // for 3 again.
            mHouseStartIndex -= 1
            refreshContainer.finishLoadMore(false)
        }
    }

    /**
     * 更新banner
     *
     * @param bannerList :总banner 数据
     */
    fun updateBanner(bannerList: List<String>?) {
        // Null or empty input returns early and leaves the banner container as it was.
        if (bannerList == null || bannerList.isEmpty()) {
            return
        }
        banner_container.visibility = View.VISIBLE
        vp_banner.setIndicatorType(0)
        val nbList: MutableList<BannerBean> = arrayListOf()

        if (bannerList.isEmpty()) {
            nbList.add(BannerBean(R.drawable.default_home_banner))
        } else {
            // Each URL string becomes a BannerBean with two empty strings.
            nbList.addAll(bannerList.map { BannerBean(it, "","") })
        }

        vp_banner.updateBannerData(nbList)
    }

    /**
     * 显示或者隐藏banner
     */
    private fun showOrHiddenBanner() {
        banner_container.visibility = if (mHouseType == "newHouses") View.VISIBLE else View.GONE
    }

    /**
     * 刷新房源列表
     *
     * @param pageIndex 请求的页码
     * @param isRefresh 是否为下拉刷新
     */
    private fun refreshHouseList(pageIndex: Int, isRefresh: Boolean) {
        // The loading page is shown only for a first page that was not started by pull-to-refresh.
        if (pageIndex == HOUSE_LIST_START_INDEX && !isRefresh) {
            (context as? BaseActivity)?.let {
                getStatusPager(it, refreshContainer).showLoading()
            }
        }
        // The map is cleared and refilled from the filter first, then rows and start are written,
        // so they override any same-named filter keys; for example, page 2 gives start "2" and
        // rows "20".
        addRequestParams()
        mRequestParams[HOUSE_ROWS_KEY] = HOUSE_LIST_PAGE_SIZE.toString()
        mRequestParams[HOUSE_START_KEY] = pageIndex.toString()
        if (mHouseType == "newHouses") {
            mPresenter.onGetNewHouseList(mRequestParams)
        } else {
            mPresenter.onGetSecondHandHouseList(mHouseType, mHouseListingType, mRequestParams)
        }
    }

    /**
     * 组装请求参数
     */
    private fun addRequestParams() {
        val dataMap = house_screen_view.getSelectionResult()
        mRequestParams.clear()
        setRequestParams(dataMap)
    }

    /**
     * 给请求参数添加键值对
     *
     * @param dataMap 筛选结果
     */
    private fun setRequestParams(dataMap: Map<String, String>?) {
        // The city is written first, so a "cityName" entry in the filter result would replace it.
        mRequestParams[HOUSE_CITY_NAME_KEY] = LocationSingleton.get().selectCity
        if (dataMap != null) {
            mRequestParams.putAll(dataMap)
        }
    }

    /**
     * 获取请求参数
     */
    fun getRequestParams(): HashMap<String, String> {
        return mRequestParams
    }

    companion object {
        const val HOUSE_LIST_START_INDEX = 1
        const val HOUSE_LIST_PAGE_SIZE = 20
        const val DELAYED_TIME = 500L
        private const val PROPERTY_TYPE = "propertyType"
        const val HOUSE_CITY_NAME_KEY = "cityName"
        const val HOUSE_ROWS_KEY = "rows"
        const val HOUSE_START_KEY = "start"
        const val HOUSE_TYPE = "houseType"
        const val LISTING_TYPE = "listingType"

        /**
         * The three strings are stored under the argument keys that onViewCreated reads back.
         */
        fun newInstance(houseType: String, listingType: String, propertyType: String): HouseListFragment {
            val mHouseListFragment = HouseListFragment()
            val bundle = Bundle()
            bundle.putString(HOUSE_TYPE, houseType)
            bundle.putString(LISTING_TYPE, listingType)
            bundle.putString(PROPERTY_TYPE, propertyType)
            mHouseListFragment.arguments = bundle
            return mHouseListFragment
        }
    }
}
