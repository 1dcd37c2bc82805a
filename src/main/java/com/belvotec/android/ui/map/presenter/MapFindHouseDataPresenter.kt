/*
 * Presenter behind the map house-search screen: it centres the map on a default point for the
 * selected city, locates the user on demand, loads subway lines and searches listings by map
 * bounds or by station, and passes each result to an update method on the activity. The location
 * flow starts in onLocateMySelf, which checks permissions, shows a timed explanation popup if any
 * are missing and requests them. It then calls requestMapLocation on grant, or showLocationDialog
 * otherwise. The settings jump uses REQUEST_LOCATION_SETTING_CODE, so the activity must forward
 * its onActivityResult here to retry. Network calls go through MapFindHouseDataModel, observed
 * against the activity's lifecycle.
 */
package com.belvotec.android.ui.map.presenter

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.dialog.CommonDialog
import cn.com.belvotec.module_base.dialog.OnDialogClickListener
import cn.com.belvotec.module_base.dialog.getDialogConfig
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.AppUtils
import cn.com.belvotec.module_base.util.PermissionUtil
import cn.com.belvotec.module_base.util.SafeMainHandler

import com.baidu.location.BDLocation
import com.baidu.mapapi.model.LatLng
import com.belvotec.android.R
import com.belvotec.android.ui.map.activity.MapFindHouseActivity
import com.belvotec.android.ui.map.annotation.FindHouseRankValue
import com.belvotec.android.ui.map.bean.CitySubwayWithExtraBean
import com.belvotec.android.ui.map.bean.MapSearchHouseBean
import com.belvotec.android.ui.map.bean.MapSearchHouseBySubwayStationBean
import com.belvotec.android.ui.map.bean.MapSearchHouseCommunityBean
import com.belvotec.android.ui.map.model.MapFindHouseDataModel
import com.belvotec.android.utils.LocationUtil
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

class MapFindHouseDataPresenter(activity: MapFindHouseActivity) : BasePresenter<MapFindHouseActivity>(activity) {

    /**
     * X values are longitudes and Y values are latitudes, kept as strings; every LatLng built here
     * takes Y first.
     */
    companion object {
        const val BJ_MAP_X = "116.410369"
        const val BJ_MAP_Y = "39.921337"
        const val SZ_MAP_X = "114.0595600000"
        const val SZ_MAP_Y = "22.5428600000"
        /**
         * Passed to AppUtils.jumpToAppSetting and matched again in onActivityResult, so both
         * places must use this same value.
         */
        const val REQUEST_LOCATION_SETTING_CODE = 560
    }

    /**
     * Holds the subway lines after stations without coordinates are filtered out; null means
     * nothing is cached yet, and onGetCitySubway reuses it until the city changes.
     */
    private var mSubwayLine: MutableList<CitySubwayWithExtraBean.LineBean>? = null
    /**
     * The same LocationUtil instance is used for every locate request made by this presenter.
     */
    private val locationUtil = LocationUtil()
    /**
     * Last map centre as longitude and latitude strings, shared by startMapFindHouse and the
     * location callback; starts at the non-Beijing defaults.
     */
    private var mLocationX: String = SZ_MAP_X
    private var mLocationY: String = SZ_MAP_Y

    fun startMapFindHouse() {
        // Exact string match on the selected city; every other value falls through to the SZ
        // coordinates.
        if (LocationSingleton.get().selectCity == "北京") {
            mLocationX = BJ_MAP_X
            mLocationY = BJ_MAP_Y
        } else {
            mLocationX = SZ_MAP_X
            mLocationY = SZ_MAP_Y
        }
        // LatLng takes latitude first, so "39.921337" and "116.410369" become LatLng(39.921337,
        // 116.410369) for the Beijing branch.
        mView.updateMapStatus(LatLng(mLocationY.toDouble(), mLocationX.toDouble()))
    }

