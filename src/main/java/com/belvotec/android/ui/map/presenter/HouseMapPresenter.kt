/*
 * Serves a map screen centred on one house. It builds the list of nearby-facility categories,
 * loads the selected city's organization data through MapFindHouseDataModel and reports the result
 * to the activity. It also hands navigation to an external map app, either through a URI intent or
 * through the Baidu route SDK, and draws walking routes on a BaiduMap. Every navigation method
 * first checks that the target app is installed. It then routes either to the house alone or from
 * the house to the POI carried by the selected marker. Coordinates arrive as mapx/mapy strings and
 * are parsed with mapx as latitude and mapy as longitude.
 */
package com.belvotec.android.ui.map.presenter

import android.content.Intent
import android.net.Uri

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.AppUtils
import cn.com.belvotec.module_base.util.ToastUtil

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.route.BikingRouteResult
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.baidu.mapapi.search.route.IndoorRouteResult
import com.baidu.mapapi.search.route.MassTransitRouteResult
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener
import com.baidu.mapapi.search.route.PlanNode
import com.baidu.mapapi.search.route.RoutePlanSearch
import com.baidu.mapapi.search.route.TransitRouteResult
import com.baidu.mapapi.search.route.WalkingRouteResult
import com.baidu.mapapi.search.route.WalkingRoutePlanOption
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan
import com.baidu.mapapi.utils.route.RouteParaOption
import com.belvotec.android.R
import com.belvotec.android.ui.map.PoiSearchHelper
import com.belvotec.android.ui.map.activity.HouseMapActivity
import com.belvotec.android.ui.map.bean.HousePoiBean
import com.belvotec.android.ui.map.bean.MapOrganizationBean
import com.belvotec.android.ui.map.bean.MarkerPoiInfo
import com.belvotec.android.ui.map.model.MapFindHouseDataModel
import com.belvotec.android.ui.map.overlay.WalkingRouteOverlay

