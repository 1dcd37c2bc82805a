/*
 * Searches Hong Kong property listings of three kinds (new houses, community second-hand houses
 * and rentals), chosen by the mHouseType string, and shows the results in a paged RecyclerView
 * with pull-to-refresh and load-more. A keyword submitted from the keyboard, a new type from the
 * popup, or a confirmed filter resets mHouseStartIndex to the first page and calls
 * refreshHouseList. That call rebuilds mRequestParams from the visible filter bar's selection,
 * adds paging and keyword keys whose names depend on the type, and calls a presenter method. The
 * public updateHouseList and updateLoadHouseListFail handle the outcome, using mHouseStartIndex to
 * choose between replacing and appending. Filter panels are fragments placed in
 * selection_container, and mHouseScreenType records which filter tab is open.
 */
package com.belvotec.android.ui.hongkong

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.belvotec.module_base.R as BaseR
import cn.com.belvotec.module_base.util.ResUtil
import cn.com.belvotec.module_base.util.SafeMainHandler
import cn.com.belvotec.module_base.util.UIUtil
import cn.com.belvotec.module_base.view.StatusPager

import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.hongkong.adapter.HongKongHouseListAdapter
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityListBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseListBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseMultipleItem
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseListBean
import com.belvotec.android.ui.hongkong.presenter.HongKongSearchListPresenter
import com.belvotec.android.ui.selection.callback.SelectionResultCallBack
import com.belvotec.android.ui.selection.result.SelectionResult
import com.belvotec.android.utils.SelectionUtils
import com.belvotec.android.widget.ColorDivItemDecoration
import com.scwang.smart.refresh.layout.constant.RefreshState

import kotlinx.android.synthetic.main.activity_hong_kong_search_list.*

class HongKongSearchListActivity : AppBaseActivity() {

    // Request keys differ by type: new houses send pageNo, pageSize and keyword. Community and
    // rental requests send pageOffset and pageRows, with the keyword under nameChi for community
    // and under keyWord for rentals, which also carry the rent flag.
    companion object {
        const val HOUSE_LIST_PAGE_SIZE = 20
        const val HOUSE_RENT_KEY = "rent"
        const val HOUSE_START_KEY = "pageNo"
        const val HOUSE_ROWS_KEY = "pageSize"
        const val HOUSE_START_KEY2 = "pageOffset"
        const val HOUSE_ROWS_KEY2 = "pageRows"
        const val KEYWORD_KEY = "keyword"
        const val KEYWORD_KEY2 = "nameChi"
        const val KEYWORD_KEY3 = "keyWord"
        /**
         * Pages are numbered from 1. mHouseStartIndex is compared with this value to decide
         * between first-page handling (status views, replace data) and later-page handling
         * (append, load-more footer).
         */
        const val HOUSE_LIST_START_INDEX = 1
        /**
         * Intent extra key written by startMySelf and read back in parseIntent.
         */
        const val EXTRA_HOUSE_TYPE = "houseType"

        /**
         * @param context 上下文对象
         * @param houseType 页面类型
         */
        fun startMySelf(context: Context, houseType: String) {
            // houseType is expected to be "hk_newHouses", "hk_community" or "hk_renthouse". Those
            // are the only values with their own branches in setHouseType and refreshHouseList.
            val intent = Intent(context, HongKongSearchListActivity::class.java)
            intent.putExtra(EXTRA_HOUSE_TYPE, houseType)
            context.startActivity(intent)
        }
    }

    /**
     * 房源列表适配器
     */
    private lateinit var mAdapter: HongKongHouseListAdapter

    /**
     * 主线程handler
     */
    private lateinit var mHandle: SafeMainHandler

    /**
     * presenter
     */
    private lateinit var mPresenter: HongKongSearchListPresenter

    /**
     * 房源列表列表开始下标,默认为第一页
     */
    private var mHouseStartIndex = HOUSE_LIST_START_INDEX

    /**
     * 房源搜索参数map
     */
    private val mRequestParams = HashMap<String, String>()

    /**
     * 搜索词
     */
    private var mSearchKey: String = ""

    /**
     * 房源类型
     */
    private var mHouseType = "hk_newHouses"

    /**
     * 房源选项类型
     */
    private var mHouseScreenType = -1

