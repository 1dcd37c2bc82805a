/*
 * Shows a paginated two-column grid of listings for one building, filtered through a selection bar
 * whose panels open as fragments in an overlay. onCreate reads the building id, sets up the grid
 * and the bar, then calls getData. getData rebuilds the request map from fixed keys plus the bar's
 * current filters and hands it to the presenter, which answers through getDataSuccess or
 * updateDataFail. The shared page field ties these together: refresh and new filters reset it,
 * load-more raises it, and the callbacks read it to either replace or append the list.
 */
package com.belvotec.android.ui.housetype

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.belvotec.module_base.app.getStatusPager
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.SafeMainHandler
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.community.bean.CommunityEstateListBean
import com.belvotec.android.ui.housetype.adapter.HouseTypeAllAdapter
import com.belvotec.android.ui.housetype.bean.HouseTypeQueryBean
import com.belvotec.android.ui.housetype.presenter.HouseTypeAllPresenter
import com.belvotec.android.ui.selection.callback.SelectionResultCallBack
import com.belvotec.android.ui.selection.result.SelectionResult
import com.belvotec.android.utils.NumberUtils
import com.belvotec.android.utils.SelectionUtils
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.android.synthetic.main.activity_house_type_all.*

/**
 * 户型-全部房源
 */
class HouseTypeAllActivity : AppBaseActivity() {

    companion object {
        //小区ID
        const val EXTRA_BUILD_ID = "buildId"

        const val BUILD_ID_KEY = "buildId"

        const val CITY_NAME_KEY = "cityName"
        const val ORDER_BY_KEY = "orderBy"
        const val ORDER_BY_VALUE = "COUNT"
        const val ORDER_DIRECTION_KEY = "orderDirection"
        const val ORDER_DIRECTION_VALUE = "DESC"

        const val PAGE_NO_KEY = "pageNo"
        const val PAGE_SIZE_KEY = "pageSize"

        /**
         * START_INDEX resets page and marks the first page in the result callbacks; PAGE_SIZE is
         * sent as pageSize on every request.
         */
        const val START_INDEX = 1
        const val PAGE_SIZE = 20

        /**
         * The building id put here under EXTRA_BUILD_ID is read back by parseIntent.
         */
        fun startMySelf(context: Context, buildId: String) {
            val intent = Intent(context, HouseTypeAllActivity::class.java)
            intent.putExtra(EXTRA_BUILD_ID, buildId)
            context.startActivity(intent)
        }
    }

    //小区ID
    private var mBuildId: String = ""

    // Sent as pageNo. A failed later page lowers it again in updateDataFail.
    private var page=START_INDEX

    private lateinit var mPresenter: HouseTypeAllPresenter

    override fun getStatusBarColor(): Int {
        return R.color.color_f4f5f9
    }

    private lateinit var mHandle: SafeMainHandler

    private lateinit var mAdapter : HouseTypeAllAdapter

    // Reused for every request. addRequestParams clears it before refilling, so filters from an
    // earlier request do not carry over.
    private val mRequestParams = hashMapOf<String, String>()

    // Holds the screen type of the open panel, or -1 when none is open, so tapping the same tab
    // again closes it.
    private var mHouseScreenType = -1