    /**
     * 点击我的位置定位到当前用户
     */
    fun onLocateMySelf() {
        val permissions = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION
                , Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val rxPermission = RxPermissions(mView)
        val handle = SafeMainHandler(mView)
        // Ends up false as soon as either location permission is not granted; when
        // PermissionUtil.isVersionM() is false, the check is skipped and no explanation popup is
        // shown.
        var isSystemHigherThanM = true
        if (PermissionUtil.isVersionM()) {
            permissions.forEach {
                if (ContextCompat.checkSelfPermission(
                            mView,
                            it
                        ) != PackageManager.PERMISSION_GRANTED
                ) {
                    isSystemHigherThanM = false
                }
            }
        }
        // The explanation popup appears only when a permission is missing, and alongside the
        // system prompt requested below, not instead of it.
        if (!isSystemHigherThanM) {
            val permissionType = "定位权限"
            val tip = "用于定位当前所在位置"
            val permissionWindow = LayoutInflater.from(mView).inflate(R.layout.dialog_midland_permission, null)
            permissionWindow.findViewById<TextView>(R.id.dialog_title).text = "${permissionType}使用说明："
            permissionWindow.findViewById<TextView>(R.id.dialog_tip).text = tip

            val gPopupWindow = PopupWindow(permissionWindow, MATCH_PARENT, WRAP_CONTENT)
            // 设置透明背景才能触发响应事件，透明不是这里设置
            gPopupWindow.setBackgroundDrawable(mView.resources.getDrawable(android.R.color.transparent))
            gPopupWindow.isOutsideTouchable = true
            gPopupWindow.animationStyle = R.style.dialog_midland_permission_animation
            gPopupWindow.isFocusable = true
            // Anchored to the top of the activity's decor view with no offset.
            gPopupWindow.showAtLocation(mView.window.decorView, Gravity.TOP, 0, 0)

            // app背景色变暗
            val lp = mView.window.attributes
            // Dims the whole window to 60% alpha; the dismiss listener restores 1f whether the
            // popup closes by an outside touch or by the timer.
            lp.alpha = 0.6f
            mView.window.attributes = lp
            // 关闭时恢复背景色
            gPopupWindow.setOnDismissListener {
                lp.alpha = 1f
                mView.window.attributes = lp
            }

            // Auto-closes after 3500 ms; the isShowing check skips the dismiss when the user has
            // already closed it.
            handle.postDelayed(Runnable {
                if (gPopupWindow.isShowing) {
                    gPopupWindow.dismiss()
                }
            }, 3500)
        }
        // requestEachCombined emits one Permission for both entries, granted only when every
        // listed permission is granted; it runs whether or not the popup was shown.
        rxPermission.requestEachCombined(*permissions)
                .subscribe(object : Consumer<Permission> {
                    override fun accept(permission: Permission) {
                        // Any refusal, whether or not a rationale should be shown, leads to the
                        // same settings dialog.
                        if (permission.granted) {
                            requestMapLocation()
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            showLocationDialog()
                        } else {
                            showLocationDialog()
                        }
                    }
                })
    }

    /**
     * 定位当前用户
     */
    private fun requestMapLocation() {
        // Starts locating with interval updates turned on; the listener below reacts to the first
        // fix it receives.
        locationUtil.locationCurrentPosition(mView)
        locationUtil.setIntervalLocate(true)
        locationUtil.setShowMapLocationListener(object : LocationUtil.ShowMapLocationListener {
            override fun onShowMapLocationListener(bdLocation: BDLocation) {
                // Destroyed on the first fix so later interval updates do not keep moving the map,
                // then the fix is stored and shown at zoom 18.
                locationUtil.destroy()
                mLocationX = bdLocation.longitude.toString()
                mLocationY = bdLocation.latitude.toString()
                mView.updateMapStatus(LatLng(mLocationY.toDouble(), mLocationX.toDouble()), 18f)
            }

            // A failed fix leaves the map and the stored coordinates unchanged.
            override fun onFailed() {
            }
        })
    }