class HouseMapPresenter(view: HouseMapActivity) :
    BasePresenter<HouseMapActivity>(view) {

    /**
     * Created by the first searchWalking call and reused by every later call. Its result listener
     * therefore keeps drawing on the BaiduMap passed to that first call, even if a later call
     * passes another map.
     */
    private var mSearch: RoutePlanSearch? =null
    /**
     * Converts house and POI coordinates through getDesLatLng before they go into the Amap and
     * Tencent URIs. The Baidu paths pass the raw parsed coordinates instead.
     */
    private var mPoiSearchHelper = PoiSearchHelper(mView)

    /**
     * Package names given to AppUtils.isAppInstalled before each navigation intent is fired.
     */
    companion object{
        const val PACKAGE_GAODE = "com.autonavi.minimap"
        const val PACKAGE_BAIDU = "com.baidu.BaiduMap"
        const val PACKAGE_TENXUN = "com.tencent.map"
    }

    /**
     * Returns the categories in the order they are added. For example, isHk=false with selectCity
     * "珠海" gives six entries: store, bus, school, hospital, bank, shopping. isHk=true in any other
     * city gives five entries: bus, subway, school, hospital, and shopping labelled "商超".
     */
    fun getPoiDatas(isHk: Boolean): List<HousePoiBean> {
        val poiDatas = mutableListOf<HousePoiBean>()
        if (!isHk){
            poiDatas.add(HousePoiBean.HouseStorePoiBean("门店", R.drawable.ic_surrounding_dingwei_store_icon))
        }
        poiDatas.add(HousePoiBean.HouseBusPoiBean("公交", R.drawable.ic_surrounding_dingwei_bus_icon))
        val selectCity = LocationSingleton.get().selectCity
        // The subway entry is dropped only when the selected city matches either spelling, with or
        // without the 市 suffix. A null selectCity matches neither spelling, so the subway entry is
        // kept.
        if ("珠海" != selectCity && "珠海市" != selectCity) {
                poiDatas.add(
                    HousePoiBean.HouseSubwayPoiBean(
                        "地铁",
                        R.drawable.ic_surrounding_dingwei_metro_icon
                    )
                )
        }
        poiDatas.add(HousePoiBean.HouseSchoolPoiBean("学校", R.drawable.ic_surrounding_dingwei_school_icon))
        poiDatas.add(
            HousePoiBean.HouseHospitalPoiBean(
                "医院",
                R.drawable.ic_surrounding_dingwei_hospital_icon
            )
        )
        // The isHk case gets no bank entry, and its shopping entry uses a different label with the
        // same icon.
        if (!isHk){
            poiDatas.add(HousePoiBean.HouseBankPoiBean("银行", R.drawable.ic_surrounding_dingwei_bank_icon))
            poiDatas.add(
                HousePoiBean.HouseShoppingPoiBean(
                    "购物",
                    R.drawable.ic_surrounding_dingwei_shopping_icon
                )
            )
        }else{
            poiDatas.add(
                HousePoiBean.HouseShoppingPoiBean(
                    "商超",
                    R.drawable.ic_surrounding_dingwei_shopping_icon
                )
            )
        }
        return poiDatas
    }

    /**
     * maskResId plays no part in the request. It is only passed back to the view together with the
     * data on success.
     */
    fun getOrganizationList(maskResId: Int) {
        getViewModel(MapFindHouseDataModel::class.java)
            .getOrganizationList(LocationSingleton.get().selectCity)
            .observe(
                mView,
                object : NetObserver<MapOrganizationBean>(mView) {
                    override fun onSuccess(data: MapOrganizationBean) {
                        mView.getOrganizationSuccess(data, maskResId)
                    }

                    // A failed response and a transport error both end in the same
                    // getOrganizationFail callback, so the view cannot tell them apart.
                    override fun onFailed(data: MapOrganizationBean) {
                        mView.getOrganizationFail()
                    }

                    override fun onError() {
                        mView.getOrganizationFail()
                    }

                })
    }

    /**
     * 跳转/高德导航
     */
    fun startGaodeMap(
        mSelectedMarker: MarkerOptions?,
        houseName: String,
        mapx: String,
        mapy: String,
        style: Int
    ) {
        // Shows a toast and returns before any coordinate parsing when Amap is missing. A bad mapx
        // or mapy string only throws NumberFormatException after this check passes.
        if (!AppUtils.isAppInstalled(mView, PACKAGE_GAODE)) {//请先安装高德地图
            ToastUtil.shortToast("请先安装高德地图")
            return
        }
        // The house point is converted before branching because it serves as the destination in
        // the first branch and as the start in the second.
        val desLatLng = mPoiSearchHelper.getDesLatLng(LatLng(mapx.toDouble(), mapy.toDouble()))
        // With no selected marker, or with a style asking for the house, the route starts from the
        // user's location (empty slat/slon) and ends at the house, whose name is URI-encoded.
        if (mSelectedMarker == null || style == HouseMapActivity.TO_HOUSE_STYLE) {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("androidamap://route?sourceApplication=appName&slat=&slon=&sname=我的位置&dlat=${desLatLng.latitude.toString()}&dlon=${desLatLng.longitude.toString()}&dname=${Uri.encode(houseName)}&dev=0&t=2")
            )
            mView.startActivity(intent)
        } else {
            // The selected marker must carry a MarkerPoiInfo under the key "info". If extraInfo is
            // null or the entry is missing, the cast to a non-null type throws.
            val poiInfo = mSelectedMarker.extraInfo?.getSerializable("info") as MarkerPoiInfo
            val endLatLng = mPoiSearchHelper.getDesLatLng(LatLng(poiInfo.mapX, poiInfo.mapY))
            // The route runs from the house to the selected POI, with both names URI-encoded.
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    "androidamap://route?sourceApplication=appName&slat=${desLatLng.latitude.toString()}&slon=${desLatLng.longitude.toString()}&sname=${Uri.encode(houseName)}&dlat=${endLatLng.latitude.toString()}&dlon=${endLatLng.longitude.toString()}&dname=${Uri.encode(poiInfo.name)}&dev=0&t=2"
                )
            )
            mView.startActivity(intent)
        }
    }


    /**
     * 跳转/腾讯导航
     */
    fun startTenxunMap(
        mSelectedMarker: MarkerOptions?,
        houseName: String,
        mapx: String,
        mapy: String,
        style: Int
    ) {
        if (!AppUtils.isAppInstalled(mView, PACKAGE_TENXUN)) {//请先安装腾讯地图
            ToastUtil.shortToast("请先安装腾讯地图")
            return
        }
        // Mirrors startGaodeMap, but coordinates go in as "lat,lon" pairs and the app name is
        // added as referer.
        val desLatLng = mPoiSearchHelper.getDesLatLng(LatLng(mapx.toDouble(), mapy.toDouble()))
        if (mSelectedMarker == null || style == HouseMapActivity.TO_HOUSE_STYLE) {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    "qqmap://map/routeplan?type=drive&from=我的位置&fromcoord=&to=${Uri.encode(houseName)}&tocoord=${desLatLng.latitude.toString()},${desLatLng.longitude.toString()}&policy=0&referer=${AppUtils.getAppName(
                        mView
                    )}"
                )
            )
            mView.startActivity(intent)
        } else {
            // Same precondition as the Amap path: the marker's "info" extra must be a
            // MarkerPoiInfo, otherwise the cast throws.
            val poiInfo = mSelectedMarker.extraInfo?.getSerializable("info") as MarkerPoiInfo
            val endLatLng = mPoiSearchHelper.getDesLatLng(LatLng(poiInfo.mapX, poiInfo.mapY))
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                    "qqmap://map/routeplan?type=drive&from=${Uri.encode(houseName)}&fromcoord=${desLatLng.latitude.toString()},${desLatLng.longitude.toString()}&to=${Uri.encode(poiInfo.name)}&tocoord=${endLatLng.latitude.toString()},${endLatLng.longitude.toString()}&policy=0&referer=${AppUtils.getAppName(
                        mView
                    )}"
                )
            )
            mView.startActivity(intent)
        }
    }

    fun startBaiduMap(mSelectedMarker: MarkerOptions?, mapx: String, mapy: String, style: Int) {
        if (!AppUtils.isAppInstalled(mView, PACKAGE_BAIDU)) {//请先安装百度地图
            ToastUtil.shortToast("请先安装百度地图")
            return
        }
        // No getDesLatLng conversion is applied on this path; the parsed house coordinates are
        // used directly.
        val houseLatLng = LatLng(mapx.toDouble(), mapy.toDouble())
        // Without a selected POI, Baidu Maps is opened on a geocoder view of the house location
        // rather than on a route.
        if (mSelectedMarker == null || style == HouseMapActivity.TO_HOUSE_STYLE) {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("baidumap://map/geocoder?location=${houseLatLng.latitude},${houseLatLng.longitude}")
            )
            mView.startActivity(intent)
        } else {
            val poiInfo = mSelectedMarker.extraInfo?.getSerializable("info") as MarkerPoiInfo
            val poiLatLng = LatLng(poiInfo.mapX, poiInfo.mapY)
            // The transit route starts at the house coordinates (houseLatLng) and ends at the POI
            // (poiLatLng).
            val opt = RouteParaOption().startPoint(houseLatLng).endPoint(poiLatLng)
                .busStrategyType(RouteParaOption.EBusStrategyType.bus_recommend_way)
            // Any exception from opening the transit route is caught and only printed, so the user
            // sees no toast and nothing happens on screen.
            try {
                BaiduMapRoutePlan.openBaiduMapTransitRoute(opt, mView)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 步行规划
     * 获取两个地点之间的步行路线
     */
    fun searchWalking(markerPoiInfo: MarkerPoiInfo, mapx: String, mapy: String, baiduMap: BaiduMap) {
        // The search object and its listener are set up once; later calls reuse them and only
        // issue a new request.
        if (mSearch == null){
            mSearch = RoutePlanSearch.newInstance()
            mSearch!!.setOnGetRoutePlanResultListener(object :OnGetRoutePlanResultListener{
                override fun onGetWalkingRouteResult(walkingRouteResult: WalkingRouteResult?) {
                    // A null result is ignored and nothing is drawn.
                    if (walkingRouteResult == null) {
                        return
                    }
                    val overlay = WalkingRouteOverlay(baiduMap)
                    // Only the first route line is drawn. An empty route list leaves the map
                    // unchanged.
                    if (walkingRouteResult.getRouteLines().size > 0){
                        overlay.setData(walkingRouteResult.getRouteLines().get(0))
                        overlay.addToMap()
                    }
                }
                // Left empty because this presenter only issues walkingSearch, so only walking
                // results arrive.
                override fun onGetMassTransitRouteResult(massTransitRouteResult: MassTransitRouteResult?) {
                }

                override fun onGetDrivingRouteResult(drivingRouteResult: DrivingRouteResult?) {
                }

                override fun onGetTransitRouteResult(transitRouteResult: TransitRouteResult?) {
                }

                override fun onGetIndoorRouteResult(indoorRouteResult: IndoorRouteResult?) {
                }

                override fun onGetBikingRouteResult(bikingRouteResult: BikingRouteResult?) {
                }

            })
        }

        // The walk starts at the house (mapx as latitude) and ends at the marker's POI.
        val startNode: PlanNode = PlanNode.withLocation(LatLng(mapx.toDouble(), mapy.toDouble()))
        val endNode: PlanNode = PlanNode.withLocation(LatLng(markerPoiInfo.mapX, markerPoiInfo.mapY))
        mSearch!!.walkingSearch(
            WalkingRoutePlanOption()
                .from(startNode)
                .to(endNode)
        )
    }
}
