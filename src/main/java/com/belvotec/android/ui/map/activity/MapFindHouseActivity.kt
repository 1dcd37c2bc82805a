/*
 * Shows houses for sale or rent on a Baidu map as count markers at three levels (region, area,
 * community) chosen from the zoom, and offers subway jumps, a filter page, a price slider and
 * hand-drawn circle search. Every query goes through onMapSearchHouse, which sends the map centre,
 * the bottom-left screen corner as map coordinates, the price bounds, the house type and
 * mRequestParams to MapFindHouseDataPresenter. The public update methods take result lists and
 * draw markers, and addMarkerAfter stores them in mShowMarkerList and refreshes the count banner.
 * mIsDrawFindHouse and mIsClickMarker stop zoom-driven reloads while a circle is drawn or a
 * community is selected.
 */
package com.belvotec.android.ui.map.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.os.Parcelable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.singleton.PointSingleton
import cn.com.belvotec.module_base.util.ResUtil
import cn.com.belvotec.module_base.util.TextWatcherBridge
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.util.UIUtil
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.PolygonOptions
import com.baidu.mapapi.map.Projection
import com.baidu.mapapi.map.Stroke
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.SpatialRelationUtil
import com.belvotec.android.R
import com.belvotec.android.annotation.HouseSelectionType
import com.belvotec.android.aop.annotation.DoubleClick
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.housedetails.newhouse.NewHouseDetailsActivity
import com.belvotec.android.ui.map.annotation.FindHouseRankValue
import com.belvotec.android.ui.map.bean.CitySubwayWithExtraBean
import com.belvotec.android.ui.map.bean.MapSearchHouseBean
import com.belvotec.android.ui.map.bean.MapSearchHouseCommunityBean
import com.belvotec.android.ui.map.bean.MarkerExtraInfo
import com.belvotec.android.ui.map.callback.OnMapFindHouseCallback
import com.belvotec.android.ui.map.fragment.MapFindHouseSortBottomSheetFragment
import com.belvotec.android.ui.map.fragment.MapHouseListFragment
import com.belvotec.android.ui.map.presenter.MapFindHouseDataPresenter
import com.belvotec.android.ui.selection.HouseSelectionActivity
import com.belvotec.android.ui.selection.result.SelectionResult
import com.belvotec.android.ui.selection.view.HouseSelectionView
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.Logger
import com.belvotec.android.utils.MLViewUtils
import com.belvotec.android.widget.DrawFindHouseView
import com.belvotec.android.widget.MapFindHousePriceRangeBar
import com.belvotec.android.widget.TriangleView
import com.belvotec.android.widget.datepicker.adapter.ArrayWheelAdapter
import com.belvotec.android.widget.datepicker.listener.OnItemSelectedListener
import com.belvotec.android.widget.datepicker.view.WheelView

import kotlinx.android.synthetic.main.activity_map_find_house.*

import java.math.BigDecimal

/**
 * 地图找房
 */
