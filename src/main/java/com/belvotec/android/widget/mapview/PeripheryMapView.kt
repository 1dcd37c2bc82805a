/*
 * Wraps a map with a marker for one place and forwards taps to a host callback. setLocationData is
 * the entry point: it either shows the given coordinates or geocodes the address. Both paths end
 * in showLocation, which clears the map, labels the marker view and centres the camera. When the
 * context is a LifecycleOwner, the map's resume, pause and destroy follow both window attachment
 * and the host's lifecycle. The interface's loading and login calls go to the context when it is a
 * BaseViewInterface.
 */
package com.belvotec.android.widget.mapview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.OnLifecycleEvent
import cn.com.belvotec.module_base.annotation.PointType
import cn.com.belvotec.module_base.app.BaseViewInterface
import cn.com.belvotec.module_base.singleton.PointSingleton
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.LogoPosition
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import com.belvotec.android.R
import com.belvotec.android.ui.housedetails.secondHouse.bean.MapPointData
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.widget.mapview.helper.GeoCoderHelper
import com.belvotec.android.widget.mapview.listener.UpdateMapViewInterface

/**
 * 房源/小区详情里的周边地图
 * A small, non-interactive map centred on the house with its marker, the address, and shortcut
 * tabs (交通/学校/医院). Tapping the map or a tab reports to the OnPeripheryMapCallback, which
 * opens the full surroundings map. Without coordinates the address is geocoded and the found
 * position is reported through onPeripheryMapGeocodeCallBack. mapX is the longitude, mapY the
 * latitude.
 */
class PeripheryMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), UpdateMapViewInterface, LifecycleObserver {

    interface OnPeripheryMapCallback {
        fun onPeripheryMapClick(context: Context, locationX: String, locationY: String, houseName: String, poiName: String)
        fun onPeripheryMapAreaDetail()
        fun onPeripheryMapGeocodeCallBack(locationX: String, locationY: String)
    }

    private val mMapView: TextureMapView
    private val mAddressView: TextView
    private var mCallback: OnPeripheryMapCallback? = null
    private var mPointData: MapPointData? = null
    private var mCityName = ""
    private var mAddress = ""
    private var mGeoCoderHelper: GeoCoderHelper? = null
    /**
     * Used as the lifecycle only when the context is not a LifecycleOwner; this class never moves
     * it to another state.
     */
    private val mOwnLifecycle by lazy { LifecycleRegistry(this) }

