/*
 * Shows, in a bottom sheet, a paged and sortable list of houses found by a map search, and opens a
 * detail screen when an item is tapped. newInstance packs the search criteria into the arguments,
 * onCreate copies them into fields, and onViewCreated wires the sort headers, the refresh layout
 * and the item clicks, then starts the first query. Every query goes through getMapShowHouseData,
 * which sends the criteria plus the current mOrderType and mPageNo to the presenter. Results
 * arrive through updateShowHouseListData and failures through showError; both branch on
 * refreshLayout.state to tell a load-more from a refresh or first load. A sort tap changes
 * mOrderType and calls autoRefresh, which runs onRefresh and reloads from page 1.
 */
package com.belvotec.android.ui.map.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.belvotec.module_base.app.BaseActivity
import cn.com.belvotec.module_base.app.showEmpty
import cn.com.belvotec.module_base.app.showSuccess
import cn.com.belvotec.module_base.util.ResUtil
import cn.com.belvotec.module_base.util.UIUtil
import cn.com.belvotec.module_base.view.StatusPager
import com.baidu.mapapi.model.LatLng
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseBottomSheetDialogFragment
import com.belvotec.android.entity.HouseMultipleItem
import com.belvotec.android.ui.housedetails.newhouse.NewHouseDetailsActivity
import com.belvotec.android.ui.housedetails.secondHouse.SecondHandHouseDetailActivity
import com.belvotec.android.ui.map.adapter.MapFindHouseListAdapter
import com.belvotec.android.ui.map.bean.MapSearchHouseCommunityBean
import com.belvotec.android.ui.map.presenter.MapFindHouseSortPresenter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_map_findhouse_sort_bottomsheet.*
import cn.com.belvotec.module_base.R as BaseR

/**
 * 找樓查詢得到的樓盤
 */
class MapFindHouseSortBottomSheetFragment : AppBaseBottomSheetDialogFragment(), OnRefreshLoadMoreListener {
    /**
     * Created in onCreate with this fragment; getMapShowHouseData must not run before onCreate or
     * this lateinit access throws.
     */
    private lateinit var mPresenter: MapFindHouseSortPresenter
    /**
     * Created in onViewCreated with no initial data; its contents decide between the empty page
     * and the success page after a refresh.
     */
    private var mHouseListAdapter: MapFindHouseListAdapter? = null
    /**
     * initSortView only acts on "newHouses" and "secondHouses"; any other value leaves every sort
     * header at its layout visibility.
     */
    private var mHouseType: String = "secondHouses"
    /**
     * Together with "secondHouses", the value "RENT" swaps the total and average price sorts for
     * the rent price sort.
     */
    private var mHouseListingType: String = "RENT"
    private var mPriceMin = ""
    private var mPriceMax = ""
    private var mKeyword = ""
    private var mCityName = ""
    /**
     * Set only in onCreate, and only when arguments exist; without arguments both LatLng fields
     * stay uninitialized and the first query throws.
     */
    private lateinit var mTargetLatLng: LatLng
    private lateinit var mVisibleRegionLatLng: LatLng
    /**
     * Extra query parameters copied from the arguments and sent unchanged with every request.
     */
    private var mRequestParams: HashMap<String, String> = HashMap()

    /**
     * The order keys are the strings passed to the presenter as the sort type, and
     * resetSortViewStatus matches them to pick which header is highlighted.
     */
    companion object {
        private const val ORDER_DEFAULT = ""
        private const val ORDER_PUBLISH = "publishTime"
        private const val ORDER_TOTAL_PRICE_ASC = "priceAsc"
        private const val ORDER_TOTAL_PRICE_DESC = "priceDesc"
        private const val ORDER_PRICE_ASC = "avgPriceAsc"
        private const val ORDER_PRICE_DESC = "avgPriceDesc"
        private const val ORDER_AREA_ASC = "buildAreaAsc"
        private const val ORDER_AREA_DESC = "buildAreaDesc"
        // The tv_start_time_sort toggle starts on ORDER_DISPARK_DATE_DESC, so the first tap sends
        // "disparkDateAsc" and a second tap sends "disparkDateDesc".
        private const val ORDER_DISPARK_DATE_ASC = "disparkDateDesc"//新房銷售時間是倒序
        private const val ORDER_DISPARK_DATE_DESC = "disparkDateAsc"//新房銷售時間是倒序
        private const val ORDER_RENT_PRICE_ASC = "rentAsc"
        private const val ORDER_RENT_PRICE_DESC = "rentDesc"

        // Builds the fragment with all criteria in its arguments so onCreate can restore them.
        // This is the only shown path that supplies both LatLng values and a HashMap under
        // "requestParams", which onCreate requires.
        fun newInstance(
            cityName: String,
            houseType: String,
            listingType: String,
            priceMin: String,
            priceMax: String,
            keyword: String,
            targetLatLng: LatLng,
            visibleRegionLatLng: LatLng,
            requestParams: Map<String, String>
        ): MapFindHouseSortBottomSheetFragment {
            val mapFindHouseSortBottomSheetFragment = MapFindHouseSortBottomSheetFragment()
            val args = Bundle()
            args.putString("houseType", houseType)
            args.putString("cityName", cityName)
            args.putString("listingType", listingType)
            args.putString("priceMin", priceMin)
            args.putString("priceMax", priceMax)
            args.putString("keyword", keyword)
            args.putParcelable("targetLatLng", targetLatLng)
            args.putParcelable("visibleRegionLatLng", visibleRegionLatLng)
            // Copied into a HashMap because putSerializable needs a Serializable value, and
            // onCreate casts it back to HashMap.
            args.putSerializable("requestParams", HashMap(requestParams))
            mapFindHouseSortBottomSheetFragment.arguments = args
            return mapFindHouseSortBottomSheetFragment
        }
    }