class MapFindHouseActivity : AppBaseActivity(), DrawFindHouseView.onDrawFinishListener, BaiduMap.OnMapStatusChangeListener,
    BaiduMap.OnMarkerClickListener, OnMapFindHouseCallback, BaiduMap.OnMapClickListener,
    MapFindHousePriceRangeBar.OnRangChangeListener, MapFindHousePriceRangeBar.OnRangContentShowListener,
    View.OnClickListener {

    /**
     * Assigned in initMapView from the MapView. Any call that touches it before then fails, so
     * onCreate runs initMapView before it registers the map-loaded callback.
     */
    lateinit var mBaiduMap: BaiduMap

    /**
     * Built in onCreate before initCreate, because initCreate already asks it for the city's
     * subway list.
     */
    lateinit var mPresenter: MapFindHouseDataPresenter

    /**
     * Set to true when a second-hand community marker is selected. While it is true,
     * onMapStatusChangeFinish skips reloading, so zooming to the clicked marker does not wipe the
     * selection. It is cleared by hideBottomLayout, onMapClick and onBackPressed.
     */
    private var mIsClickMarker = false
    /**
     * True while circle search is active. It blocks zoom-driven reloads and area results, and it
     * makes updateHouseList only cache communities, leaving the drawing of markers to
     * onDrawFinish.
     */
    private var mIsDrawFindHouse = false
    /**
     * Passed back to HouseSelectionActivity together with mRequestParams so the filter page can
     * show the current choices. It is replaced or nulled in onActivityResult.
     */
    private var mRequestParamsName: SelectionResult.MoreResultNameData? = null// 过滤的条件 主要赋值给多选
    /**
     * Map vertices of the last drawn polygon. unSelectMarker uses them to draw the polygon again
     * after clearing the map. The circle button empties the list each time it is pressed.
     */
    private var mDrawLatLngs: MutableList<LatLng> = mutableListOf()// 圈画点坐标集合

    /**
     * MarkerOptions of the highlighted community. selectMarker also appends it to mShowMarkerList,
     * so full redraws include it.
     */
    private var mSelectedMarker: MarkerOptions? = null// 当前点击的小区marker

    /**
     * Created by mutableMapOf, which returns a LinkedHashMap; that is why the cast to HashMap in
     * onMapSearchHouse holds. Every query sends these filters, and the list fragment and sort
     * sheet receive them as well.
     */
    val mRequestParams: MutableMap<String, String> = mutableMapOf()// 过滤的条件
    /**
     * Station coordinates kept as strings. The x value is used as longitude and the y value as
     * latitude; an empty string means no station has been chosen yet.
     */
    var mSelectedStationMapx: String = ""// 选中地铁站点地图坐标x
    var mSelectedStationMapy: String = ""// 选中地铁站点地图坐标y
    private var mSelfLocationx = ""// 当前地址坐标x
    private var mSelfLocationy = ""// 当前地址坐标y

    /**
     * Only "secondHouses" and "newHouses" are set by this class. Together with mHouseListingType
     * this gives the three spinner positions.
     */
    var mHouseType = "secondHouses"// "newHouses" 新房  secondHouses 二手房
    var mHouseListingType = "SALE"// 默认二手房售卖

    /**
     * Recomputed from the zoom in onMapStatusChangeFinish and used as the default level of
     * onMapSearchHouse. The circle button compares it numerically with RANK_AREA.
     */
    private var mRankValue = FindHouseRankValue.RANK_REGION  // 默认大地图级别

    /**
     * Last non-empty community list received. onDrawFinish filters this list against the drawn
     * polygon; an empty result does not overwrite it.
     */
    private var mAllCommunityBeanList: List<MapSearchHouseCommunityBean>? = null// 所有小区列表
    /**
     * Options of the markers currently on the map. addMarkerAfter replaces the list, and
     * unSelectMarker re-adds every entry after clearing the map.
     */
    private var mShowMarkerList: MutableList<MarkerOptions> = mutableListOf()// 当前已存在地图的小区列表（移除选中）

    /**
     * A new dialog is created on each subway button click. updateCitySubwayList fills it only
     * while it exists and is showing.
     */
    var mSubwayPickDialog: Dialog? = null// 地铁选站弹窗

    /**
     * Price bounds as strings sent with every query; an empty string means no bound.
     * onRangeChanged sets them.
     */
    var mPriceMin = ""// 当前页面的最低价格
    var mPriceMax = ""// 当前页面的最高价格

    /**
     * Read once when the activity is constructed; later changes to the selected city are not
     * picked up here.
     */
    private var mCurrentCity = LocationSingleton.get().selectCity

    /**
     * Entry type reported as "inWay" in the click event sent from onCreate; it can be overwritten
     * from the intent.
     */
    private var mClickWayType = "1"



    /**
     * EXTRA_HOUSE_TYPE doubles as the URI query parameter name read in parseIntent.
     */
    companion object {
        const val EXTRA_TYPE = "listingType"
        const val EXTRA_HOUSE_TYPE = "houseType"
        const val EXTRA_CLICK_TYPE = "clickWayType"

        /**
         * Full-scale values of the price slider. Sale prices are multiplied by 10000 and rent
         * prices by 1000 in onRangeChanged, so the slider spans 0 to 100000 for sale and 0 to
         * 30000 for rent.
         */
        private const val MAX_SALE_PRICE = 10F
        private const val MAX_RENT_PRICE = 30F


        // 启动地图找房
        // houseType 房源类型
        // listingType 交易类型
        // clickWayType 点击入口类型
        fun startMapFindHouse(activity: Activity, houseType: String, listingType: String, clickWayType: String) {
            // All three extras are read back in parseIntent, where houseType and listingType
            // together choose the spinner position.
            val startIntent = Intent(activity, MapFindHouseActivity::class.java)
            startIntent.putExtra(EXTRA_HOUSE_TYPE, houseType)
            startIntent.putExtra(EXTRA_TYPE, listingType)
            startIntent.putExtra(EXTRA_CLICK_TYPE, clickWayType)
            activity.startActivity(startIntent)
        }
    }

    @DoubleClick
    override fun onClick(v: View?) {
        // Branches by view identity. The location, subway, circle, filter and more buttons reach
        // here through listener().
        if (v === ivLocation) {
            mPresenter.onLocateMySelf()
        } else if (v === ll_subway_find_house) {
            // 地铁找房
            mSubwayPickDialog = Dialog(this)
            // The pick button moves the map to the chosen station at the default zoom of
            // updateMapStatus, and only when both coordinates are set. The y value goes first
            // because LatLng takes latitude first.
            val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_subway_pick, null, false)
            mSubwayPickDialog?.setContentView(dialogView)
            dialogView.findViewById<View>(R.id.tv_pick).setOnClickListener {
                mSubwayPickDialog?.dismiss()
                if (mSelectedStationMapx.isNotEmpty() && mSelectedStationMapy.isNotEmpty()) {
                    // 移动到选中的地铁站
                    updateMapStatus(LatLng(mSelectedStationMapy.toDouble(), mSelectedStationMapx.toDouble()))
                }
            }

           // Cancel drops the dialog reference as well, while pick only dismisses it.
           dialogView.findViewById<View>(R.id.tv_cancel).setOnClickListener {
               mSubwayPickDialog?.dismiss()
               mSubwayPickDialog = null
           }

            // Bottom gravity with full width and wrapped height turns the dialog into a bottom
            // sheet on a white background.
            val window = mSubwayPickDialog?.window!!
            val wlp: WindowManager.LayoutParams = window.attributes

            window.setGravity(Gravity.BOTTOM)
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT

            window.setAttributes(wlp)
            window.setBackgroundDrawableResource(android.R.color.white)
            // show() runs before the subway request below, because updateCitySubwayList fills the
            // wheels only while the dialog is showing.
            mSubwayPickDialog?.show()

            // 获取城市地铁列表
            mPresenter.onGetCitySubway(mCurrentCity, false)

        } else if (v === ll_circle_find_house) {

            // Circle search can only be entered at RANK_AREA or a closer level; leaving it is
            // always allowed.
            if(!mIsDrawFindHouse){
                if(mRankValue < FindHouseRankValue.RANK_AREA){
                    ToastUtil.shortToast("请放大地图后使用画圈找房")
                    return
                }
            }

            // Both directions start from an empty map and no stored polygon.
            mBaiduMap.clear()
            mDrawLatLngs.clear()
            // Leaving draw mode restores the hidden controls, hides the drawing overlay and
            // reloads at the current zoom level.
            if (mIsDrawFindHouse) {

                //还原操作按钮
                ll_subway_find_house.visibility = View.VISIBLE
                ivLocation.visibility = View.VISIBLE
                iv_back.visibility = View.VISIBLE
                ll_top_search.visibility = View.VISIBLE
                iv_more.visibility = View.VISIBLE
                ll_filter.visibility = View.VISIBLE
                rb_price.visibility = View.VISIBLE

                drawview.visibility = View.GONE
                iv_draw_find_house.setImageResource(R.drawable.ic_map_search_house_draw)
                onMapSearchHouse()

            } else {

                //隐藏操作按钮
                ll_subway_find_house.visibility = View.GONE
                ivLocation.visibility = View.INVISIBLE
                iv_back.visibility = View.INVISIBLE
                ll_top_search.visibility = View.INVISIBLE
                iv_more.visibility = View.INVISIBLE
                ll_filter.visibility = View.GONE
                rb_price.visibility = View.GONE

                // The drawing view captures the finger path; onDrawFinish hides it again.
                drawview.visibility = View.VISIBLE
                iv_draw_find_house.setImageResource(R.drawable.ic_map_search_house_cancel)

                // Community-level data is requested whatever the zoom, so mAllCommunityBeanList
                // holds communities for onDrawFinish to filter. In draw mode updateHouseList only
                // caches that list.
                mBaiduMap.clear()
                onMapSearchHouse(FindHouseRankValue.RANK_COMMUNITY)
            }

            // The flag flips after both branches, so the branches above test the old value.
            mIsDrawFindHouse = !mIsDrawFindHouse
        } else if (v === ll_filter) {
            // 筛选
            val excludedParams = if (mHouseType.equals("secondHouses")) {
                "area|bedroom"
            } else {
                "area|roompattern|bedroom"
            }

            // Current filters and their display names go along so the page starts from them. The
            // result comes back in onActivityResult under HOUSE_SCREEN_REQUESTCODE. moreKeys for
            // new houses adds "roompattern" to the string used for second-hand houses.
            val result = SelectionResult(mRequestParams, "", resultNameData = mRequestParamsName)
            HouseSelectionActivity.startMySelf(
                this,
                mHouseListingType,
                HouseSelectionType.SELECTION_MORE_TYPE,
                mHouseType,
                moreKeys = excludedParams,
                result = result,
                requestCode = HouseSelectionView.HOUSE_SCREEN_REQUESTCODE

            )
        }else if(v === iv_more){

            // Same corner calculation as onMapSearchHouse: screen point (0, display height)
            // converted to a map position, sent with the map centre and all filters to the sort
            // sheet.
            var dm = DisplayMetrics()
            getWindowManager().getDefaultDisplay().getMetrics(dm)

            val screenStart = Point()
            screenStart.x = 0
            screenStart.y = dm.heightPixels

            val projection: Projection = mBaiduMap.getProjection()
            val geoPoint = projection.fromScreenLocation(screenStart)

            var mapStatus = mBaiduMap.getMapStatus()
            MapFindHouseSortBottomSheetFragment.newInstance(mCurrentCity,mHouseType,mHouseListingType,mPriceMin,mPriceMax,et_search_input.text.toString(),mapStatus.target,geoPoint,mRequestParams).show(supportFragmentManager,MapFindHouseSortBottomSheetFragment::class.java.name)
        } else if (v === iv_sort_arrow) {
            // Hides the bottom group behind the sort arrow.
            group_bottom_layout.visibility = View.GONE
        }
    }

    // 当列表卡片展开或关闭时更新页面上浮情况
    override fun updateHouseContentExpand(isExpand: Boolean) {
        // Starts from a copy of cl_parent's current constraints and re-anchors
        // house_content_frame. Bottom, start and end always stick to the parent. The top goes 30
        // below the search bar when expanded, or 30 below guideline gl_center when collapsed.
        val cloneConstraint = ConstraintSet()
        cloneConstraint.clone(cl_parent)

        if (isExpand) {
            cloneConstraint.connect(
                house_content_frame.id,
                ConstraintSet.TOP,
                ll_top_search.id,
                ConstraintSet.BOTTOM,
                30
            )
            cloneConstraint.connect(
                house_content_frame.id,
                ConstraintSet.BOTTOM,
                cl_parent.id,
                ConstraintSet.BOTTOM
            )
            cloneConstraint.connect(
                house_content_frame.id,
                ConstraintSet.START,
                cl_parent.id,
                ConstraintSet.START
            )
            cloneConstraint.connect(
                house_content_frame.id,
                ConstraintSet.END,
                cl_parent.id,
                ConstraintSet.END
            )
        } else {
            cloneConstraint.connect(
                house_content_frame.id,
                ConstraintSet.TOP,
                R.id.gl_center,
                ConstraintSet.BOTTOM,
                30
            )
            cloneConstraint.connect(
                house_content_frame.id,
                ConstraintSet.BOTTOM,
                cl_parent.id,
                ConstraintSet.BOTTOM
            )
            cloneConstraint.connect(
                house_content_frame.id,
                ConstraintSet.START,
                cl_parent.id,
                ConstraintSet.START
            )
            cloneConstraint.connect(
                house_content_frame.id,
                ConstraintSet.END,
                cl_parent.id,
                ConstraintSet.END
            )
        }

        // Changes to the ConstraintSet have no effect on the layout until they are applied here.
        cloneConstraint.applyTo(cl_parent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map_find_house)

        // Order matters: the presenter must exist before initCreate, and initMapView must set
        // mBaiduMap before the map-loaded callback is registered.
        mPresenter = MapFindHouseDataPresenter(this)

        // Moves the title bar below the status bar, since getStatusBarColor makes that bar
        // transparent over the content.
        val pbParams = title_bar.layoutParams as? ConstraintLayout.LayoutParams
        pbParams?.topMargin = UIUtil.getStatusBarHeight()
        title_bar.layoutParams = pbParams


        initCreate()
        initMapView()
        listener()
        // The first search waits until the map reports it has loaded.
        mBaiduMap.setOnMapLoadedCallback(BaiduMap.OnMapLoadedCallback {
            mPresenter.startMapFindHouse()
        })

        // mClickWayType has already been read from the intent by parseIntent inside initCreate.
        val eventValues = mutableMapOf<String, String>()
        eventValues["inWay"] = mClickWayType

        PointSingleton.get().addPointData(this,"CLICK_MAP_HOUSE",eventValues)
    }

    /**
     * 地图动画移动缩放
     */
    fun updateMapStatus(latLng: LatLng, zoom: Float = 12f) {
        // Animated move and zoom. The default 12 is below the 14 threshold in
        // onMapStatusChangeFinish, so it falls in the RANK_REGION band.
        val mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, zoom)
        mBaiduMap.animateMapStatus(mapStatusUpdate)
    }

    private fun listener() {
        // Routes these buttons to onClick and the end of a drawn path to onDrawFinish.
        ivLocation.setOnClickListener(this)
        ll_subway_find_house.setOnClickListener(this)
        ll_circle_find_house.setOnClickListener(this)
        ll_filter.setOnClickListener(this)
        iv_more.setOnClickListener(this)
        drawview.setOnDrawFinishListener(this)
    }

    private fun initCreate() {
        // parseIntent comes first so the house type is known before the views and listeners are
        // set up.
        parseIntent()
        resetFilterParams()
        initView()
        mPresenter.onGetCitySubway(mCurrentCity, true)
    }

    /**
     * 解析来自scheme或者对应intent进入的参数
     */
    private fun parseIntent() {
        // A query parameter named houseType in the launch URI sets the type first; intent extras
        // read below override it.
        val data = intent.data

        if (data != null) {
            val queryParameterNames = data.queryParameterNames
            // Checks that the parameter is present before reading it.
            val type = queryParameterNames.firstOrNull { it ==EXTRA_HOUSE_TYPE }
            if(!type.isNullOrEmpty()){
                mHouseType = data.getQueryParameter(EXTRA_HOUSE_TYPE).toString()
            }
        }

        // The extras are read after the URI, so an extra wins when both are given.
        if (intent != null) {
            if (intent.hasExtra(EXTRA_HOUSE_TYPE)) {
                mHouseType = intent.getStringExtra(EXTRA_HOUSE_TYPE).toString()
            }
            if (intent.hasExtra(EXTRA_TYPE)) {
                mHouseListingType = intent.getStringExtra(EXTRA_TYPE).toString()
            }

            // Spinner positions: 0 is second-hand sale, 1 is new houses, 2 is second-hand rent.
            // Any type other than "secondHouses" maps to 1. The spinner listener is attached later
            // in initView, and a report of this same selection hits an early return there.
            if (mHouseType == "secondHouses") {
                if (mHouseListingType == "SALE") {
                    houseTypeSpinner.setSelection(0)
                } else {
                    houseTypeSpinner.setSelection(2)
                }
            } else {
                houseTypeSpinner.setSelection(1)
            }

            if(intent.hasExtra(EXTRA_CLICK_TYPE)){
                mClickWayType = intent.getStringExtra(EXTRA_CLICK_TYPE).toString()
            }
        }
    }


    private fun initView() {

        // The range bar reports changes to onRangeChanged and asks onMinRangContent and
        // onMaxRangContent for its labels.
        rb_price.setListener(this)
        rb_price.setRangContentShowListener(this)

        initSearchView()
        initHouseTypeSpinner()
    }

    private fun initHouseTypeSpinner() {
        // Each position sets a house type and listing type pair. Choosing the pair that is already
        // active returns without reloading. Otherwise the list panel is hidden and the map is
        // searched again; mRequestParams are kept across the switch.
        houseTypeSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                when (position) {
                    0 -> {
                        if (!(mHouseType == "secondHouses" && mHouseListingType == "SALE")) {
                            mHouseType = "secondHouses"
                            mHouseListingType = "SALE"
                        } else {
                            return
                        }
                    }
                    1 -> {
                        if (mHouseType == "newHouses") {
                            return
                        } else {
                            mHouseType = "newHouses"
                            mHouseListingType = "SALE"
                        }
                    }
                    2 -> {
                        if (mHouseType == "secondHouses" && mHouseListingType == "RENT") {
                            return
                        } else {
                            mHouseType = "secondHouses"
                            mHouseListingType = "RENT"
                        }
                    }
                }
                hideBottomLayout()
                onMapSearchHouse()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        })
    }

    private fun initMapView() {
        // Turns off the scale and zoom buttons, then the compass, tilt and rotation, so only
        // panning and zooming change the map state.
        mapview.showScaleControl(false)
        mapview.showZoomControls(false)

        mBaiduMap = mapview.map

        val uiSettings = mBaiduMap.uiSettings
        uiSettings.isCompassEnabled = false// 指南针图层
        uiSettings.isOverlookingGesturesEnabled = false// 俯视
        uiSettings.isRotateGesturesEnabled = false// 旋转
        uiSettings.isZoomGesturesEnabled = true// 缩放
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL)

        // 地图状态监听
        mBaiduMap.setOnMapStatusChangeListener(this)
        // 设置标点点击监听
        mBaiduMap.setOnMarkerClickListener(this)
        // 地图点击事件
        mBaiduMap.setOnMapClickListener(this)
    }

    private fun initSearchView() {
        // The search key reloads the map and closes the list panel. Returning true for every
        // action consumes it.
        et_search_input.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {

                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    onMapSearchHouse()
                    hideBottomLayout()
                }

                return true
            }

        })

        // Clearing the keyword reloads right away, so results without a keyword come back without
        // pressing search.
        et_search_input.addTextChangedListener(TextWatcherBridge().apply {
            afterTextChanged { s ->
                // 搜索内容清空时重新搜索
                if (s.isNullOrEmpty()) {
                    onMapSearchHouse()
                }
            }
        })
    }


    override fun onResume() {
        super.onResume()
        // MapView has to follow the activity lifecycle. Pause and destroy are forwarded before the
        // super call.
        mapview.onResume()
    }

    override fun onPause() {
        mapview.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mapview?.onDestroy()
        super.onDestroy()
    }

    private fun hideBottomLayout() {
        // Acts only when the panel is visible. It collapses the panel's constraints, hides it and
        // clears mIsClickMarker so zoom changes reload again; the selected marker keeps its
        // highlighted icon.
        if (house_content_frame != null && house_content_frame.visibility == View.VISIBLE) {
            updateHouseContentExpand(false)
            house_content_frame.visibility = View.GONE
            mIsClickMarker = false
        }
    }

    private fun resetFilterParams() {
        // Used at start-up so the first query runs without filters.
        mRequestParams.clear()
        mRequestParamsName = null
    }

    private fun onMapSearchHouse(rankValue: Int = mRankValue) {
        // rankValue defaults to the current zoom level. The circle button passes RANK_COMMUNITY
        // instead.
        var dm = DisplayMetrics()
        getWindowManager().getDefaultDisplay().getMetrics(dm)

        val screenStart = Point()
        screenStart.x = 0
        // The bottom-left corner of the display: together with the map centre it gives the
        // presenter the visible extent.
        screenStart.y = dm.heightPixels

        val mapStatus = mBaiduMap.getMapStatus()

        // Returns without querying when the map cannot yet give a projection or a converted point.
        val projection: Projection = mBaiduMap.getProjection() ?: return
        val geoPoint = projection.fromScreenLocation(screenStart) ?: return

        val requestParams = mRequestParams as HashMap<String, String>
        // Coordinates are sent longitude first, as strings. The keyword is the trimmed search text
        // passed through getDefaultValueEmpty.
        mPresenter.onMapSearchHouse(
            mCurrentCity,
            rankValue,
            mapStatus.target.longitude.toString(),
            mapStatus.target.latitude.toString(),
            geoPoint.longitude.toString(),
            geoPoint.latitude.toString(),
            mPriceMin,
            mPriceMax,
            mHouseType,
            mHouseListingType,
            requestParams,
            et_search_input.text.toString().getDefaultValueEmpty()
        )
    }

    override fun onMapPoiClick(poi: MapPoi?) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A filter result replaces all filters. If the result or its map is null, the filters end
        // up empty and the map still reloads. Results for other request codes go to the presenter.
        if (requestCode == HouseSelectionView.HOUSE_SCREEN_REQUESTCODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val result = data.getParcelableExtra<Parcelable>("result") as? SelectionResult
                // 更新所有的筛选条件
                mRequestParams.clear()
                mRequestParamsName = null
                if (result?.resultMap != null) {
                    mRequestParams.putAll(result?.resultMap!!.toMutableMap())
                    mRequestParamsName = result?.resultNameData
                }
                onMapSearchHouse()
            }
        } else {
            mPresenter.onActivityResult(requestCode, resultCode)
        }
    }

    /**
     * 地铁选站弹窗 填充地铁站数据
     */
    fun updateCitySubwayList(lineDetailList: List<CitySubwayWithExtraBean.LineBean>?) {
        // Returns on a null or empty list, and fills the wheels only while the subway dialog is
        // showing.
        if (lineDetailList.isNullOrEmpty()) return


        mSubwayPickDialog?.run {
            if (isShowing) {
                // 初始化地铁线路
                val wvSubwayLine =
                    findViewById<WheelView>(R.id.wv_subway_line).apply {
                        setTextSize(20f)
                        setCurrentItem(0)
                        setCyclic(false)
                    }
                // 初始化站点
                val wvSubwayStation =
                    findViewById<WheelView>(R.id.wv_subway_station).apply {
                        setTextSize(20f)
                        setCurrentItem(0)
                        setCyclic(false)
                    }

                // The line wheel lists line names. The station wheel starts with the first line's
                // stations, and the chosen station defaults to that line's first station, so pick
                // works without scrolling.
                wvSubwayLine.setAdapter(ArrayWheelAdapter<String>(lineDetailList.map { lineBean -> lineBean.name }))
                // Changing the line rebuilds the station wheel from that line, resets it to the
                // first station and selects it. The station listener is replaced so later station
                // picks read from the chosen line.
                wvSubwayLine.setOnItemSelectedListener(object : OnItemSelectedListener {
                    override fun onItemSelected(index: Int) {
                        // 切换线路时刷新站点列表
                        val lineBean = lineDetailList[index]
                        wvSubwayStation.setAdapter(ArrayWheelAdapter<String>(lineBean.items.map { stationLine -> stationLine.stationName }))
                        wvSubwayStation.setCurrentItem(0)
                        wvSubwayStation.setOnItemSelectedListener(object : OnItemSelectedListener {
                            override fun onItemSelected(stationIndex: Int) {
                                val stationDetail = lineBean.items.get(stationIndex)
                                mSelectedStationMapx = stationDetail.mapx
                                mSelectedStationMapy = stationDetail.mapy
                            }
                        })
                        mSelectedStationMapx = lineBean.items[0].mapx
                        mSelectedStationMapy = lineBean.items[0].mapy
                    }
                })

                val stationLineDetailList = lineDetailList[0]

                wvSubwayStation.setAdapter(ArrayWheelAdapter<String>(stationLineDetailList.items.map { stationLine -> stationLine.stationName }))
                // This first station listener always reads from the first line. It stays in place
                // until the line wheel changes.
                wvSubwayStation.setOnItemSelectedListener(object : OnItemSelectedListener {
                    override fun onItemSelected(index: Int) {
                        var currentStationLineDetailList = lineDetailList.get(0)
                        val stationDetail = currentStationLineDetailList.items.get(index)
                        mSelectedStationMapx = stationDetail.mapx
                        mSelectedStationMapy = stationDetail.mapy
                    }

                })

                // Default selection: first station of the first line.
                mSelectedStationMapx = lineDetailList[0].items[0].mapx
                mSelectedStationMapy = lineDetailList[0].items[0].mapy

            }

        }

    }

    /**
     * 更新更新地图区域房源列表
     */
    fun updateRegionHouseList(regionAndAreaBeanList: List<MapSearchHouseBean.RegionAndAreaBean>) {
        // Draws area-name markers tagged RANK_REGION, which zoom in to 15 when tapped.
        addMarker(regionAndAreaBeanList, FindHouseRankValue.RANK_REGION)
    }

    /**
     * Area results are dropped during circle search, so they do not replace the drawn polygon.
     */
    fun updateAreaHouseList(regionAndAreaBeanList: List<MapSearchHouseBean.RegionAndAreaBean>) {
        // 如果当前是画圈，则不处理
        if (mIsDrawFindHouse) return
        addMarker(regionAndAreaBeanList, FindHouseRankValue.RANK_AREA)
    }

    /**
     * An empty list keeps the cached communities and leaves the map as it is. In draw mode or away
     * from community level, no markers are drawn here, and addMarkerAfter still runs with zero and
     * an empty list, setting the banner to 0.
     */
    fun updateHouseList(communityBeanList: List<MapSearchHouseCommunityBean>) {
        var totalHouse = 0

        var markerOptions: MutableList<MarkerOptions> = mutableListOf()

        if (communityBeanList.isNotEmpty()) {
            mAllCommunityBeanList = communityBeanList

            // 如果现在是在画圈找房，不去更新默认布局
            if (mIsDrawFindHouse) {
                // 画完之后需要更新这部分显示

            } else {
                if (mRankValue != FindHouseRankValue.RANK_COMMUNITY) {
                    addMarkerAfter(totalHouse, markerOptions)
                    return
                }

                // Clears the map only when community markers are about to be drawn.
                mBaiduMap.clear()

                // One inflated view is reused for all communities. Each icon is rendered from the
                // view's current text before the next loop pass changes it.
                val inflate = LayoutInflater.from(this)
                    .inflate(R.layout.item_map_search_community, null, false)
                val tvCommunityName = inflate.findViewById<TextView>(R.id.tv_community_name)
                val tvCount = inflate.findViewById<TextView>(R.id.tv_count)
                val tv_aerial = inflate.findViewById<TextView>(R.id.tv_aerial)

                for (communityBean in communityBeanList) {

                    tvCommunityName.text = "${communityBean.gardenName.getDefaultValueEmpty()}  "
                    tvCount.text = "${communityBean.houseCount}套"
                    tv_aerial.visibility =
                        if (communityBean.aerialUrl.isNullOrEmpty()) View.GONE else View.VISIBLE

                    val overlayOptions =
                        MarkerOptions().position(
                            LatLng(
                                communityBean.mapy.toDouble(),
                                communityBean.mapx.toDouble()
                            )
                        )
                            .icon(
                                BitmapDescriptorFactory
                                    .fromView(inflate)
                            )

                    // Stored under "info" so that onMarkerClick, selectMarker and unSelectMarker
                    // can rebuild or act on this marker. Here rank equals RANK_COMMUNITY, because
                    // this loop only runs at that level.
                    val newdata = MarkerExtraInfo().apply {
                        gardenId = communityBean.gardenId
                        gardenName = communityBean.gardenName
                        imgPath = communityBean.imgPath
                        mapx = communityBean.mapx
                        mapy = communityBean.mapy
                        nid = communityBean.nid
                        price = communityBean.price
                        rank = mRankValue
                        areaName = communityBean.areaName
                        houseCount = communityBean.houseCount
                        preAreaName = communityBean.preAreaName
                        projectId = communityBean.projectId
                        cityCore = communityBean.cityCore
                        cityName = mCurrentCity

                        buildYear = communityBean.buildTime
                        aerialUrl = communityBean.aerialUrl
                    }
                    val bundle = Bundle()
                    bundle.putSerializable("info", newdata)

                    overlayOptions.extraInfo(bundle)
                    // The banner shows the sum of houseCount. For example, communities with 4, 0
                    // and 9 houses give 13.
                    totalHouse += communityBean.houseCount
                    markerOptions.add(overlayOptions)

                    mBaiduMap.addOverlay(overlayOptions)
                }
            }
        }
        addMarkerAfter(totalHouse, markerOptions)
    }

    /**
     * 划大地图找房
     * @param regionAndAreaBeanList 图标显示内容根据数据动态展示 其他view不支持动态数据修改
     */
    private fun addMarker(
        regionAndAreaBeanList: List<MapSearchHouseBean.RegionAndAreaBean>,
        rankLevel: Int
    ) {

        // The map is cleared even when the list is empty, so an empty result leaves no markers and
        // a banner showing 0.
        mBaiduMap.clear()

        var markerOptions: MutableList<MarkerOptions> = mutableListOf()
        var totalHouse = 0

        if (regionAndAreaBeanList.isNotEmpty()) {
            // 添加图标
            val inflate = LayoutInflater.from(this)
                .inflate(R.layout.item_map_search_region_and_area, null, false)
            val tvName = inflate.findViewById<TextView>(R.id.tv_community_name)
            val tvCount = inflate.findViewById<TextView>(R.id.tv_count)

            for (bean in regionAndAreaBeanList) {

                // 添加图标属性
                tvName.text = bean.areaName
                tvCount.text = "${bean.houseCount}套"

                val overlayOptions = MarkerOptions().position(
                    LatLng(
                        bean.mapy.toDouble(),
                        bean.mapx.toDouble()
                    )
                )
                    .icon(
                        BitmapDescriptorFactory
                            .fromView(inflate)
                    )

                // Only rank, name and count are stored: enough for the zoom branch of
                // onMarkerClick, which reads nothing else.
                val newdata = MarkerExtraInfo()
                with(newdata) {
                    rank = rankLevel
                    areaName = bean.areaName
                    houseCount = bean.houseCount
                }
                val bundle = Bundle()
                bundle.putSerializable("info", newdata)

                overlayOptions.extraInfo(bundle)
                // For example, areas with 120, 80 and 0 houses give a banner total of 200.
                totalHouse += bean.houseCount
                markerOptions.add(overlayOptions)
                mBaiduMap.addOverlay(overlayOptions)
            }
        }

        addMarkerAfter(totalHouse, markerOptions)
    }

    private fun addMarkerAfter(totalHouse: Int, markers: MutableList<MarkerOptions>) {
        // Drops the selected marker first, because the new list does not contain its options. It
        // then makes the new list the redraw source and shows the total with the number
        // highlighted.
        clearMarkerList()

        mShowMarkerList = markers

        ll_visible_area_house_count.visibility = View.VISIBLE

        MLViewUtils.showHighLightText(
            this, tv_visible_area_house_count, "共",
            totalHouse.toString(), "套房源，价格筛选 >",
            R.color.color_d9ba84
        )
    }


    /**
     * 清除当前选中的 Marker
     */
    private fun clearMarkerList() {
        // Only forgets the reference; the map overlays stay as they are.
        mSelectedMarker?.let {
            mSelectedMarker = null
        }
    }

    /**
     * 取消可兼Marker选中样式
     */
    private fun unSelectMarker(marker: MarkerOptions?) {
        // Restores the normal community icon from the stored info. It then clears the map and
        // draws the polygon again in draw mode, followed by every entry of mShowMarkerList. Null
        // options or options without extra info are ignored.
        if (marker != null && marker.extraInfo != null) {
            val markerInfo = marker!!.extraInfo.getSerializable("info") as MarkerExtraInfo;
            val inflate = LayoutInflater.from(this)
                .inflate(R.layout.item_map_search_community, null, false)
            val name = inflate.findViewById<TextView>(R.id.tv_community_name)
            val count = inflate.findViewById<TextView>(R.id.tv_count)
            val tv_aerial = inflate.findViewById<TextView>(R.id.tv_aerial)
            tv_aerial.visibility = if (markerInfo.aerialUrl.isNullOrEmpty()) View.GONE else View.VISIBLE

            name.text = "${markerInfo.gardenName.getDefaultValueEmpty()}  "
            count.text = "${markerInfo.houseCount}套"

            marker.icon(BitmapDescriptorFactory.fromView(inflate))

            // 移除全部marker,然后重新组装
            mShowMarkerList.remove(marker)
            // The remove followed by add keeps these options listed and moves them to the end, so
            // they are drawn last and sit on top.
            mShowMarkerList.add(marker)



            mBaiduMap.clear()// 如果不清除，那绘制面无法取消

            if(mIsDrawFindHouse){
                // The polygon is redrawn only when a drawing has been completed; an empty vertex
                // list adds nothing.
                if(mDrawLatLngs.isNotEmpty()){
                    // 当在画圈找房时，非选中按钮件需要添加圈画框
                    val polygonOption =
                        PolygonOptions().fillColor(Color.argb(64, 218, 187, 132))
                            .stroke(Stroke(6, resources.getColor(R.color.color_DABB84)))

                    polygonOption.points(mDrawLatLngs)
                    mBaiduMap.addOverlay(polygonOption)
                }

            }

            for(item in mShowMarkerList){
                mBaiduMap.addOverlay(item)
            }
        }


    }

    /**
     * 选择 Marker
     * 选中时候 Marker命名为mSelectedMarker
     */
    private fun selectMarker(marker: Marker) {
        // Any earlier selection gets its normal icon back first, which redraws the whole map from
        // mShowMarkerList. Only then is the clicked marker replaced by a highlighted copy.
        unSelectMarker(mSelectedMarker)
        mSelectedMarker = null

        val markerInfo = marker.extraInfo.getSerializable("info") as MarkerExtraInfo;

        // 移除地图上的原先点
        marker.remove()


        val inflate = LayoutInflater.from(this)
            .inflate(R.layout.item_map_search_community, null, false)
        val name = inflate.findViewById<TextView>(R.id.tv_community_name)
        val count = inflate.findViewById<TextView>(R.id.tv_count)
        val tlView = inflate.findViewById<TriangleView>(R.id.tl_view)
        val tv_aerial = inflate.findViewById<TextView>(R.id.tv_aerial)
        tv_aerial.visibility = if (markerInfo.aerialUrl.isNullOrEmpty()) View.GONE else View.VISIBLE

        val communityName = markerInfo.gardenName


        // Selected style: tinted triangle, white name, dark count on a white rounded background,
        // over the selected background drawable.
        tlView.setColor(ResUtil.getColor(R.color.color_BFA475))

        name.text = "$communityName  "
        count.text = "${markerInfo.houseCount}套"

        name.setTextColor(resources.getColor(R.color.color_FFFFFF))
        count.setTextColor(resources.getColor(R.color.color_333333))
        count.setBackgroundResource(R.drawable.bg_round_180_ffffff_fill)

        val ll_parent = inflate.findViewById<View>(R.id.ll_parent)
        ll_parent.setBackgroundResource(R.drawable.bg_map_find_house_community_selected)

        val latLngX = markerInfo.mapy.toDouble()
        val latLngY = markerInfo.mapx.toDouble()

        // LatLng takes latitude first, so the stored y value comes first.
        val latLng = LatLng(latLngX, latLngY)
        mSelectedMarker = MarkerOptions().position(
            latLng
        )
            .icon(BitmapDescriptorFactory.fromView(inflate))
        val bundle = Bundle()
        bundle.putSerializable("info", markerInfo)
        mSelectedMarker?.extraInfo(bundle)

        mBaiduMap.addOverlay(mSelectedMarker)

        // 当选中时，数据请求不到也有可能在地图上展示
        mShowMarkerList.add(mSelectedMarker!!)
    }

    /**
     * 动作:
     *   1.显示小区房源列表
     *   2.创建 Fragment
     */
    private fun showCommunityInfoListView(markerExtraInfo: MarkerExtraInfo) {

        // Makes the panel visible, then looks up a fragment under the MapHouseListFragment
        // class-name tag. A live fragment, neither removing nor detached, gets the new data;
        // otherwise a new instance is added to house_content_frame. The two calls take the filters
        // and prices in different orders.
        if (house_content_frame.visibility == View.GONE) {
            house_content_frame.visibility = View.VISIBLE
        }

        val fragment =
            supportFragmentManager.findFragmentByTag(MapHouseListFragment::class.java.name)
        if (fragment != null && !fragment.isRemoving && !fragment.isDetached) {
            (fragment as MapHouseListFragment).updateHouseListData(
                markerExtraInfo,
                mHouseType,
                mHouseListingType,
                mRequestParams, mPriceMin, mPriceMax
            )
        } else {
            val mapHouseListFragment = MapHouseListFragment.newInstance(
                markerExtraInfo,
                mHouseType,
                mHouseListingType,
                mPriceMin, mPriceMax,
                mRequestParams
            )
            supportFragmentManager.beginTransaction()
                .add(R.id.house_content_frame, mapHouseListFragment).commit()
        }
    }

    /**
     * 画完圈后刷新后面数据,作用域地图圈画后显示
     */
    override fun onDrawFinish(mPointList: List<Point>?) {

        // The drawing overlay is hidden first, so it disappears even when the path is empty.
        drawview.visibility = View.GONE

        if (mPointList.isNullOrEmpty()){
            return
        }

        // Each screen point of the path becomes a map position through the current projection. For
        // example, a 40-point path becomes a 40-vertex polygon.
        val projection = mBaiduMap.projection

        val polygonOption =
            PolygonOptions().fillColor(Color.argb(64, 218, 187, 132))
                .stroke(Stroke(6, resources.getColor(R.color.color_DABB84)))

        val geoPoints = mutableListOf<LatLng>()

        mPointList.forEach {
            geoPoints.add(projection.fromScreenLocation(it))
        }

        // The vertices are kept so unSelectMarker can draw the polygon again after clearing the
        // map.
        mDrawLatLngs.clear()
        if (geoPoints.isNotEmpty()) mDrawLatLngs.addAll(geoPoints)

        polygonOption.points(geoPoints)
        mBaiduMap.addOverlay(polygonOption)


        // With no cached communities the polygon stays on the map with no markers, and the banner
        // is left unchanged.
        val totalAreaList = mAllCommunityBeanList
        if (totalAreaList == null || totalAreaList.isEmpty()) return

        val shouldMarks = mutableListOf<MapSearchHouseCommunityBean>()

        var totalCount = 0

        // 筛选出在圈画内的点
        totalAreaList.forEach { communityBean ->
            val isContanis =
                SpatialRelationUtil.isPolygonContainsPoint(
                    polygonOption.points,
                    LatLng(
                        communityBean.mapy.toDouble(),
                        communityBean.mapx.toDouble()
                    )
                )

            // Only communities whose position, with y as latitude, lies inside the polygon are
            // kept.
            if (isContanis) shouldMarks.add(communityBean)
        }

        var markerList: MutableList<MarkerOptions> = mutableListOf()

        if (shouldMarks.size > 0) {
            val inflate = LayoutInflater.from(this)
                .inflate(R.layout.item_map_search_community, null, false)
            val tvCommunityName = inflate.findViewById<TextView>(R.id.tv_community_name)
            val tvCount = inflate.findViewById<TextView>(R.id.tv_count)
            val tv_aerial = inflate.findViewById<TextView>(R.id.tv_aerial)

            shouldMarks.forEach { communityBean ->
                tvCommunityName.text = "${communityBean.gardenName.getDefaultValueEmpty()}  "
                tvCount.text = "${communityBean.houseCount}套"
                tv_aerial.visibility =
                    if (communityBean.aerialUrl.isNullOrEmpty()) View.GONE else View.VISIBLE

                val overlayOptions = MarkerOptions().position(
                    LatLng(
                        communityBean.mapy.toDouble(),
                        communityBean.mapx.toDouble()
                    )
                )
                    .icon(
                        BitmapDescriptorFactory
                            .fromView(inflate)
                    )

                val newdata = MarkerExtraInfo()

                newdata.gardenId = communityBean.gardenId
                newdata.gardenName = communityBean.gardenName
                newdata.imgPath = communityBean.imgPath
                newdata.mapx = communityBean.mapx
                newdata.mapy = communityBean.mapy
                newdata.nid = communityBean.nid
                newdata.price = communityBean.price
                // Rank is set to RANK_COMMUNITY whatever the zoom, so tapping these markers takes
                // the community branch of onMarkerClick.
                newdata.rank = FindHouseRankValue.RANK_COMMUNITY
                newdata.areaName = communityBean.areaName
                newdata.houseCount = communityBean.houseCount
                newdata.preAreaName = communityBean.preAreaName
                newdata.projectId = communityBean.projectId
                newdata.cityCore = communityBean.cityCore
                newdata.cityName = mCurrentCity
                newdata.buildYear = communityBean.buildTime
                newdata.aerialUrl = communityBean.aerialUrl

                val bundle = Bundle()
                bundle.putSerializable("info", newdata)

                overlayOptions.extraInfo(bundle)
                // For example, 3 communities inside with 5, 7 and 0 houses give a banner of 12;
                // draw mode stays on until the circle button is pressed again.
                totalCount += communityBean.houseCount
                markerList.add(overlayOptions)
                mBaiduMap.addOverlay(overlayOptions)
            }

        }

        addMarkerAfter(totalCount, markerList)
    }

    /**
     * 地图状态监听
     */
    override fun onMapStatusChangeStart(status: MapStatus?) {
    }

    override fun onMapStatusChangeStart(status: MapStatus?, reason: Int) {
    }

    override fun onMapStatusChange(status: MapStatus?) {
    }

    override fun onMapStatusChangeFinish(status: MapStatus?) {
        // Zoom bands: below 14 gives region, 14 to 17 inclusive gives area, above 17 gives
        // community. For example, 15 gives area and 17.5 gives community. Nothing reloads while a
        // circle is drawn or a community is selected.
        if (mIsDrawFindHouse || mIsClickMarker) return

        if (status!!.zoom < 14f) {
            mRankValue = FindHouseRankValue.RANK_REGION
        } else if (status.zoom >= 14f && status.zoom <= 17f) {
            mRankValue = FindHouseRankValue.RANK_AREA
        } else {
            mRankValue = FindHouseRankValue.RANK_COMMUNITY
        }
        onMapSearchHouse()
    }

    /**
     * Marker Click
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        // Markers without extra info are ignored. Every path returns false.
        if (marker == null || marker.extraInfo == null) return false

        val markerInfo = marker!!.extraInfo.getSerializable("info") as MarkerExtraInfo;

        when (markerInfo.rank) {
            FindHouseRankValue.RANK_REGION, FindHouseRankValue.RANK_AREA -> {

                // Zoom 15 lands in the area band and 18 in the community band of
                // onMapStatusChangeFinish, so a region tap goes one level deeper and an area tap
                // goes to communities. The tapped marker also gets a white-text selected icon.
                var level = if (FindHouseRankValue.RANK_REGION == markerInfo.rank) 15f else 18f
                mBaiduMap.animateMapStatus(
                    MapStatusUpdateFactory.newLatLngZoom(
                        LatLng(
                            marker.position.latitude,
                            marker.position.longitude
                        ), level
                    )
                )

                val inflate = LayoutInflater.from(this)
                    .inflate(R.layout.item_map_search_region_and_area, null, false)
                val tvName = inflate.findViewById<TextView>(R.id.tv_community_name)
                val tvCount = inflate.findViewById<TextView>(R.id.tv_count)
                val ivMarkIcon = inflate.findViewById<ImageView>(R.id.iv_mark_icon)

                tvName.setTextColor(resources.getColor(R.color.color_FFFFFF))
                tvCount.setTextColor(resources.getColor(R.color.color_FFFFFF))

                tvName.text = markerInfo.areaName
                tvCount.text = "${markerInfo.houseCount}套"

                ivMarkIcon.setImageResource(R.drawable.bg_map_search_house_region_and_area_selected)

                marker.setIcon(BitmapDescriptorFactory.fromView(inflate))
            }
            FindHouseRankValue.RANK_COMMUNITY -> {

                // New houses open the details page with the stored ids and city. Second-hand
                // houses highlight the community and list its houses, and tapping the already
                // selected position does nothing. Other house types do nothing.
                if ("newHouses".equals(mHouseType)) {
                    startActivity(
                        NewHouseDetailsActivity.getStartIntent(
                            this,
                            markerInfo.nid,
                            markerInfo.projectId,
                            markerInfo.cityCore,
                            markerInfo.cityName
                        )
                    )
                } else if ("secondHouses".equals(mHouseType)) {

                    // 点击时候，判断下当前选中点
                    if(mSelectedMarker?.position?.longitude == marker.position.longitude && mSelectedMarker?.position?.latitude == marker.position.latitude){
                        // 用户点击了当前选中的点，则不刷新
                        return false
                    }

                // Set before the zoom below, so the resulting status change does not reload and
                // remove the selection.
                mIsClickMarker = true

                // 修改 UI后更新 selectedMarker。
                selectMarker(marker)

                updateMapStatus(
                    LatLng(
                        marker.position.latitude,
                        marker.position.longitude
                    ), 18f
                )

                showCommunityInfoListView(markerInfo)


                }

            }
        }

        return false
    }

    /**
     * Map Click
     */
    override fun onMapClick(latlng: LatLng?) {
        // Only acts while the list panel is visible: it closes and collapses the panel, tells the
        // fragment to collapse too, and restores the selected marker's normal icon.
        if (house_content_frame != null && house_content_frame.visibility == View.VISIBLE) {
            house_content_frame.visibility = View.GONE
            updateHouseContentExpand(false)

            val supportFragment =
                supportFragmentManager.findFragmentByTag(MapHouseListFragment::class.java.name) as? MapHouseListFragment
            supportFragment?.closeHouseContentExpand()
            mIsClickMarker = false

            unSelectMarker(mSelectedMarker)
            mSelectedMarker = null
        }
    }

    /**
     * Range Slide Bar
     */
    override fun onRangeChanged(minPercent: Float, maxPercent: Float) {
        // Percent times full scale is rounded to one decimal half-up, then scaled to an integer
        // price. Rent at 0.25 gives 7.5, so 7500; sale at 0.25 gives 2.5, so 25000, and at 0.5 it
        // gives 5.0, so 50000.
        Logger.d("minPercent:$minPercent,maxPercent:$maxPercent")

        lateinit var priceMinStrNumber: String
        lateinit var priceMaxStrNumber: String
        if ("secondHouses" == mHouseType && "RENT" == mHouseListingType) {
            priceMinStrNumber =
                (BigDecimal((minPercent * MAX_RENT_PRICE).toDouble()).setScale(
                    1,
                    BigDecimal.ROUND_HALF_UP
                ).toFloat() * 1000).toInt().toString()
            priceMaxStrNumber =
                (BigDecimal((MAX_RENT_PRICE * maxPercent).toDouble()).setScale(
                    1,
                    BigDecimal.ROUND_HALF_UP
                ).toFloat() * 1000).toInt().toString()
        } else {
            priceMinStrNumber =
                (BigDecimal((minPercent * MAX_SALE_PRICE).toDouble()).setScale(
                    1,
                    BigDecimal.ROUND_HALF_UP
                ).toFloat() * 10000).toInt().toString()
            priceMaxStrNumber =
                (BigDecimal((MAX_SALE_PRICE * maxPercent).toDouble()).setScale(
                    1,
                    BigDecimal.ROUND_HALF_UP
                ).toFloat() * 10000).toInt().toString()
        }

        // Edge bands: below 0.05 counts as no minimum ("0"), above 0.95 as no maximum
        // (Int.MAX_VALUE). Both together send empty strings, so no price filter is applied. For
        // example, sale at 0.02 and 0.5 sends "0" and "50000".
        if (minPercent < 0.05f && maxPercent > 0.95) {// 全选
            mPriceMin = ""
            mPriceMax = ""
        } else if (maxPercent > 0.95) {// 无限大
            mPriceMin = priceMinStrNumber
            mPriceMax = Int.MAX_VALUE.toString()
        } else if (minPercent < 0.05f) {
            mPriceMin = "0"
            mPriceMax = priceMaxStrNumber
        } else {
            mPriceMin = priceMinStrNumber
            mPriceMax = priceMaxStrNumber
        }
        onMapSearchHouse()
    }

    /**
     * 最小tips
     */
    override fun onMinRangContent(minPercent: Float): String {
        Logger.d("minPercent:$minPercent")
        // Uses the same 0.05 cut as onRangeChanged so the label matches the filter sent. Rent
        // shows percent times 30 with a "K" suffix; sale shows percent times 10 with no suffix,
        // both formatted by CommonUtils.retainOneDecimals.
        val percentTip: String
        if ("secondHouses" == mHouseType && "RENT" == mHouseListingType) {
            percentTip = if (minPercent < 0.05f) {
                "0K"
            } else {
                "${CommonUtils.retainOneDecimals((minPercent * MAX_RENT_PRICE).toString().toDouble())}K"
            }
        } else {
            percentTip = if (minPercent < 0.05f) {
                "0"
            } else {
                CommonUtils.retainOneDecimals((minPercent * MAX_SALE_PRICE).toString().toDouble())
            }
        }
        return percentTip
    }

    /**
     * 最大tips
     */
    override fun onMaxRangContent(maxPercent: Float): String {
        Logger.d("maxPercent:$maxPercent")
        // Above 0.95 the label is ∞, matching the Int.MAX_VALUE upper bound that onRangeChanged
        // sends.
        return if (("secondHouses" == mHouseType) && "RENT" == mHouseListingType) {
            if (maxPercent > 0.95f) {
                "∞"
            } else {
                "${CommonUtils.retainOneDecimals((maxPercent * MAX_RENT_PRICE).toString().toDouble())}K"
            }
        } else {
            if (maxPercent > 0.95f) {
                "∞"
            } else {
                CommonUtils.retainOneDecimals((maxPercent * MAX_SALE_PRICE).toString().toDouble())
            }
        }
    }

    override fun onBackPressed() {
        // While the list panel is visible, back closes it and restores the selected marker's
        // normal icon instead of leaving the screen. This path only hides the frame; it does not
        // collapse the constraints or notify the fragment.
        if (house_content_frame != null && house_content_frame.visibility == View.VISIBLE) {

            house_content_frame.visibility = View.GONE
            mIsClickMarker = false

            unSelectMarker(mSelectedMarker)
            mSelectedMarker = null
            return
        }
        super.onBackPressed()
    }

    override fun getStatusBarColor(): Int {
        // Transparent status bar; the title bar is pushed below it in onCreate.
        return android.R.color.transparent
    }

    override fun isStatusBarIconDrak(): Boolean {
        return true
    }

}
