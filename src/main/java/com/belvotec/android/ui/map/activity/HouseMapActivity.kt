/*
 * Shows a house on a Baidu map with nearby places of one category, and lets the user pick a place
 * and open an external navigation app. Start-up reads the coordinates and names from the intent,
 * sets up and centres the map on a house marker, and builds a one-row category bar whose selection
 * starts a keyword search around the house or, for the store category, a presenter request.
 * Results from either source become markers whose Bundle carries a MarkerPoiInfo. mShowMarkerList
 * is kept in step with the drawn place markers so the map can be cleared and redrawn. Tapping a
 * marker swaps in a highlighted copy, opens the bottom panel and asks the presenter for a walking
 * route; closing the panel restores the plain icon.
 */
package com.belvotec.android.ui.map.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.GridLayoutManager

import cn.com.belvotec.module_base.util.ResUtil
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import cn.com.belvotec.module_base.util.parseDouble
import cn.leo.magic.screen.AspectScreenSize

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.LogoPosition
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.poi.PoiNearbySearchOption
import com.baidu.mapapi.utils.DistanceUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.map.PoiSearchHelper
import com.belvotec.android.ui.map.bean.HousePoiBean
import com.belvotec.android.ui.map.bean.MapOrganizationBean
import com.belvotec.android.ui.map.bean.MarkerPoiInfo
import com.belvotec.android.ui.map.presenter.HouseMapPresenter

import java.util.HashSet

import kotlinx.android.synthetic.main.activity_house_map.*

/**
 * 位置周边 Activity
 */
class HouseMapActivity : AppBaseActivity(), BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener {

    private lateinit var mapx: String
    // Holds the longitude as text, paired with mapx.
    private lateinit var mapy: String
    private lateinit var houseName: String
    private lateinit var poiName: String
    private var isHk = false
    private lateinit var mBaiduMap: BaiduMap
    private lateinit var mHouseMapPresenter: HouseMapPresenter
    private val mPoiSearchHelper = PoiSearchHelper(this)
    // Mirrors the place markers currently drawn, not the house marker, so unSelectMarker can clear
    // the map and redraw them. The house marker is added again through updateMapLocation after
    // each clear.
    private var mShowMarkerList = mutableListOf<MarkerOptions>()
    // The highlighted marker behind the bottom panel, or null when nothing is selected; navigating
    // to a place requires it.
    private var mSelectedMarker: MarkerOptions? = null
    private var tvActionbarRight: TextView? = null


