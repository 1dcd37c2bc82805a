/*
 * Exposes six map house-search requests to the UI, each feeding its own LiveData. Every request
 * method hands the matching MapFindHouseDataApis call, built through API(), to executeApi with a
 * ResultListener whose onResult posts the response into that request's LiveData, then returns that
 * same LiveData so the caller observes it rather than reading a value. Each kind of request owns
 * exactly one holder, so a later call's result replaces the earlier one for every observer,
 * whether they got the holder from the request method or from its getM accessor.
 */
package com.belvotec.android.ui.map.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.map.bean.CitySubwayWithExtraBean
import com.belvotec.android.ui.map.bean.MapGradenHouseBean
import com.belvotec.android.ui.map.bean.MapOrganizationBean
import com.belvotec.android.ui.map.bean.MapSearchHouseBean
import com.belvotec.android.ui.map.bean.MapSearchHouseBySubwayStationBean
import com.belvotec.android.ui.map.bean.MapSearchHouseShowListBean
import com.belvotec.android.ui.map.net.MapFindHouseDataApis

import java.util.HashMap

/**
 * The type argument ties this view model to MapFindHouseDataApis, whose methods every request
 * below invokes.
 */
class MapFindHouseDataModel:SuperBaseViewModel<MapFindHouseDataApis>(){
    /**
     * Endpoint paths in MapFindHouseDataUrls have no leading slash, so under Retrofit they extend
     * this root's path instead of replacing it.
     */
    override fun getBaseUrl(): String {
        return "https://app.example/zfapi/api/"
    }

    /**
     * postValue may be called off the main thread; LiveData delivers on the main thread and keeps
     * only the latest value if several posts land before delivery.
     */
    private val mCitySubwayData = MutableLiveData<CitySubwayWithExtraBean>()
    private val mMapSearchHouseData = MutableLiveData<MapSearchHouseBean>()
    private val mHouseListByGardenIdData = MutableLiveData<MapGradenHouseBean>()
    private val mHouseListBySubwayStationData = MutableLiveData<MapSearchHouseBySubwayStationBean>()
    private val mMapSearchShowListData = MutableLiveData<MapSearchHouseShowListBean>()
    private val mMapOrganizationListData = MutableLiveData<MapOrganizationBean>()

    /**
     * The accessors return the mutable holder itself, the same instance the request methods
     * return, so observers can attach before or after a request is made.
     */
    fun getMCitySubwayData(): MutableLiveData<CitySubwayWithExtraBean> {
        return mCitySubwayData
    }

    fun getMMapSearchHouseData(): MutableLiveData<MapSearchHouseBean> {
        return mMapSearchHouseData
    }

    fun getMHouseListByGardenIdData(): MutableLiveData<MapGradenHouseBean> {
        return mHouseListByGardenIdData
    }

    fun getMHouseListBySubwayStationData(): MutableLiveData<MapSearchHouseBySubwayStationBean>{
        return mHouseListBySubwayStationData
    }

    fun getMMapSearchShowListData(): MutableLiveData<MapSearchHouseShowListBean> {
        return mMapSearchShowListData
    }

    fun getMMapOrganizationListData(): MutableLiveData<MapOrganizationBean> {
        return mMapOrganizationListData
    }

    /**
     * 获取城市地铁线路
     * @param cityName 城市
     * */
    fun onGetCitySubway(cityName:String) : MutableLiveData<CitySubwayWithExtraBean> {
        executeApi(
            API().onGetCitySubwayWithExtra(cityName),
            object : ResultListener<CitySubwayWithExtraBean>() {
                override fun onResult(result: CitySubwayWithExtraBean?) {
                    // The result is nullable and is posted unchanged, so observers must handle a
                    // null CitySubwayWithExtraBean.
                    mCitySubwayData.postValue(result)
                }
            }
        )
        return mCitySubwayData
    }