    /**
     * 获取城市地铁信息
     *
     * @param cityName, isChangeCity 切换了城市
     */
    fun onGetCitySubway(cityName: String, isChangeCity: Boolean) {
        // Fetches only when the city changed or nothing is cached; otherwise the view gets the
        // cached list straight away.
        if (isChangeCity || mSubwayLine == null) {
            getViewModel(MapFindHouseDataModel::class.java)
                    .onGetCitySubway(cityName)
                    .observe(mView, object : NetObserver<CitySubwayWithExtraBean>(mView) {
                        override fun onSuccess(data: CitySubwayWithExtraBean) {
                            // A null or empty line list sends null to the view and leaves the
                            // cache as it was, so the next call fetches again.
                            if (data.line.isNullOrEmpty()) {
                                mView.updateCitySubwayList(null)
                            } else {
                                data.line?.let {
                                    ArrayList<CitySubwayWithExtraBean.LineBean>().run {
                                        for (line in it) {
                                            // Keeps only stations with both mapx and mapy set and
                                            // writes the result back into the bean; a line with 3
                                            // stations, one lacking mapy, keeps 2.
                                            val items = line.items.filter { itsItem ->
                                                !TextUtils.isEmpty(itsItem.mapx) && !TextUtils.isEmpty(itsItem.mapy)
                                            }
                                            line.items = items
                                            add(line)
                                        }
                                        mView.updateCitySubwayList(this)
                                        // The cache is set only after the view has received the
                                        // filtered list.
                                        mSubwayLine = this
                                    }

                                }
                            }
                        }
                    })
        } else {
            mView.updateCitySubwayList(mSubwayLine)
        }
    }

    /**
     * 地图找房
     *
     * @param cityName    城市名称
     * @param rank        缩放级别
     * @param mapx1       开始东经
     * @param mapy1       开始北纬
     * @param mapx2       结束东经
     * @param mapy2       结束北纬
     * @param priceMin    最低价格
     * @param priceMax    最高价格
     * @param houseType   类型
     * @param listingType 几房
     * @param params      属性词条
     * @param keyword     搜索关键词
     */
    fun onMapSearchHouse(cityName: String,
                         rank: Int,
                         mapx1: String,
                         mapy1: String,
                         mapx2: String,
                         mapy2: String,
                         priceMin: String,
                         priceMax: String,
                         houseType: String,
                         listingType: String,
                         params: HashMap<String, String>,
                         keyword: String) {
        getViewModel(MapFindHouseDataModel::class.java)
                .onMapSearchHouse(cityName, rank, mapx1, mapy1, mapx2, mapy2, priceMin, priceMax, houseType, listingType, params, keyword)
                .observe(mView, object : NetObserver<MapSearchHouseBean>(
                        mView) {
                    override fun onSuccess(data: MapSearchHouseBean) {
                        // The branch follows the rank returned by the server, not the rank
                        // argument; a rank outside the three handled values updates nothing.
                        when (data.rank) {
                            FindHouseRankValue.RANK_REGION -> {
                                var list = mutableListOf<MapSearchHouseBean.RegionAndAreaBean>()
                                if (!data.result1.isNullOrEmpty()) {
                                    // Drops regions missing either coordinate; the view always
                                    // receives a list, empty when result1 is null or empty.
                                    list.addAll(data.result1.filter { it.mapx.isNullOrEmpty().not() && it.mapy.isNullOrEmpty().not() })
                                }
                                mView.updateRegionHouseList(list)
                            }
                            FindHouseRankValue.RANK_AREA -> {
                                var list = mutableListOf<MapSearchHouseBean.RegionAndAreaBean>()
                                if (!data.result2.isNullOrEmpty()) {
                                    // Same coordinate filter for the area level, feeding
                                    // updateAreaHouseList.
                                    list.addAll(data.result2.filter { it.mapx.isNullOrEmpty().not() && it.mapy.isNullOrEmpty().not() })
                                }
                                mView.updateAreaHouseList(list)
                            }
                            FindHouseRankValue.RANK_COMMUNITY -> {
                                var list = mutableListOf<MapSearchHouseCommunityBean>()
                                if (!data.result3.isNullOrEmpty()) {
                                    // Communities without coordinates are dropped before
                                    // updateHouseList, the same method used for station results.
                                    list.addAll(data.result3.filter { it.mapx.isNullOrEmpty().not() && it.mapy.isNullOrEmpty().not() })
                                }
                                mView.updateHouseList(list)
                            }
                        }
                    }
                })
    }