    @AspectScreenSize
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order below matters: initData fills mapx and mapy before initMapView parses them,
        // and initMapView sets mBaiduMap before initView starts the first search that draws on it.
        setContentView(R.layout.activity_house_map)
        mHouseMapPresenter = HouseMapPresenter(this)
        setTitle("位置与周边")
        initData()
        initMapView()
        initView()
        // Recentres on the house at zoom 18 and adds one more house marker over the current
        // overlays on each tap.
        findViewById<ImageView>(R.id.ivLocation).setOnClickListener {
            val location = LatLng(mapx.toDouble(), mapy.toDouble())
            updateMapStatus(location)
            updateMapLocation(location)
        }
        // Navigation button: opens the app picker for the selected place, or shows a toast if none
        // is selected.
        iv_navigation.setOnClickListener {
            navigationToMap(TO_POI_STYLE)
        }
    }

    override fun getActionBarLayoutResId(): Int = R.layout.layout_house_map_actionbar

    override fun onPreActionBarViewDisplay(actionBarView: View) {
        super.onPreActionBarViewDisplay(actionBarView)
        // The right-hand action bar text opens the app picker for the house itself rather than for
        // a selected place.
        tvActionbarRight = actionBarView.findViewById<TextView>(R.id.tv_actionbar_right)
        tvActionbarRight?.setOnClickListener {
            navigationToMap(TO_HOUSE_STYLE)
        }
    }

    private fun initData() {
        intent?.apply {
            mapx = "${getStringExtra("mapx")}"
            mapy = "${getStringExtra("mapy")}"
            houseName = "${getStringExtra("houseName")}"
            isHk = getBooleanExtra("isHk", false)

            // Maps the incoming category to a bar entry: "交通" becomes "公交", a missing extra
            // defaults to "公交", and any other value is kept.
            poiName = if (hasExtra("poiName")) {
                if (getStringExtra("poiName") == "交通") "公交"
                else "${getStringExtra("poiName")}"
            } else "公交"
        }
    }

    private fun initMapView() {
        // 设置地图logo的位置 右下角
        mapView.setLogoPosition(LogoPosition.logoPostionRightBottom)
        // 去掉地图的缩放图标
        mapView.showZoomControls(false)
        // 去除比例尺
        mapView.showScaleControl(false)
        // Later calls reach the map through mBaiduMap, so it must be set here before initView or
        // any search callback runs.
        mBaiduMap = mapView.map
        // 设置地图显示效果
        mBaiduMap.mapType = BaiduMap.MAP_TYPE_NORMAL
        // 设置地图可支持的手势
        val uiSettings = mBaiduMap.uiSettings
        // 是否允许指南针图层容值
        uiSettings.isCompassEnabled = false
        // 是否允许俯视手势
        uiSettings.setOverlookingGesturesEnabled(false)
        // 是否允许旋转手势
        uiSettings.isRotateGesturesEnabled = false
        // 是否允许缩放手势
        uiSettings.isZoomGesturesEnabled = true
        // 定位到指定位置
        val location = LatLng(mapx.toDouble(), mapy.toDouble())
        // Centres the camera first and then draws the house marker, which has no extraInfo and so
        // counts as the house in onMarkerClick.
        updateMapStatus(location)
        updateMapLocation(location)
        // 点击事件
        mBaiduMap.setOnMarkerClickListener(this)
        // This activity handles marker and map taps through the listener interfaces it implements.
        mBaiduMap.setOnMapClickListener(this)
    }

    private fun initView() {
        // Hides the "go to house" action bar entry when isHk is set.
        if (isHk) {
            tvActionbarRight?.visibility = View.GONE
        }

        val poiDatas = mHouseMapPresenter.getPoiDatas(isHk)
        // Index of the first entry whose name equals poiName. Example: entries [公交, 商超, 门店] with
        // poiName "商超" give 1. The search at the end of initView depends on poiName matching an
        // entry, because find gives null otherwise and indexOf(null) gives -1.
        var slectedPosition = poiDatas.indexOf(poiDatas.find { it.name == poiName })
        // Using the item count as the span count puts every category in one row.
        rvPoi.layoutManager = GridLayoutManager(this, poiDatas.size)
        rvPoi.adapter = object :
            BaseQuickAdapter<HousePoiBean, BaseViewHolder>(
                R.layout.item_map_poi
            ) {

            // 当前选中项
            private val mPositions = HashSet<Int>().apply {
                // Only one index is ever in the set, so it acts as single selection, starting from
                // the entry chosen through the intent.
                add(slectedPosition)
            }

            init {
                // item 点击事件
                setOnItemClickListener { _, _, position ->
                    if (mPositions.contains(position)) {
                        // Tapping the category that is already selected does nothing, so the same
                        // search does not run twice.
                        return@setOnItemClickListener
                    }
                    mPositions.clear()
                    mPositions.add(position)
                    // Rebinds every row so convert recolours both the old and the new selection.
                    notifyDataSetChanged()

                    // Closes the panel and drops the highlighted marker before the new search
                    // clears the map.
                    hideBottom()
                    val data = getItem(position) as HousePoiBean
                    startPoiSearch(data.name, data.markResId)
                }
            }

            override fun convert(helper: BaseViewHolder, item: HousePoiBean) {
                helper.setText(R.id.tv_poi_name,item.name)
                // 设置 item 选中效果
                if (mPositions.contains(helper.layoutPosition)) {
                    helper.setTextColor(R.id.tv_poi_name,ResUtil.getColor(R.color.color_fbab00))
                } else {
                    helper.setTextColor(R.id.tv_poi_name,ResUtil.getColor(R.color.black))
                }
            }
        }.apply { setNewData(poiDatas) }
        // 进入界面时默认按选中项查找周边
        startPoiSearch(poiDatas[slectedPosition].name, poiDatas[slectedPosition].markResId)
    }

    /**
     * 移动地图到指定位置
     * @param point LatLng
     * @param zoom Float
     */
    private fun updateMapStatus(point: LatLng, zoom: Float = 18.0f) {
        // Moves the camera in one step to the point, zoom 18 by default.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, zoom))
    }

    /**
     * 固定位置显示自定义标志
     * @param point LatLng
     * @param layoutId Int
     */
    private fun updateMapLocation(point: LatLng, @LayoutRes layoutId: Int = R.layout.layout_map_house_marker) {
        // The marker view is inflated without a parent and turned into a bitmap icon; no extraInfo
        // is attached, which is how taps on it are told apart from place markers.
        val markerView = LayoutInflater.from(this).inflate(layoutId, null)
        val options = MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromView(markerView)).title(houseName.getDefaultValueEmpty())
        mBaiduMap.addOverlay(options)
    }

    /**
     * poi 查询
     * @param poiName String
     * @param maskResId Int
     */
    @VisibleForTesting
    fun startPoiSearch(poiName: String, @DrawableRes maskResId: Int) {
        // Store data comes from the presenter, and its results come back through
        // getOrganizationSuccess or getOrganizationFail rather than through the callback below.
        if (poiName == "门店") {    // 门店数据由 presenter 获取
            mHouseMapPresenter.getOrganizationList(maskResId)
            return
        }
        // The "商超" category is searched with the keyword "购物"; other names are sent unchanged.
        val poiSearchName = if (poiName == "商超") "购物" else poiName
        // Searches within 2000 m of the house, asking for up to 10 results per page.
        mPoiSearchHelper.getPoiSearchData(PoiNearbySearchOption().apply {
            location(LatLng(mapx.toDouble(), mapy.toDouble()))
            radius(2000)
            keyword(poiSearchName)
            pageCapacity(10)
        }) {
            // Each result replaces the previous markers. mBaiduMap.clear also removes the house
            // marker, so both branches below add it back.
            mShowMarkerList.clear()
            mBaiduMap.clear()
            val poiInfoList = it?.allPoi
            // Markers are drawn only when the search reports NO_ERROR and returns at least one
            // place; otherwise only the house marker is redrawn.
            if (it?.error == SearchResult.ERRORNO.NO_ERROR && !poiInfoList.isNullOrEmpty()) {
                // One inflated view is reused for every place: its icon and name are set again
                // before each fromView call turns it into that marker's bitmap.
                val inflate =
                    LayoutInflater.from(this).inflate(R.layout.item_custom_poi, null)
                for (poiInfo in it.allPoi) {
                    inflate.findViewById<ImageView>(R.id.iv_mark_icon)?.setImageResource(maskResId)
                    inflate.findViewById<TextView>(R.id.tv_mark_name)?.text = poiInfo.name
                    val mapMarker = BitmapDescriptorFactory.fromView(inflate)

                    val infoBean = MarkerPoiInfo()
                    infoBean.name = poiInfo.name
                    infoBean.icon = maskResId
                    // Straight-line distance in metres from the house to the place, shown in the
                    // panel when the marker is tapped.
                    infoBean.distance = DistanceUtil.getDistance(LatLng(mapx.toDouble(), mapy.toDouble()), poiInfo.location)
                    infoBean.address = poiInfo.address
                    // mapX stores the latitude and mapY the longitude; selectMarker matches list
                    // entries against these two values exactly.
                    infoBean.mapX = poiInfo.location.latitude
                    infoBean.mapY = poiInfo.location.longitude

                    val options = MarkerOptions().position(poiInfo.location).icon(mapMarker).title(poiInfo.name)
                    val mBundle = Bundle()
                    // The "info" key is read back in onMarkerClick, selectMarker and
                    // unSelectMarker.
                    mBundle.putSerializable("info", infoBean)
                    options.extraInfo(mBundle)
                    mShowMarkerList.add(options)
                    mBaiduMap.addOverlay(options)
                }
                updateMapLocation(LatLng(mapx.toDouble(), mapy.toDouble()))
            } else {
                updateMapLocation(LatLng(mapx.toDouble(), mapy.toDouble()))
            }
        }
    }

    @AspectScreenSize
    override fun onResume() {
        super.onResume()
        // Passes lifecycle events on to the MapView: resume after the activity, and pause and
        // destroy before it.
        mapView.onResume()
    }

    override fun onPause() {
        mapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mapView.onDestroy()
        super.onDestroy()
    }


    /**
     * 门店获取成功
     * @param data MapOrganizationBean
     * @param maskResId Int
     */
    fun getOrganizationSuccess(
        data: MapOrganizationBean,
        @DrawableRes maskResId: Int
    ) {
        // 清除已显示的标记
        mShowMarkerList.clear()
        // Clears the place markers and the house marker before the new store results are drawn.
        mBaiduMap.clear()

        // A null or empty store list shows the same "nothing found nearby" toast as the failure
        // path.
        if (data.data.isNullOrEmpty()) {
            ToastUtil.shortToast("未在周边找到相关信息")
            return
        }

        val inflate =
            LayoutInflater.from(this).inflate(R.layout.item_custom_poi, null)

        data.data.forEach { bean ->
            inflate.findViewById<ImageView>(R.id.iv_mark_icon)?.setImageResource(maskResId)
            inflate.findViewById<TextView>(R.id.tv_mark_name)?.text = bean.organizationName
            val mapMarker = BitmapDescriptorFactory.fromView(inflate)

            val infoBean = MarkerPoiInfo()
            infoBean.name = bean.organizationName
            infoBean.icon = maskResId
            // Store records keep latitude in positionY and longitude in positionX. Example:
            // positionY "31.2" and positionX "121.5" give LatLng(31.2, 121.5).
            infoBean.distance = DistanceUtil.getDistance(LatLng(mapx.toDouble(), mapy.toDouble()),
                LatLng(bean.positionY.parseDouble(), bean.positionX.parseDouble())
            )
            infoBean.address = bean.organizationAddr
            infoBean.mapX = bean.positionY.parseDouble()
            infoBean.mapY = bean.positionX.parseDouble()

            val options = MarkerOptions().position(
                LatLng(bean.positionY.parseDouble(), bean.positionX.parseDouble())
            )
                .icon(mapMarker).title(bean.organizationName)
            val mBundle = Bundle()
            mBundle.putSerializable("info", infoBean)
            options.extraInfo(mBundle)
            mShowMarkerList.add(options)
            mBaiduMap.addOverlay(options)
        }
        // Adds the house marker back after the store markers, because the clear above removed it.
        updateMapLocation(LatLng(mapx.toDouble(), mapy.toDouble()))
    }

    /**
     * 门店获取失败
     */
    fun getOrganizationFail() {
        // Leaves the map empty and tells the user nothing was found.
        mShowMarkerList.clear()
        mBaiduMap.clear()
        ToastUtil.shortToast("未在周边找到相关信息")
    }

    override fun onMarkerClick(marker: Marker?): Boolean {
        // A marker without extraInfo, such as the house marker, closes the panel and clears the
        // selection.
        if (marker?.extraInfo == null) hideBottom()


        // Markers with extraInfo are place markers; the rest of this method runs only for them.
        val extraInfo = marker?.extraInfo ?: return false
        bottom_container.visibility = View.VISIBLE

        val info = extraInfo.getSerializable("info") as MarkerPoiInfo
        tv_bottom_name.text = info.name
        // The distance is cut to whole metres: 153.8 is shown as "153m".
        tv_bottom_distance.text = info.distance.toInt().toString() + "m"
        tv_bottom_address.text = info.address

        // 选中图层
        selectMarker(marker)
        // 算路
        mHouseMapPresenter.searchWalking(info, mapx, mapy, mBaiduMap)
        return false
    }

    // Swaps the tapped marker for a highlighted copy, restores the previous selection first, and
    // records the copy as mSelectedMarker.
    private fun selectMarker(marker: Marker) {
        val info = marker.extraInfo.getSerializable("info") as MarkerPoiInfo
        // Drops every list entry at the tapped coordinates, so the redraw in unSelectMarker does
        // not bring back the plain icon. Tapping the highlighted marker again also removes it
        // here.
        mShowMarkerList.removeAll { it.position.latitude == info.mapX && it.position.longitude == info.mapY }
        // 取消上一次的图层
        unSelectMarker(mSelectedMarker?.takeIf { mShowMarkerList.contains(it) })
        mSelectedMarker = null

        // Removes the plain overlay that was tapped; the highlighted copy takes its place.
        marker.remove()
        val inflate =
            LayoutInflater.from(this).inflate(R.layout.item_custom_poi, null, false)
        val ivMarkIcon = inflate.findViewById<ImageView>(R.id.iv_mark_icon)
        val tvMarkName = inflate.findViewById<TextView>(R.id.tv_mark_name)
        val parentContainer = inflate.findViewById<LinearLayout>(R.id.parent_container)
        // 设置选中效果
        ivMarkIcon.setImageResource(info.icon)
        tvMarkName.text = info.name
        // The rounded fill background is what marks the selected state; unSelectMarker inflates a
        // fresh view without it.
        parentContainer.setBackgroundResource(R.drawable.bg_round_180_f5b200_fill)
        val point = LatLng(info.mapX, info.mapY)
        val mapMarker = BitmapDescriptorFactory.fromView(inflate)

        // The highlighted copy keeps the same info Bundle but has no title.
        mSelectedMarker = MarkerOptions().position(point).icon(mapMarker)
        val mBundle = Bundle()
        mBundle.putSerializable("info", info)
        mSelectedMarker?.extraInfo(mBundle)
        mBaiduMap.addOverlay(mSelectedMarker)
        mShowMarkerList.add(mSelectedMarker!!)
    }

    // Gives a marker back its plain icon and redraws the whole map from mShowMarkerList, then adds
    // the house marker again.
    private fun unSelectMarker(marker: MarkerOptions?) {
        marker?.apply {
            // Options without extraInfo cannot be rebuilt and are left as they are.
            extraInfo ?: return
            val info = extraInfo.getSerializable("info") as MarkerPoiInfo
            val inflate =
                    LayoutInflater.from(this@HouseMapActivity).inflate(R.layout.item_custom_poi, null, false)
            val ivMarkIcon = inflate.findViewById<ImageView>(R.id.iv_mark_icon)
            val tvMarkName = inflate.findViewById<TextView>(R.id.tv_mark_name)

            ivMarkIcon.setImageResource(info.icon)
            tvMarkName.text = info.name
            // Changes the icon on the same MarkerOptions object, so the entry already in the list
            // is updated in place.
            icon(BitmapDescriptorFactory.fromView(inflate))
            // Removing and then adding keeps a single copy and moves it to the end. An options
            // object that was not in the list is added.
            mShowMarkerList.remove(this)
            mShowMarkerList.add(this)
            // Clearing and redrawing is how the new icon reaches the screen.
            mBaiduMap.clear()
            for (showMarker in mShowMarkerList) {
                mBaiduMap.addOverlay(showMarker)
            }
            updateMapLocation(LatLng(mapx.toDouble(), mapy.toDouble()))
        }
    }

    private fun navigationToMap(style: Int) {
        // Going to a place needs a selected marker, while going to the house does not.
        if (style == TO_POI_STYLE) {
            if (mSelectedMarker == null) {
                ToastUtil.shortToast("请先选择目的地")
                return
            }
        }
        val mPopupWindowView = LayoutInflater.from(this).inflate(
                R.layout.layout_popupwindow_navigation_map, null)
        val gaodeMapBtn = mPopupWindowView.findViewById(R.id.pop_map_gaode) as TextView
        val tenxunMapBtn = mPopupWindowView.findViewById(R.id.pop_map_tenxun) as TextView
        val baiduMapBtn = mPopupWindowView.findViewById(R.id.pop_map_baidu) as TextView
        val cancelBtn = mPopupWindowView.findViewById(R.id.pop_map_cancel) as TextView
        val popupWindow = PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        //菜单背景色
        popupWindow.setBackgroundDrawable(resources.getDrawable(android.R.color.transparent))
        //菜单外是否可以点击
        popupWindow.isOutsideTouchable = true

        val view = LayoutInflater.from(this).inflate(R.layout.activity_main, null)
        popupWindow.showAtLocation(view, Gravity.BOTTOM,0, 0)
        // Dims the activity window to 60% while the picker is shown and restores full opacity when
        // it is dismissed, using the same attributes object.
        window.attributes.apply {
            alpha = 0.6f
            window.attributes = this
            popupWindow.setOnDismissListener {
                alpha = 1f
                window.attributes = this
            }
        }

        // Each app button passes the selection, coordinates and style on to the presenter and then
        // closes the picker; the Baidu option takes no house name.
        gaodeMapBtn.setOnClickListener {
            mHouseMapPresenter.startGaodeMap(mSelectedMarker, houseName, mapx, mapy, style)
            popupWindow.dismiss()
        }

        tenxunMapBtn.setOnClickListener {
            mHouseMapPresenter.startTenxunMap(mSelectedMarker, houseName, mapx, mapy, style)
            popupWindow.dismiss()
        }

        baiduMapBtn.setOnClickListener {
            mHouseMapPresenter.startBaiduMap(mSelectedMarker, mapx, mapy, style)
            popupWindow.dismiss()
        }

        cancelBtn.setOnClickListener { popupWindow.dismiss() }
    }

    override fun onBackPressed() {
        // The first back press closes an open panel, and the next one leaves the activity.
        if (hideBottom()) {
            return
        }
        super.onBackPressed()
    }

    /**
     * 隐藏底部布局
     */
    @VisibleForTesting
    fun hideBottom(): Boolean {
        if (bottom_container.visibility == View.VISIBLE) {
            bottom_container.visibility = View.GONE
            unSelectMarker(mSelectedMarker)
            mSelectedMarker = null
            return true
        }
        return false
    }

    override fun onMapClick(latLng: LatLng?) {
        // A tap on empty map closes the panel and clears the selection.
        hideBottom()
    }

    override fun onMapPoiClick(poi: MapPoi?) {

    }



    companion object {
        const val TO_HOUSE_STYLE = 1    // 去房源
        const val TO_POI_STYLE = 2      // 去选中的周边点


        /**
         * 跳转页面
         * @param context Context
         * @param mapx String
         * @param mapy String
         * @param houseName String
         * @param poiName String
         * @param isHk Boolean
         */
        fun startMySelf(
            context: Context,
            mapx: String,
            mapy: String,
            houseName: String,
            poiName: String,
            isHk: Boolean = false
        ) {
            // Example: startMySelf(context, "121.5", "31.2", ...) stores mapx "31.2" and mapy
            // "121.5", which initData reads into LatLng(31.2, 121.5).
            context.startActivity(Intent(context, HouseMapActivity::class.java)
                .apply {
                    putExtra("houseName", houseName)
                    putExtra("mapx", mapy)  // 传入的两个坐标在此互换
                    putExtra("mapy", mapx)
                    putExtra("poiName", poiName)
                    putExtra("isHk", isHk)
                })
        }
    }
}