    // Order matters here. mHandle and mPresenter must exist before initRecycler, because
    // initRecycler issues the first request. parseIntent runs before it so that request uses the
    // passed type.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hong_kong_search_list)
        // Used only by hideSelectionView to delay collapsing the outer filter container.
        mHandle = SafeMainHandler(this)
        mPresenter = HongKongSearchListPresenter(this)
        initTitle()
        // Passes isNeedRefresh false because initRecycler sends the first load itself.
        parseIntent()
        listener()
        initRecycler()
        initScreenView()
        // Opens the keyboard on the search field as soon as the screen appears.
        UIUtil.showSoftInput(findViewById(R.id.search_et))
    }

    /**
     * 解析intent
     */
    private fun parseIntent() {
        // If the extra is missing, Kotlin's toString on a null String gives the text "null". That
        // matches no known type, so setHouseType applies its fallback label and hides all three
        // filter bars. Passing the default "hk_newHouses" changes nothing, and the layout's
        // initial label, hint and bar visibility stay as they are.
        intent?.let {
            setHouseType(it.getStringExtra(EXTRA_HOUSE_TYPE).toString(), false)
        }
    }

    /**
     * 初始化标题栏 设置沉浸式后重新设置top值
     */
    private fun initTitle() {
        // The safe cast leaves titleLayoutParams null when the title's parent is not a
        // RelativeLayout, and in that case the margin is not set. Otherwise the top margin becomes
        // the status bar height plus 10dp converted to pixels, so the title sits below the
        // transparent status bar.
        val titleLayoutParams = layout_title.layoutParams as? RelativeLayout.LayoutParams
        val statusBarHeight = UIUtil.getStatusBarHeight()
        titleLayoutParams?.topMargin = statusBarHeight + UIUtil.dip2px(10f)
        layout_title.layoutParams = titleLayoutParams
    }

    /**
     * 初始化房源列表
     */
    private fun initRecycler() {
        rv_house_list.layoutManager = LinearLayoutManager(this)
        rv_house_list.addItemDecoration(
            ColorDivItemDecoration.Builder()
                .firstDivHeight(0)
                .divHeight(1)
                .build()
        )
        // Starts with no data. updateHouseList fills the adapter with setNewData or addData.
        mAdapter = HongKongHouseListAdapter(null)
        // The item's content is cast according to the current mHouseType, so the adapter's items
        // are expected to belong to that type. New houses open the detail page by fhid and
        // estateId, community by estateId, and rentals by serialNo.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as HongKongHouseMultipleItem
            // "hk_renthouse" takes the else branch, as does any other type string.
            when (mHouseType) {
                "hk_newHouses" -> {
                    val content = item.content as HongKongHouseListBean.DataBean
                    HongKongHouseDetailActivity.startMySelf(
                        this,
                        content.fhid,
                        content.estateId
                    )
                }
                "hk_community" -> {
                    val content = item.content as HongKongCommunityListBean.DataBean
                    HongKongCommunityDetailActivity.startMySelf(
                        this,
                        content.estateId
                    )
                }
                else -> {
                    val rentHouse = item.content as HongKongSecondHouseListBean
                    HongKongSecondHouseDetailActivity.startMySelf(
                        this,
                        rentHouse.serialNo
                    )
                }
            }
        }
        rv_house_list.adapter = mAdapter
        // The first load uses page 1 with isRefresh false, so the full-page loading view is shown
        // instead of the pull-refresh header.
        refreshHouseList(mHouseStartIndex, false)
    }

    /**
     * 初始化房源筛选View
     */
    private fun initScreenView() {
        // Each bar is bound once to its house type and listing type. setHouseType decides which
        // one is visible.
        new_house_selection_view.setHouseTypeAndListingType("hk_newHouses", "SALE")
        second_house_selection_view.setHouseTypeAndListingType("hk_community", "SALE")
        rent_house_selection_view.setHouseTypeAndListingType("hk_renthouse", "RENT")
        // A tab click on any bar hands over a Bundle whose "houseScreenType" entry identifies the
        // tab. showHouseSelectionView uses it to toggle the panel.
        new_house_selection_view.setOnClickItemListener {
            showHouseSelectionView(it)
        }
        second_house_selection_view.setOnClickItemListener {
            showHouseSelectionView(it)
        }
        rent_house_selection_view.setOnClickItemListener {
            showHouseSelectionView(it)
        }
        // A confirmed filter restarts from page 1 with the loading view, so the new filter never
        // mixes with pages already loaded.
        new_house_selection_view.setOnScreenResultCallback {
            mHouseStartIndex = HOUSE_LIST_START_INDEX
            refreshHouseList(mHouseStartIndex, false)
        }
        second_house_selection_view.setOnScreenResultCallback {
            mHouseStartIndex = HOUSE_LIST_START_INDEX
            refreshHouseList(mHouseStartIndex, false)
        }
        rent_house_selection_view.setOnScreenResultCallback {
            mHouseStartIndex = HOUSE_LIST_START_INDEX
            refreshHouseList(mHouseStartIndex, false)
        }
    }

    /**
     * 页面监听列表
     */
    private fun listener() {
        iv_back.setOnClickListener {
            finish()
        }
        // screen_mantle is the overlay shown behind an open filter panel. Tapping it removes the
        // overlay and collapses the panel.
        screen_mantle.setOnClickListener {
            screen_mantle.visibility = View.GONE
            hideSelectionView(true)
        }
        // Pull-to-refresh passes isRefresh true, so the refresh header shows progress instead of
        // the loading page.
        refreshContainer.setOnRefreshListener {
            mHouseStartIndex = HOUSE_LIST_START_INDEX
            refreshHouseList(mHouseStartIndex, true)
        }
        refreshContainer.setOnLoadMoreListener {
            // The index is raised before the request is sent. updateLoadHouseListFail lowers it
            // again on failure: if page 3 fails, the index returns to 2 and the next load-more
            // asks for 3 again.
            mHouseStartIndex++
            refreshHouseList(mHouseStartIndex, false)
        }
        // Focus only restyles the search bar. Searching happens in the editor action listener
        // below.
        search_et.setOnFocusChangeListener { _, hasFocus ->
            changeTopSearchView(hasFocus)
        }
        ll_house_type.setOnClickListener {
            showSelectTypePopWindows()
        }
        // maskView is visible only while the search field has focus. Tapping it drops focus, which
        // hides the mask again.
        maskView.setOnClickListener {
            clearEdittextFocus()
        }
        // Only the keyboard's search action commits the keyword, so typing alone never sends a
        // request. A blank field is trimmed to an empty keyword, and that is still sent.
        search_et.setOnEditorActionListener { _, actionId, _ ->
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                // mSearchKey is kept for later requests, so refresh, load-more and filter changes
                // reuse the last submitted keyword.
                mSearchKey = search_et.text.toString().trim()
                mHouseStartIndex = HOUSE_LIST_START_INDEX
                refreshHouseList(mHouseStartIndex, false)
                //隐藏软件盘
                UIUtil.hideSoftInput(search_et)
                clearEdittextFocus()
                // Returning true consumes the search action. Other actions return false and keep
                // their default handling.
                true
            } else {
                false
            }
        }
    }

    /**
     * 显示房源类型选择弹窗
     */
    private fun showSelectTypePopWindows() {
        // The popup and its view are inflated again on every click. Nothing is cached between
        // showings.
        val selectTypeView = LayoutInflater.from(this)
            .inflate(R.layout.layout_popupwindow_hk_house_type, null)
        val btn_hk_new_house = selectTypeView.findViewById<View>(R.id.btn_hk_new_house) as TextView
        val btn_hk_second_house = selectTypeView.findViewById<View>(R.id.btn_hk_second_house) as TextView
        val btn_hk_rent_house = selectTypeView.findViewById<View>(R.id.btn_hk_rent_house) as TextView
        val pop_bg = selectTypeView.findViewById<View>(R.id.pop_bg) as View
        // Each of the three options is highlighted when its type equals mHouseType, so exactly one
        // stands out for a known type.
        btn_hk_new_house.setTextColor(
            if (mHouseType == "hk_newHouses") {
                ResUtil.getColor(R.color.color_BFA475)
            } else {
                ResUtil.getColor(R.color.color_333333)
            }
        )
        btn_hk_second_house.setTextColor(
            if (mHouseType == "hk_community") {
                ResUtil.getColor(R.color.color_BFA475)
            } else {
                ResUtil.getColor(R.color.color_333333)
            }
        )
        btn_hk_rent_house.setTextColor(
            if (mHouseType == "hk_renthouse") {
                ResUtil.getColor(R.color.color_BFA475)
            } else {
                ResUtil.getColor(R.color.color_333333)
            }
        )

        // Full screen width and content height, anchored below the title bar by showAsDropDown.
        val popupWindow = PopupWindow(
            selectTypeView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // A background drawable together with isOutsideTouchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(ResUtil.getDrawable(R.color.transparent))
        popupWindow.isOutsideTouchable = true
        popupWindow.showAsDropDown(layout_title)
        btn_hk_new_house.setOnClickListener {
            // Each option dismisses the popup. setHouseType reloads only when the chosen type
            // differs from the current one.
            setHouseType("hk_newHouses", true)
            popupWindow.dismiss()
        }
        btn_hk_second_house.setOnClickListener {
            setHouseType("hk_community", true)
            popupWindow.dismiss()
        }
        btn_hk_rent_house.setOnClickListener {
            setHouseType("hk_renthouse", true)
            popupWindow.dismiss()
        }
        // pop_bg fills the rest of the popup layout, so tapping it closes the popup without
        // changing the type.
        pop_bg.setOnClickListener {
            popupWindow.dismiss()
        }
    }

    /**
     * 切换房源类型
     * @param houseType 房源类型
     * @param isNeedRefresh 是否需要刷新列表
     */
    private fun setHouseType(houseType: String, isNeedRefresh: Boolean) {
        // Choosing the type already active returns here, without resetting filters or the page
        // index.
        if (mHouseType != houseType) {
            mHouseType = houseType
            // The fallback label and hint are used only for type strings other than the three
            // known ones.
            tv_search_type_name.text = when (mHouseType) {
                "hk_renthouse" -> "香港租房"
                "hk_community" -> "香港二手房"
                "hk_newHouses" -> "香港新房"
                else -> "新房"
            }
            search_et.hint = when (mHouseType) {
                "hk_renthouse" -> "请输入香港租房名称"
                "hk_community" -> "请输入小区名称"
                "hk_newHouses" -> "请输入楼盘名称"
                else -> "请输入楼盘名称"
            }
            // For a known type exactly one filter bar stays visible. For any other type all three
            // are hidden.
            new_house_selection_view.visibility =
                if (mHouseType == "hk_newHouses") View.VISIBLE else View.GONE
            second_house_selection_view.visibility =
                if (mHouseType == "hk_community") View.VISIBLE else View.GONE
            rent_house_selection_view.visibility =
                if (mHouseType == "hk_renthouse") View.VISIBLE else View.GONE
            // All three bars are cleared so filters from the previous type are not sent with the
            // next request.
            new_house_selection_view.clearSelectionResult()
            second_house_selection_view.clearSelectionResult()
            rent_house_selection_view.clearSelectionResult()
            // Reset even when no refresh follows, so the next response counts as a first page in
            // updateHouseList.
            mHouseStartIndex = HOUSE_LIST_START_INDEX
            if (isNeedRefresh) {
                refreshHouseList(HOUSE_LIST_START_INDEX, false)
            }
        }
    }

    /**
     * 点击筛选其它位置时清除现有搜索框
     */
    private fun clearEdittextFocus() {
        // changeTopSearchView turns the cursor back on when the field regains focus.
        search_et.clearFocus()
        search_et.isCursorVisible = false
    }

    /**
     * 显示筛选列表
     * @param bundle 参数列表
     */
    private fun showHouseSelectionView(bundle: Bundle) {
        // Tapping the open tab again closes the panel. Tapping another tab while the panel is open
        // swaps the fragment with no enter animation. Opening from the closed state animates: with
        // tab 2 open, tapping 2 closes it, and tapping 3 swaps to tab 3 without animation.
        clearEdittextFocus()
        // A Bundle without "houseScreenType" is treated as tab 0.
        val selectType = bundle.getInt("houseScreenType", 0)
        val preWithAnimation: Boolean
        if (selection_container_view.visibility == View.VISIBLE) {
            if (mHouseScreenType == selectType) {
                hideSelectionView(true)
                mHouseScreenType = selectType
                return
            }
            preWithAnimation = false
        } else {
            preWithAnimation = true
        }
        // Every fragment in supportFragmentManager is removed in the same transaction that adds
        // the new one. This leaves a single filter fragment in the container.
        val fragmentManager = supportFragmentManager
        val fragments = fragmentManager.fragments
        val transaction = fragmentManager.beginTransaction()
        if (fragments.isNotEmpty()) {
            for (fragment in fragments) {
                transaction.remove(fragment)
            }
        }

        // The fragment's result goes to the filter bar of the current type. When mHouseType is not
        // one of the three known types, the result is dropped.
        val fragment = SelectionUtils.getFragment(bundle, object : SelectionResultCallBack {
            override fun result(result: SelectionResult?) {
                when (mHouseType) {
                    "hk_newHouses" -> {
                        new_house_selection_view.processScreenResult(result)
                    }
                    "hk_community" -> {
                        second_house_selection_view.processScreenResult(result)
                    }
                    "hk_renthouse" -> {
                        rent_house_selection_view.processScreenResult(result)
                    }
                }
            }

            // The fragment's own dismiss collapses the panel the same way an outside tap does.
            override fun dismiss() {
                hideSelectionView(true)
            }
        })
        // Added and shown in one transaction, tagged with its class name. commit schedules the
        // change and does not apply it immediately.
        transaction.add(R.id.selection_container, fragment, fragment.javaClass.name).show(fragment)
        transaction.commit()

        // Taps on the container outside the fragment close the panel.
        selection_container_view.setOnClickListener { hideSelectionView(true) }

        showSelectionView(preWithAnimation)
        // Records the open tab so the next tap can tell "same tab, close" from "different tab,
        // swap".
        mHouseScreenType = selectType
    }

    /**
     * 隐藏筛选View
     * @param isHideContainerView 是否隐藏容器
     */
    fun hideSelectionView(isHideContainerView: Boolean) {
        // The inner container hides at once with the exit animation. The outer container and the
        // tab highlight are cleared 200 ms later, giving the animation time to play. Every caller
        // here passes true.
        selection_container.visibility = View.GONE
        selection_container.animation =
            AnimationUtils.loadAnimation(this, R.anim.pop_exit_to_scale_view)
        if (isHideContainerView) {
            mHandle.postDelayed(object : Runnable {
                override fun run() {
                    selection_container_view.visibility = View.GONE
                    // mHouseType is read when the delayed task runs, not when it is posted, so the
                    // bar current at that moment is cleared.
                    when (mHouseType) {
                        "hk_newHouses" -> {
                            new_house_selection_view.clearSelectPosition()
                        }
                        "hk_community" -> {
                            second_house_selection_view.clearSelectPosition()
                        }
                        "hk_renthouse" -> {
                            rent_house_selection_view.clearSelectPosition()
                        }
                    }
                }
            }, 200)
        }
    }

    /**
     * 显示房源属性筛选列表
     */
    private fun showSelectionView(isNeedAnimation: Boolean) {
        // Both containers must be visible: the outer one catches outside taps and the inner one
        // hosts the fragment.
        selection_container_view.visibility = View.VISIBLE
        selection_container.visibility = View.VISIBLE
        if (isNeedAnimation) {
            selection_container.animation =
                AnimationUtils.loadAnimation(this, R.anim.pop_enter_from_scale_view)
        }
        // Shows the overlay whose tap handler in listener() closes the panel.
        if (screen_mantle.visibility == View.GONE) {
            screen_mantle.visibility = View.VISIBLE
        }
    }


    /**
     * 获取房源列表
     * @param pageIndex 房源列表开始遍历的index
     * @param isRefresh 是否为刷新
     */
    private fun refreshHouseList(pageIndex: Int, isRefresh: Boolean) {
        // The full-page loading view appears only for a first page that is not a pull-to-refresh.
        // The StatusPager is built lazily and cached in mStatusPagerMap, a map from the base class
        // keyed by refreshContainer. Whichever of this method and the two update methods runs
        // first creates it, and the others reuse it.
        if (pageIndex == HOUSE_LIST_START_INDEX && !isRefresh) {
            val statusPager: StatusPager
            if (mStatusPagerMap.containsKey(refreshContainer)) {
                statusPager = mStatusPagerMap[refreshContainer]!!
                statusPager.setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
            } else {
                statusPager = StatusPager.builder(refreshContainer)
                    .loadingViewLayout(BaseR.layout.base_page_loading)
                    .emptyViewLayout(BaseR.layout.base_page_empty)
                    .errorViewLayout(BaseR.layout.base_page_error)
                    .addRetryButtonId(BaseR.id.base_retry_click)
                    .setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
                    .build()
                mStatusPagerMap[refreshContainer] = statusPager
            }
            statusPager.showLoading()
        }
        // The params are rebuilt from the filter selection first. The paging and keyword keys
        // below then overwrite any filter entry with the same name.
        addRequestParams()
        when (mHouseType) {
            "hk_newHouses" -> {
                // For new houses, page 2 with keyword "abc" sends pageSize=20, pageNo=2 and
                // keyword=abc, plus the filter keys.
                mRequestParams[HOUSE_ROWS_KEY] = HOUSE_LIST_PAGE_SIZE.toString()
                mRequestParams[HOUSE_START_KEY] = pageIndex.toString()
                mRequestParams[KEYWORD_KEY] = mSearchKey
                mPresenter.getHongKongNewHouseList(mRequestParams)
            }
            "hk_community" -> {
                // pageOffset carries the page number itself, not a row offset: page 3 sends
                // pageOffset=3 and pageRows=20.
                mRequestParams[HOUSE_ROWS_KEY2] = HOUSE_LIST_PAGE_SIZE.toString()
                mRequestParams[HOUSE_START_KEY2] = pageIndex.toString()
                mRequestParams[KEYWORD_KEY2] = mSearchKey
                mPresenter.getHongKongSecondHouseList(mRequestParams)
            }
            "hk_renthouse" -> {
                mRequestParams[HOUSE_ROWS_KEY2] = HOUSE_LIST_PAGE_SIZE.toString()
                mRequestParams[HOUSE_START_KEY2] = pageIndex.toString()
                // Rentals use the same paging keys as community listings, plus rent=true and the
                // keyword under keyWord.
                mRequestParams[HOUSE_RENT_KEY] = true.toString()
                mRequestParams[KEYWORD_KEY3] = mSearchKey
                mPresenter.onGetSecondHandHouseList(mRequestParams)
            }
        }
    }


    /**
     * 添加搜索条件参数
     */
    private fun addRequestParams() {
        // Any type other than new houses or community reads the rental bar's selection.
        val dataMap = when (mHouseType) {
            "hk_newHouses" -> {
                new_house_selection_view.getSelectionResult()
            }
            "hk_community" -> {
                second_house_selection_view.getSelectionResult()
            }
            else -> {
                rent_house_selection_view.getSelectionResult()
            }
        }
        // The map is emptied before refilling, so keys from an earlier type, such as rent or
        // nameChi, are not carried into the next request.
        mRequestParams.clear()
        setRequestParams(dataMap)
    }


    /**
     * 设置搜索条件参数
     * @param dataMap 要设置的搜索参数map
     */
    private fun setRequestParams(dataMap: Map<String, String>?) {
        // A null selection leaves the params empty apart from the paging and keyword keys added
        // afterwards.
        dataMap?.let { map ->
            mRequestParams.putAll(map)
        }
    }


    /**
     * 刷新房源列表
     * @param mData 房源实体列表
     */
    fun updateHouseList(mData: List<HongKongHouseMultipleItem>) {
        // First page versus later page is decided by mHouseStartIndex, not by the page of the
        // request. Every first-page request therefore resets the index beforehand, as all callers
        // do.
        if (mHouseStartIndex == HOUSE_LIST_START_INDEX) {
            // An empty first page shows the empty view, ends the refresh, turns load-more off and
            // returns before the adapter is touched.
            if (mData.isEmpty()) {
                val statusPager: StatusPager
                if (mStatusPagerMap.containsKey(refreshContainer)) {
                    statusPager = mStatusPagerMap[refreshContainer]!!
                    statusPager.setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
                } else {
                    statusPager = StatusPager.builder(refreshContainer)
                        .loadingViewLayout(BaseR.layout.base_page_loading)
                        .emptyViewLayout(BaseR.layout.base_page_empty)
                        .errorViewLayout(BaseR.layout.base_page_error)
                        .addRetryButtonId(BaseR.id.base_retry_click)
                        .setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
                        .build()
                    mStatusPagerMap[refreshContainer] = statusPager
                }
                statusPager.showEmpty()
                refreshContainer.finishRefresh()
                refreshContainer.setEnableLoadMore(false)
                return
            }
            // RefreshState.None means no pull-to-refresh is running. That is the loading-view
            // path, so the content is restored. During a pull-refresh the loading view was never
            // shown.
            if (refreshContainer.state == RefreshState.None) {
                val statusPager: StatusPager
                if (mStatusPagerMap.containsKey(refreshContainer)) {
                    statusPager = mStatusPagerMap[refreshContainer]!!
                    statusPager.setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
                } else {
                    statusPager = StatusPager.builder(refreshContainer)
                        .loadingViewLayout(BaseR.layout.base_page_loading)
                        .emptyViewLayout(BaseR.layout.base_page_empty)
                        .errorViewLayout(BaseR.layout.base_page_error)
                        .addRetryButtonId(BaseR.id.base_retry_click)
                        .setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
                        .build()
                    mStatusPagerMap[refreshContainer] = statusPager
                }
                statusPager.showSuccess()
            }
            refreshContainer.finishRefresh()
            // Replaces the whole list, discarding rows from an earlier search or type.
            mAdapter.setNewData(mData)
        } else {
            refreshContainer.finishLoadMore()
            // Appends the page after the rows already loaded.
            mAdapter.addData(mData)
        }
        // Paging stops when a page comes back with no rows, and any non-empty page turns it back
        // on, even if it has fewer than 20 rows. If page 1 returns 5 rows, load-more stays on, and
        // an empty page 2 then turns it off.
        if (mData.isEmpty()) {
            refreshContainer.setEnableLoadMore(false)
        } else {
            refreshContainer.setEnableLoadMore(true)
        }
    }

    /**
     * 加载房源出错页
     */
    fun updateLoadHouseListFail() {
        // Only a first-page failure shows the error view with retry. A failed later page steps
        // the index back and marks the load-more footer as failed.
        if (mHouseStartIndex == HOUSE_LIST_START_INDEX) {
            val statusPager: StatusPager
            if (mStatusPagerMap.containsKey(refreshContainer)) {
                statusPager = mStatusPagerMap[refreshContainer]!!
                statusPager.setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
            } else {
                statusPager = StatusPager.builder(refreshContainer)
                    .loadingViewLayout(BaseR.layout.base_page_loading)
                    .emptyViewLayout(BaseR.layout.base_page_empty)
                    .errorViewLayout(BaseR.layout.base_page_error)
                    .addRetryButtonId(BaseR.id.base_retry_click)
                    .setRetryClickListener(StatusPager.OnClickListener { _, _ -> })
                    .build()
                mStatusPagerMap[refreshContainer] = statusPager
            }
            // showError may return null, and the safe call then skips the retry hookup. Retry
            // reloads page 1 with isRefresh false, so the loading view returns.
            val errorViewHelper = statusPager.showError()
            errorViewHelper?.setOnClickListener(R.id.base_retry_click) {
                refreshHouseList(mHouseStartIndex, false)
            }
            // Passing false ends the pull-refresh header in its failed state.
            refreshContainer.finishRefresh(false)
        } else {
            mHouseStartIndex--
            refreshContainer.finishLoadMore(false)
        }
    }

    /**
     * 根据是否获得焦点来改变searchView状态
     * @param hasFocus true 变色  false 默认色
     */
    private fun changeTopSearchView(hasFocus: Boolean) {
        // Focus switches the bar, the type label, the arrow, the divider and the search icon to
        // the focused style and shows maskView. Losing focus restores the grey style.
        if (hasFocus) {
            house_list_search_layout.background =
                ResUtil.getDrawable(R.drawable.bg_round_36_bfa373)
            tv_search_type_name.setTextColor(ResUtil.getColor(R.color.color_BFA373))
            iv_search_type_name.setImageResource(R.drawable.ic_triangle_down_theme)
            iv_search_line.setBackgroundColor(ResUtil.getColor(R.color.color_BFA373))
            iv_search.setImageResource(R.drawable.ic_search_theme)
            maskView.visibility = View.VISIBLE
            // The cursor is turned back on here because clearEdittextFocus hides it.
            search_et.isCursorVisible = true
        } else {
            house_list_search_layout.background =
                ResUtil.getDrawable(R.drawable.bg_round_36_f2f2f2_fill)
            tv_search_type_name.setTextColor(ResUtil.getColor(R.color.color_989898))
            iv_search_type_name.setImageResource(R.drawable.ic_triangle_down_gray)
            iv_search_line.setBackgroundColor(ResUtil.getColor(R.color.color_989898))
            iv_search.setImageResource(R.drawable.ic_search_gray)
            maskView.visibility = View.GONE
        }
    }

    // A transparent status bar lets the content draw under it, which is why initTitle adds the
    // status bar height to the title margin.
    override fun getStatusBarColor(): Int = android.R.color.transparent

    // Asks for dark status-bar icons.
    override fun isStatusBarIconDrak(): Boolean = true
}