    /**
     * 地铁站之下找房
     *
     * @param cityName 城市名称
     * @param mapx     东经
     * @param mapy     北纬
     */
    fun onGetHouseListBySubwayStation(cityName: String,
                                      houseType: String,
                                      mapx: String,
                                      mapy: String,
                                      params: HashMap<String, String>,
                                      listingType: String,
                                      priceMin: String,
                                      priceMax: String) {
        getViewModel(MapFindHouseDataModel::class.java)
                .onGetHouseListBySubwayStation(cityName, houseType, mapx, mapy, params, listingType, priceMin, priceMax)
                .observe(mView, object : NetObserver<MapSearchHouseBySubwayStationBean>(
                        mView) {
                    override fun onSuccess(data: MapSearchHouseBySubwayStationBean) {
                        // Station results go to the view unfiltered, unlike the map-bounds search.
                        mView.updateHouseList(data.result)
                    }
                })
    }

    /**
     * 提示系统关闭定位
     */
    private fun showLocationDialog() {
        // The config supplies the dialog's content view, its two buttons and the cancelable flag
        // used below.
        val builder = getDialogConfig(
                mView, 1,
                "系统定位服务已关闭",
                "请打开定位服务，以便了解当前城市最新房源信息",
                "去设置",
                "取消")
        val dialogListener = object : OnDialogClickListener {

            // Both callbacks branch on which: BUTTON_NEGATIVE only dismisses, and BUTTON_POSITIVE
            // opens the app settings with the request code before dismissing.
            override fun onPositiveClick(dialog: DialogInterface, which: Int) {
                when (which) {
                    Dialog.BUTTON_NEGATIVE -> {
                        dialog.dismiss()
                    }
                    Dialog.BUTTON_POSITIVE -> {
                        AppUtils.jumpToAppSetting(mView, REQUEST_LOCATION_SETTING_CODE)
                        dialog.dismiss()
                    }
                }
            }

            override fun onNegativeClick(dialog: DialogInterface, which: Int) {
                when (which) {
                    Dialog.BUTTON_NEGATIVE -> {
                        dialog.dismiss()
                    }
                    Dialog.BUTTON_POSITIVE -> {
                        AppUtils.jumpToAppSetting(mView, REQUEST_LOCATION_SETTING_CODE)
                        dialog.dismiss()
                    }
                }
            }
        }
        // Uses the showContentDialog style from the base module's resources.
        val dialog = CommonDialog(mView, cn.com.belvotec.module_base.R.style.showContentDialog)
        dialog.setContentView(builder.view)
        dialog.setLoading(false)
        // Outside-touch and back-key cancellation both follow the builder's cancelable flag.
        dialog.setCanceledOnTouchOutside(builder.isCanclable)
        dialog.setCancelable(builder.isCanclable)
        // Safe calls: a button missing from the config gets no listener; the negative button
        // routes to onNegativeClick and the positive one to onPositiveClick.
        builder.mNegativeBtn?.setOnClickListener { dialogListener.onNegativeClick(dialog, Dialog.BUTTON_NEGATIVE) }
        builder.mPositionBtn?.setOnClickListener { dialogListener.onPositiveClick(dialog, Dialog.BUTTON_POSITIVE) }
        dialog.show()
    }

    /**
     * Only the settings request code is handled, and location is retried whatever the result code.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        when (requestCode) {
            REQUEST_LOCATION_SETTING_CODE -> {
                // Waits 800 ms after returning from settings before calling requestMapLocation,
                // posted through a handler bound to the activity.
                SafeMainHandler(mView).postDelayed(object : Runnable {
                    override fun run() {
                        requestMapLocation()
                    }
                }, 800)
            }
        }
    }
}