    /**
     * Current sort key; the empty ORDER_DEFAULT means no explicit order is requested.
     */
    private var mOrderType = ORDER_DEFAULT
    /**
     * One-based page number. onRefresh resets it to 1, onLoadMore increments it, and showError
     * takes it back after a failed load-more.
     */
    private var mPageNo = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = MapFindHouseSortPresenter(this)
        arguments?.let {
            // These fallbacks match the field initializers, so a missing key leaves the default in
            // place.
            mHouseType = it.getString("houseType", "secondHouses")
            mHouseListingType = it.getString("listingType", "RENT")
            mPriceMin = it.getString("priceMin", "")
            mPriceMax = it.getString("priceMax", "")
            mKeyword = it.getString("keyword", "")
            mCityName = it.getString("cityName", "")
            // The safe cast followed by !! throws a NullPointerException when the argument is
            // missing or is not a LatLng.
            mTargetLatLng = (it.getParcelable<Parcelable>("targetLatLng") as? LatLng)!!
            mVisibleRegionLatLng = (it.getParcelable<Parcelable>("visibleRegionLatLng") as? LatLng)!!

            (it.getSerializable("requestParams") as HashMap<String, String>).let {
                // putAll adds to the map that is already in the field; an empty map adds nothing.
                if (it.isNotEmpty()) mRequestParams.putAll(it)
            }
        }
    }

    /**
     * Peek height is the display height minus the status bar and a 40dp gap. For example, a 2000
     * px display with a 60 px status bar and a 120 px gap gives 1820.
     */
    override fun getPeekHeight(): Int {
        val heightSpacing = UIUtil.getStatusBarHeight()
        return activity!!.windowManager.defaultDisplay.height - heightSpacing - UIUtil.dip2px(40f)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_map_findhouse_sort_bottomsheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tv_arrow.setOnClickListener { dismiss() }
        initSortView()
        refreshLayout.setOnRefreshLoadMoreListener(this)

        recylerview.layoutManager = LinearLayoutManager(activity)
        // The adapter starts with null data; updateShowHouseListData fills it.
        mHouseListAdapter = MapFindHouseListAdapter(null)
        recylerview.adapter = mHouseListAdapter
        //进来先查询数据
        getMapShowHouseData(true)
        // Only items whose content is a MapSearchHouseCommunityBean open a detail screen.
        // New-house items open NewHouseDetailsActivity, while second-hand and rent items both open
        // SecondHandHouseDetailActivity as "secondHouses", with "SALE" or "RENT" as the listing
        // type.
        mHouseListAdapter?.setOnItemClickListener { adapter, _, position ->
            val houseItem = adapter.getItem(position) as HouseMultipleItem
            val data = houseItem.content
            if (data !is MapSearchHouseCommunityBean) return@setOnItemClickListener
            when (houseItem.itemType) {
                HouseMultipleItem.TYPE_MAP_FIND_NEW_HOUSE -> {
                    activity?.let {
                        it.startActivity(
                            NewHouseDetailsActivity.getStartIntent(
                                activity!!,
                                data.nid, data.projectId, data.cityCore, data.cityName
                            )
                        )
                    }
                }
                HouseMultipleItem.TYPE_MAP_FIND_SECOND_HOUSE -> {
                    SecondHandHouseDetailActivity.startMySelf(
                        activity!!,
                        "secondHouses",
                        data.nid,
                        "SALE"
                    )
                }
                HouseMultipleItem.TYPE_MAP_FIND_RENT_HOUSE -> {
                    SecondHandHouseDetailActivity.startMySelf(
                        activity!!,
                        "secondHouses",
                        data.nid,
                        "RENT"
                    )
                }
            }
        }
    }

    private fun initSortView() {
        // Default and publish-time sorts have no direction, so a tap on the sort that is already
        // active returns early and skips the reload.
        tv_default_sort.setOnClickListener {
            if (mOrderType == ORDER_DEFAULT) return@setOnClickListener
            mOrderType = ORDER_DEFAULT
            resetSortViewStatus(mOrderType)
            refreshLayout.autoRefresh()
        }
        tv_publish_time_sort.setOnClickListener {
            if (ORDER_PUBLISH == mOrderType) return@setOnClickListener
            mOrderType = ORDER_PUBLISH
            resetSortViewStatus(mOrderType)
            refreshLayout.autoRefresh()
        }
        // A tap from any other sort starts ascending, and each further tap flips between ascending
        // and descending. autoRefresh then runs onRefresh, which reloads page 1 in the new order.
        ll_total_price_sort.setOnClickListener {
            mOrderType = when {
                ORDER_TOTAL_PRICE_ASC == mOrderType -> ORDER_TOTAL_PRICE_DESC
                ORDER_TOTAL_PRICE_DESC == mOrderType -> ORDER_TOTAL_PRICE_ASC
                else -> ORDER_TOTAL_PRICE_ASC
            }
            resetSortViewStatus(mOrderType)
            refreshLayout.autoRefresh()
        }

        tv_start_time_sort.setOnClickListener {
            mOrderType = when {
                ORDER_DISPARK_DATE_DESC == mOrderType -> ORDER_DISPARK_DATE_ASC
                else -> ORDER_DISPARK_DATE_DESC
            }
            resetSortViewStatus(mOrderType)
            refreshLayout.autoRefresh()
        }

        ll_rent_price_sort.setOnClickListener {
            mOrderType = when {
                ORDER_RENT_PRICE_DESC == mOrderType -> ORDER_RENT_PRICE_ASC
                ORDER_RENT_PRICE_ASC == mOrderType -> ORDER_RENT_PRICE_DESC
                else -> ORDER_RENT_PRICE_ASC
            }
            resetSortViewStatus(mOrderType)
            refreshLayout.autoRefresh()
        }

        ll_avg_price_sort.setOnClickListener {
            mOrderType = when {
                ORDER_PRICE_ASC == mOrderType -> ORDER_PRICE_DESC
                ORDER_PRICE_DESC == mOrderType -> ORDER_PRICE_ASC
                else -> ORDER_PRICE_ASC
            }
            resetSortViewStatus(mOrderType)
            refreshLayout.autoRefresh()
        }

        ll_area_sort.setOnClickListener {
            mOrderType = when {
                ORDER_AREA_ASC == mOrderType -> ORDER_AREA_DESC
                ORDER_AREA_DESC == mOrderType -> ORDER_AREA_ASC
                else -> ORDER_AREA_ASC
            }
            resetSortViewStatus(mOrderType)
            refreshLayout.autoRefresh()
        }

        // Visible sorts by type: new houses keep default, start time and average price.
        // Second-hand sales keep default, publish time, total price, average price and area.
        // Second-hand rentals keep default, publish time, rent price and area.
        when (mHouseType) {
            "newHouses" -> {
                //新房
                tv_publish_time_sort.visibility = View.GONE
                ll_total_price_sort.visibility = View.GONE
                ll_rent_price_sort.visibility = View.GONE
                tv_start_time_sort.visibility = View.VISIBLE
                ll_area_sort.visibility = View.GONE
            }
            "secondHouses" -> {
                //二手房
                tv_start_time_sort.visibility = View.GONE
                ll_rent_price_sort.visibility = View.GONE
                if (mHouseListingType == "RENT") {
                    ll_avg_price_sort.visibility = View.GONE
                    ll_total_price_sort.visibility = View.GONE
                    ll_rent_price_sort.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The parameter shadows the field of the same name. Every header is first set to grey and
     * unselected, then only the one matching the given key is coloured and given an up or down
     * arrow, so exactly one sort looks selected after each call.
     */
    private fun resetSortViewStatus(mOrderType: String) {
        tv_default_sort.setTextColor(ResUtil.getColor(R.color.color_666666))
        tv_publish_time_sort.setTextColor(ResUtil.getColor(R.color.color_666666))
        tv_publish_time_sort.setTextColor(ResUtil.getColor(R.color.color_666666))
        tv_total_price.setTextColor(ResUtil.getColor(R.color.color_666666))
        iv_total_price_arrow.setImageResource(R.drawable.ic_sort_unselected)
        tv_avg_price.setTextColor(ResUtil.getColor(R.color.color_666666))
        iv_avg_price_arrow.setImageResource(R.drawable.ic_sort_unselected)
        tv_rent_price.setTextColor(ResUtil.getColor(R.color.color_666666))
        iv_rent_price_arrow.setImageResource(R.drawable.ic_sort_unselected)
        tv_area.setTextColor(ResUtil.getColor(R.color.color_666666))
        iv_area_arrow.setImageResource(R.drawable.ic_sort_unselected)
        when (mOrderType) {
            ORDER_PUBLISH -> {
                tv_publish_time_sort.setTextColor(ResUtil.getColor(R.color.color_BFA475))
            }
            ORDER_TOTAL_PRICE_ASC -> {
                tv_total_price.setTextColor(ResUtil.getColor(R.color.color_BFA475))
                iv_total_price_arrow.setImageResource(R.drawable.ic_sort_up_selected)
            }
            ORDER_TOTAL_PRICE_DESC -> {
                tv_total_price.setTextColor(ResUtil.getColor(R.color.color_BFA475))
                iv_total_price_arrow.setImageResource(R.drawable.ic_sort_down_selected)
            }
            ORDER_PRICE_ASC -> {
                tv_avg_price.setTextColor(ResUtil.getColor(R.color.color_BFA475))
                iv_avg_price_arrow.setImageResource(R.drawable.ic_sort_up_selected)
            }
            ORDER_PRICE_DESC -> {
                tv_avg_price.setTextColor(ResUtil.getColor(R.color.color_BFA475))
                iv_avg_price_arrow.setImageResource(R.drawable.ic_sort_down_selected)
            }
            ORDER_AREA_ASC -> {
                tv_area.setTextColor(ResUtil.getColor(R.color.color_BFA475))
                iv_area_arrow.setImageResource(R.drawable.ic_sort_up_selected)
            }
            ORDER_AREA_DESC -> {
                tv_area.setTextColor(ResUtil.getColor(R.color.color_BFA475))
                iv_area_arrow.setImageResource(R.drawable.ic_sort_down_selected)
            }
            ORDER_DISPARK_DATE_DESC -> tv_start_time_sort.setTextColor(ResUtil.getColor(R.color.color_BFA475))
            ORDER_RENT_PRICE_ASC -> {
                tv_rent_price.setTextColor(ResUtil.getColor(R.color.color_BFA475))
                iv_rent_price_arrow.setImageResource(R.drawable.ic_sort_up_selected)
            }
            ORDER_RENT_PRICE_DESC -> {
                tv_rent_price.setTextColor(ResUtil.getColor(R.color.color_BFA475))
                iv_rent_price_arrow.setImageResource(R.drawable.ic_sort_down_selected)
            }
            ORDER_DEFAULT -> tv_default_sort.setTextColor(ResUtil.getColor(R.color.color_BFA475))
        }
    }

    /**
     * The page is incremented before the request; if the request fails, showError takes it back so
     * the same page is requested again next time.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        mPageNo++
        getMapShowHouseData(false)
    }

    /**
     * Passes false because the refresh header already shows progress, so the full-page loading
     * view is not needed.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPageNo = 1
        getMapShowHouseData(false)
    }

    /**
     * isShowLoading is true only for the first load and the error-page retry, and only then does
     * the full-page loading view cover the refresh layout. The status pager is cached in the
     * activity's mStatusPagerMap under refreshLayout and reused on later calls. Its retry listener
     * is set to a no-op, because showError installs its own retry click.
     */
    fun getMapShowHouseData(isShowLoading: Boolean) {
        if (isShowLoading) {
            (activity as? BaseActivity)?.let {
                //复用已缓存的状态页，否则新建并缓存
                val statusPager = if (it.mStatusPagerMap.containsKey(refreshLayout)) {
                    it.mStatusPagerMap[refreshLayout]!!.apply {
                        setRetryClickListener { _, _ -> }
                    }
                } else {
                    val statePager = StatusPager.builder(refreshLayout)
                        .loadingViewLayout(BaseR.layout.base_page_loading)
                        .emptyViewLayout(BaseR.layout.base_page_empty)
                        .errorViewLayout(BaseR.layout.base_page_error)
                        .addRetryButtonId(BaseR.id.base_retry_click)
                        .setRetryClickListener { _, _ -> }
                        .build()
                    it.mStatusPagerMap[refreshLayout] = statePager
                    statePager
                }
                statusPager.showLoading()
            }
        }
        // The page number is sent as a string, and the order key is whatever mOrderType holds at
        // call time.
        mPresenter.getMapSearchShowList(
            mCityName,
            mHouseType,
            mHouseListingType,
            mTargetLatLng,
            mVisibleRegionLatLng,
            mPriceMin,
            mPriceMax,
            mOrderType,
            mKeyword,
            mPageNo.toString(),
            mRequestParams
        )
    }

    /**
     * In the Loading state the results are a load-more page: they are appended, and no more data
     * is signalled when the page is empty or holds fewer items than
     * MapFindHouseSortPresenter.pageSize. In any other state the list is replaced, the refresh is
     * finished, and the empty or success page is shown.
     */
    fun updateShowHouseListData(datas: List<HouseMultipleItem>?) {
        when (refreshLayout.state) {
            RefreshState.Loading -> {
                if (!datas.isNullOrEmpty()) mHouseListAdapter?.addData(datas)
                finishLoadMore(true, datas.isNullOrEmpty() || datas.size < MapFindHouseSortPresenter.pageSize)
            }
            else -> {
                // An empty or null result does not clear the adapter, so an empty refresh keeps
                // the items already shown.
                if (!datas.isNullOrEmpty()) mHouseListAdapter?.setNewData(datas)
                //如果正在刷新那就表明刷新完成
                if (refreshLayout.state == RefreshState.Refreshing) finishRefresh(true)
                // The choice depends on what the adapter holds, not on this response. The empty
                // page therefore appears only when nothing has ever been loaded or kept.
                if (mHouseListAdapter?.data.isNullOrEmpty()) {
                    (activity as? BaseActivity)?.showEmpty(refreshLayout)
                } else {
                    (activity as? BaseActivity)?.showSuccess(refreshLayout)
                }
            }
        }
    }

    /**
     * Failures are handled according to the request that was in flight. A failed load-more takes
     * the page back and marks the load as failed, and a failed refresh just stops the header and
     * keeps the list. Otherwise the full error page is shown, with errorText as its message and a
     * retry button that reloads with the loading view.
     */
    fun showError(errorText: String = getString(R.string.base_error_text)) {
        when (refreshLayout.state) {
            RefreshState.Loading -> {
                // For example, if page 3 fails, mPageNo goes back to 2 and the next load-more asks
                // for page 3 again. The guard keeps the page from dropping below 1.
                if (mPageNo > 1) mPageNo--
                refreshLayout.finishLoadMore(false)
            }
            RefreshState.Refreshing -> refreshLayout.finishRefresh()
            else ->
                (activity as? BaseActivity)?.let {
                    val errorImageRes = BaseR.drawable.ic_base_page_network_error
                    //复用已缓存的状态页，否则新建并缓存
                    val statusPager = if (it.mStatusPagerMap.containsKey(refreshLayout)) {
                        it.mStatusPagerMap[refreshLayout]!!.apply {
                            setRetryClickListener { _, _ -> }
                        }
                    } else {
                        val statePager = StatusPager.builder(refreshLayout)
                            .loadingViewLayout(BaseR.layout.base_page_loading)
                            .emptyViewLayout(BaseR.layout.base_page_empty)
                            .errorViewLayout(BaseR.layout.base_page_error)
                            .addRetryButtonId(BaseR.id.base_retry_click)
                            .setRetryClickListener { _, _ -> }
                            .build()
                        it.mStatusPagerMap[refreshLayout] = statePager
                        statePager
                    }
                    val helper = statusPager.showError()
                    helper.setImageResource(BaseR.id.base_page_image, errorImageRes)
                    helper.setText(BaseR.id.base_page_message, errorText)
                    helper.setOnClickListener(
                        BaseR.id.base_retry_click,
                        object : View.OnClickListener {
                            // The retry reuses the current mOrderType and mPageNo.
                            override fun onClick(v: View?) = getMapShowHouseData(true)
                        })
                }
        }
    }

    private fun finishRefresh(isSuccess: Boolean) = refreshLayout.finishRefresh(isSuccess)

    /**
     * The zero delay finishes the load-more at once, and noMoreData set to true tells the refresh
     * layout that no further pages are expected.
     */
    private fun finishLoadMore(isSuccess: Boolean, noMoreData: Boolean = false) =
        refreshLayout.finishLoadMore(0, isSuccess, noMoreData)

}