    override var mapX: String = ""
        private set
    override var mapY: String = ""
        private set
    override var title: String = ""
        private set
    /**
     * Inflated once on first use and handed over on every showLocation call, so its name label is
     * rewritten each time rather than recreated.
     */
    override val locationView: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.layout_map_house_marker, null, false)
    }
    override val baiduMap: BaiduMap
        get() = mMapView.map
    override val maskId: Int = R.drawable.ic_surrounding_dingwei_bus_icon

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_periphery_map_view, this, true)
        mMapView = findViewById(R.id.periphery_map_view)
        mAddressView = findViewById(R.id.tv_periphery_address)
        mMapView.showZoomControls(false)
        mMapView.showScaleControl(false)
        mMapView.setLogoPosition(LogoPosition.logoPostionRightBottom)
        // The small map only shows the place; every gesture opens the full map instead.
        baiduMap.uiSettings.isScrollGesturesEnabled = false
        baiduMap.uiSettings.isZoomGesturesEnabled = false
        // Taps on the map cover report the same 交通 name as the traffic tab.
        findViewById<View>(R.id.view_map_cover).setOnClickListener { onMapClick("交通") }
        findViewById<View>(R.id.tv_poi_traffic).setOnClickListener { onMapClick("交通") }
        findViewById<View>(R.id.tv_poi_school).setOnClickListener { onMapClick("学校") }
        findViewById<View>(R.id.tv_poi_hospital).setOnClickListener { onMapClick("医院") }
        // The area-detail tap does not check for a position, unlike the map and tab taps.
        findViewById<View>(R.id.tv_area_detail).setOnClickListener { mCallback?.onPeripheryMapAreaDetail() }
    }

    fun setPeripheryMapCallback(callback: OnPeripheryMapCallback) {
        mCallback = callback
    }

    /**
     * The house to show. Empty or non-numeric coordinates make the view look the address up.
     */
    fun setLocationData(name: String?, cityName: String?, address: String?, mapx: String?, mapy: String?) {
        // Nulls become empty strings, so later checks only need isEmpty.
        title = name ?: ""
        mCityName = cityName ?: ""
        mAddress = address ?: ""
        val x = mapx?.trim() ?: ""
        val y = mapy?.trim() ?: ""
        // Both values must be present and numeric. " 116.4 " and "39.9" are stored trimmed and
        // shown at once. A missing or non-numeric value falls to geocoding. With no address
        // either, mapX and mapY stay as they were.
        if (x.isNotEmpty() && y.isNotEmpty() && CommonUtils.isDouble(x) && CommonUtils.isDouble(y)) {
            mapX = x
            mapY = y
            showLocation()
        } else if (mAddress.isNotEmpty()) {
            geocode()
        }
    }

    fun setAddress(address: String?) {
        mAddressView.text = address ?: ""
    }

    /**
     * The house or garden the map belongs to, sent with the tap statistics.
     */
    fun setPointData(pointData: MapPointData) {
        mPointData = pointData
    }

    private fun geocode() {
        // GeoCoderHelper needs a LifecycleOwner, so other contexts skip the lookup and keep the
        // earlier position.
        val owner = context as? LifecycleOwner ?: return
        // The helper is created on the first lookup and reused by later ones.
        val helper = mGeoCoderHelper ?: GeoCoderHelper(owner).also { mGeoCoderHelper = it }
        helper.geocode(mAddress, mCityName) { result ->
            val location = result.location ?: return@geocode
            // Longitude goes to mapX and latitude to mapY, the same order setLocationData takes.
            updateGeocoderLocation(location.longitude.toString(), location.latitude.toString())
        }
    }

    override fun updateGeocoderLocation(locationX: String, locationY: String) {
        mapX = locationX
        mapY = locationY
        // The found position is drawn before the callback receives the same strings now held in
        // mapX and mapY.
        showLocation()
        mCallback?.onPeripheryMapGeocodeCallBack(locationX, locationY)
    }

    private fun showLocation() {
        // Overlays from an earlier showLocation are removed before the map is updated again.
        baiduMap.clear()
        // The label is set before locationView is passed on, so the view handed over already
        // carries the current title.
        locationView.findViewById<TextView>(R.id.tv_mark_name)?.text = title
        updateMapLocation(context, baiduMap, locationView, title)
        // The camera moves only for parsable coordinates. LatLng takes latitude first, so mapY
        // comes before mapX.
        if (CommonUtils.isDouble(mapX) && CommonUtils.isDouble(mapY)) {
            baiduMap.setMapStatus(
                MapStatusUpdateFactory.newLatLngZoom(LatLng(mapY.toDouble(), mapX.toDouble()), ZOOM_LEVEL)
            )
        }
    }

    private fun onMapClick(poiName: String) {
        // Without a position there is nothing to open yet.
        if (mapX.isEmpty() || mapY.isEmpty()) return
        // Statistics are sent only after setPointData; its gardenid feeds the gardenId key.
        mPointData?.let {
            PointSingleton.get().addPointData(
                context, PointType.CLICK_PERIPHERAL,
                mapOf(
                    "houseType" to it.houseType,
                    "listingType" to it.listingType,
                    "houseId" to it.houseId,
                    "gardenId" to it.gardenid
                )
            )
        }
        mCallback?.onPeripheryMapClick(context, mapX, mapY, title, poiName)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as? LifecycleOwner)?.lifecycle?.addObserver(this)
        // Attaching resumes the map and detaching pauses it, whatever the host state.
        mMapView.onResume()
    }

    override fun onDetachedFromWindow() {
        mMapView.onPause()
        super.onDetachedFromWindow()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onHostResume() {
        // A host resume while the view is off the window leaves the map paused until it is
        // attached again.
        if (isAttachedToWindow) mMapView.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onHostPause() {
        mMapView.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onHostDestroy() {
        (context as? LifecycleOwner)?.lifecycle?.removeObserver(this)
        // The view stops observing the host before the map is released.
        mMapView.onDestroy()
    }

    override fun getLifecycle(): Lifecycle =
        (context as? LifecycleOwner)?.lifecycle ?: mOwnLifecycle

    /**
     * Loading and login requests reach the host only when the context is a BaseViewInterface;
     * otherwise they do nothing.
     */
    override fun showLoading() {
        (context as? BaseViewInterface)?.showLoading()
    }

    override fun showLoading(msg: CharSequence) {
        (context as? BaseViewInterface)?.showLoading(msg)
    }

    override fun dismissLoading() {
        (context as? BaseViewInterface)?.dismissLoading()
    }

    override fun jumpToLogin(isClearTop: Boolean) {
        (context as? BaseViewInterface)?.jumpToLogin(isClearTop)
    }

    companion object {
        /**
         * Zoom applied each time the camera centres on the place.
         */
        private const val ZOOM_LEVEL = 16f
    }
}