    // parseIntent must run before getData(true), because the first request sends mBuildId.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_house_type_all)
        mPresenter = HouseTypeAllPresenter(this)
        mHandle = SafeMainHandler(this)
        parseIntent()
        initRecycler()
        initScreenView()
        getData(true)
        listener()
    }

    private fun listener() {
        // Pull-to-refresh restarts at the first page without the full-screen loading pager.
        refreshContainer.setOnRefreshListener {
            page=START_INDEX
            getData(false)
        }
        // page is raised before the request; updateDataFail lowers it again if this page fails.
        refreshContainer.setOnLoadMoreListener {
            page++
            getData(false)
        }
        iv_back.setOnClickListener {
            finish()
        }
        // Tapping the title bar closes an open filter panel.
        title_parent.setOnClickListener{
            if (selection_container_view.visibility == View.VISIBLE) {
                hideSelectionView(true)
            }
        }
    }


    private fun parseIntent() {
        intent?.let {
            mBuildId = it.getStringExtra(EXTRA_BUILD_ID).toString()
        }
    }

    /**
     * 初始化列表
     */
    private fun initRecycler() {
        mAdapter=HouseTypeAllAdapter()

        // Listings are opened as sale or lease depending on saleLeaseFlag, and their id is taken
        // from the matching field.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val dataBean = adapter.data[position] as CommunityEstateListBean.DataBean
            val listingFlag= dataBean.saleLeaseFlag
            // 1 means a sale listing, otherwise a lease listing
            val listingId = if(listingFlag == 1){
                dataBean.saleId.toString()
            } else {
                dataBean.leaseId.toString()
            }

            // Passes the listing id, the flag as text, the building id, the room count, a label
            // such as count+bedroom+count+livingroom+count+bathroom, and a query bean built from
            // the same counts plus regId.
            HouseTypeDetailActivity.startMySelf(
                this,
                listingId,
                listingFlag.toString(),
                mBuildId,
                dataBean.roomNum,
                buildRoomInfoStr(this, dataBean),
                HouseTypeQueryBean(
                    dataBean.roomNum,
                    dataBean.hallNum,
                    dataBean.weiNum,
                    dataBean.regId.toString()
                )
            )
        }

        recycler.layoutManager = GridLayoutManager(this,2)
        recycler.adapter =mAdapter
    }

    private fun initScreenView() {
        // The bar starts in house_type mode with SALE as the listing type.
        selection_view.setHouseTypeAndListingType("house_type", "SALE")
        selection_view.setOnClickItemListener {
            showHouseSelectionView(it)
        }
        // Applied filters restart paging from the first page and show the loading pager.
        selection_view.setOnScreenResultCallback {
            page = START_INDEX
            getData(true)
        }
    }


    /**
     * 显示筛选
     * @param bundle Bundle
     */
    private fun showHouseSelectionView(bundle: Bundle) {
        // A missing houseScreenType reads as 0. If the overlay is already open, the same type
        // closes it, while a different type swaps panels without the enter animation.
        val screenType = bundle.getInt("houseScreenType", 0)
        var isAnimator = true
        if (selection_container_view.visibility == View.VISIBLE) {
            if (mHouseScreenType == screenType) {
                hideSelectionView(true)
                mHouseScreenType = -1
                return
            } else {
                isAnimator = false
            }
        }
        val fragmentManager: FragmentManager = supportFragmentManager
        val lastFragments = fragmentManager.fragments
        val fragmentTransaction = fragmentManager.beginTransaction()
        // Every fragment held by the activity's fragment manager is removed in the same
        // transaction, so only the new panel remains in the container.
        if (lastFragments.isNotEmpty()) {
            for (lastFragment in lastFragments) {
                fragmentTransaction.remove(lastFragment)
            }
        }
        // The panel's result goes to selection_view, and its dismiss closes the overlay.
        val fragment = SelectionUtils.getFragment(bundle, object : SelectionResultCallBack {
            override fun result(result: SelectionResult?) {
                selection_view.processScreenResult(result)
            }

            override fun dismiss() {
                hideSelectionView(true)
            }
        })

        fragmentTransaction.add(R.id.selection_container, fragment, fragment.javaClass.name)
            .show(fragment)
        fragmentTransaction.commit()
        //背景点击消失
        selection_container_view.setOnClickListener {
            hideSelectionView(true)
        }
        showSelectionView(isAnimator)
        // Recorded only after the overlay is shown, so the next tap on this tab closes it.
        mHouseScreenType = screenType
    }

    /***
     * 隐藏筛选框
     * @param isHideContainerView Boolean 是否需要点击背景布局消失
     */
    fun hideSelectionView(isHideContainerView: Boolean) {
        // The panel hides at once with the exit animation. With true, the backdrop is hidden and
        // the bar's selected tab is cleared 200 ms later through mHandle.
        selection_container.visibility = View.GONE
        selection_container.animation = AnimationUtils.loadAnimation(
            this,
            R.anim.pop_exit_to_scale_view
        )
        if (isHideContainerView) {
            mHandle.postDelayed({
                selection_container_view.visibility = View.GONE
                selection_view.clearSelectPosition()
            }, 200)
        }
    }

    /**
     * 显示筛选框
     * @param isNeedAnimation Boolean 是否需要动画
     */
    private fun showSelectionView(isNeedAnimation: Boolean) {
        selection_container_view.visibility = View.VISIBLE
        selection_container.visibility = View.VISIBLE
        // Without animation, a panel swap inside an open overlay shows the new panel directly.
        if (isNeedAnimation) selection_container.animation = AnimationUtils.loadAnimation(this, R.anim.pop_enter_from_scale_view)
    }

    // Page keys are written after addRequestParams, so they replace any filter entry with the same
    // key. For example, with page = 3 the request carries pageNo "3" and pageSize "20".
    private fun getData(isShowLoading: Boolean) {
        if (isShowLoading) {
            getStatusPager(refreshContainer).showLoading()
        }
        addRequestParams()
        mRequestParams[PAGE_SIZE_KEY] = PAGE_SIZE.toString()
        mRequestParams[PAGE_NO_KEY] = page.toString()
        mPresenter.getFloorPlanList(mRequestParams)
    }

    /**
     * 添加请求参数
     */
    private fun addRequestParams() {
        val filterTermsMap = selection_view.getSelectionResult()
        mRequestParams.clear()
        setRequestParams(filterTermsMap)
    }

    /**
     * 设置请求参数
     * @param dataMap Map<String, String>?
     */
    private fun setRequestParams(dataMap: Map<String, String>?) {
        // The city is read from LocationSingleton at each request, so a city change takes effect
        // on the next load.
        mRequestParams[CITY_NAME_KEY] = LocationSingleton.get().selectCity
        mRequestParams[BUILD_ID_KEY] = mBuildId
        mRequestParams[ORDER_BY_KEY] = ORDER_BY_VALUE
        mRequestParams[ORDER_DIRECTION_KEY] = ORDER_DIRECTION_VALUE
        // Filter entries are added last and override fixed keys of the same name.
        if (dataMap != null) mRequestParams.putAll(dataMap)
    }


    // An empty first page shows the empty state and returns early, leaving the load-more setting
    // as it was. A non-empty first page replaces the list and shows the success pager only when
    // the refresh layout is idle (state None).
    fun getDataSuccess(mData: List<CommunityEstateListBean.DataBean>) {
        if (page == START_INDEX) {
            if (mData.isEmpty()) {
                getStatusPager(refreshContainer).showEmpty()
                refreshContainer.finishRefresh()
                return
            }
            if (refreshContainer.state ==   RefreshState.None) {
                getStatusPager(refreshContainer).showSuccess()
            }
            refreshContainer.finishRefresh()
            mAdapter.setData( mData)
        } else {
            refreshContainer.finishLoadMore()
            mAdapter.addData( mData)
        }
        // An empty later page turns load-more off, and any page with data turns it on again. For
        // example, if page 3 returns no items, load-more stays off until a refresh brings data
        // back.
        if (mData.isEmpty()) {
            refreshContainer.setEnableLoadMore(false)
        } else {
            refreshContainer.setEnableLoadMore(true)
        }
    }

    // A failed first page shows the error pager, whose retry reloads with the loading pager. A
    // failed later page lowers page, so if page 4 fails, page returns to 3 and the next load-more
    // asks for 4 again.
    fun updateDataFail() {
        if (page == START_INDEX){
            getStatusPager(refreshContainer).showError().setOnClickListener(R.id.base_retry_click){
                getData(true)
            }
        refreshContainer.finishRefresh()
        }else {
            page--
            refreshContainer.finishLoadMore()
        }
    }


    // Each count goes through NumberUtils.getNumberDefaultStr and is followed by its string
    // resource, in the order room, hall, bathroom.
    private fun buildRoomInfoStr(context: Context, data: CommunityEstateListBean.DataBean): String{
        val sb: StringBuilder = StringBuilder().apply {
            append(NumberUtils.getNumberDefaultStr(data.roomNum))
                .append(context.resources.getString(R.string.bedroom))
                .append(NumberUtils.getNumberDefaultStr(data.hallNum))
                .append(context.resources.getString(R.string.livingroom))
                .append(NumberUtils.getNumberDefaultStr(data.weiNum))
                .append(context.resources.getString(R.string.bathroom))
        }
        return sb.toString()
    }

}