    /**
     * 地图搜索
     * @param cityName 城市
     * @param rank 地图等级
     * @param mapx1 左下角X
     * @param mapx2 右下角X
     * @param mapy1 右下角Y
     * @param mapy2 右上角Y
     * @param priceMin 最低价格
     * @param priceMax 最高价格
     * @param houseType 物业类型
     * @param listingType 委托类型
     * @param params 条件参数
     * @param keyword 关键字
     * */
    fun onMapSearchHouse(
        cityName:String,rank:Int,mapx1:String,mapy1:String,
        mapx2:String,mapy2:String,
        priceMin:String,priceMax:String,
        houseType:String,listingType:String,
        params:HashMap<String,String>,
        keyword:String
    ): MutableLiveData<MapSearchHouseBean>{

        // Arguments go through in the order MapFindHouseDataApis.onMapSearchHouse declares them;
        // rank stays an Int, and params adds its entries as extra form fields next to the named
        // ones.
        executeApi(
            API().onMapSearchHouse(
                cityName,
                rank,
                mapx1,mapy1,
                mapx2,mapy2,
                priceMin,priceMax,houseType,listingType,
                params, keyword
            ),
            object : ResultListener<MapSearchHouseBean>() {
                override fun onResult(result: MapSearchHouseBean?) {
                    mMapSearchHouseData.postValue(result)
                }
            }
        )
        // Returning the shared holder means repeated searches while panning the map all land in
        // one LiveData, the newest posted response winning.
        return mMapSearchHouseData
    }

    /**
     * Lists houses in one garden, filtered by listing type, price range and the extra conditions
     * in params.
     */
    fun onGetHouseListByGardenId(cityName:String,
                                 gardenId:String,
                                 listingType:String,
                                 params: HashMap<String, String>,
                                 priceMin:String,
                                 priceMax:String) : MutableLiveData<MapGradenHouseBean>{
        executeApi(
            API().onGetHouseListByGardenId(cityName, gardenId, listingType, params, priceMin, priceMax),
            object : ResultListener<MapGradenHouseBean>() {
                override fun onResult(result: MapGradenHouseBean?) {
                    // A null response is posted as-is, just like the other requests.
                    mHouseListByGardenIdData.postValue(result)
                }
            })
        return mHouseListByGardenIdData
    }

    /**
     * Unlike the area searches, this takes a single point (mapx, mapy) instead of two corners.
     */
    fun onGetHouseListBySubwayStation(
        cityName: String,
        houseType: String,
        mapx: String,
        mapy: String,
        params: HashMap<String, String>,
        listingType: String,
        priceMin: String,
        priceMax: String
    ): MutableLiveData<MapSearchHouseBySubwayStationBean>{
        executeApi(API().onGetHouseListBySubwayStation(
            cityName,
            houseType,
            mapx,mapy,
            params,listingType,
            priceMin,priceMax
        ),object : ResultListener<MapSearchHouseBySubwayStationBean>() {
            override fun onResult(result: MapSearchHouseBySubwayStationBean?) {
                mHouseListBySubwayStationData.postValue(result)
            }
        })
        // Same holder every call, also reachable through getMHouseListBySubwayStationData.
        return mHouseListBySubwayStationData
    }

    /**
     * mapx and mapy here are sent as the mapx1 and mapy1 form fields; start and rows are strings
     * passed straight through for paging.
     */
    fun onGetMapSearchShowList(
        cityName: String,
        houseType: String,
        mapx: String,
        mapy: String,
        mapx2: String,
        mapy2: String,
        params: HashMap<String, String>,
        listingType: String,
        priceMin: String,
        priceMax: String,
        order: String,
        keyword: String,
        start: String,
        rows: String
    ): MutableLiveData<MapSearchHouseShowListBean>{
        executeApi(API().onGetMapSearchShowList(
            cityName,
            houseType,
            mapx,mapy,
            mapx2,mapy2,
            params,listingType,
            priceMin,priceMax,order,keyword,start,rows
        ),object : ResultListener<MapSearchHouseShowListBean>() {
            override fun onResult(result: MapSearchHouseShowListBean?) {
                mMapSearchShowListData.postValue(result)
            }
        })
        // Each page replaces the previous value, so callers that append pages must keep their own
        // list.
        return mMapSearchShowListData
    }

    /**
     * Reads by city only, through a GET rather than a form POST.
     */
    fun getOrganizationList(cityName: String): MutableLiveData<MapOrganizationBean>{
        executeApi(API().getOrganizationList(cityName),object : ResultListener<MapOrganizationBean>() {
            override fun onResult(result: MapOrganizationBean?) {
                mMapOrganizationListData.postValue(result)
            }
        })
        // Posted null results reach observers unchanged here too.
        return mMapOrganizationListData
    }
}
