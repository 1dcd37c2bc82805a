/*
 * Declares the Retrofit endpoints for map house search, each returning an RxJava Observable of its
 * bean. Five are POSTs whose form-encoded bodies are built from @Field values plus a
 * caller-supplied @FieldMap of filter conditions; the organization list is a GET with cityName as
 * a query parameter. Paths come from the MapFindHouseDataUrls constants, and MapFindHouseDataModel
 * calls each method and passes the Observable to executeApi.
 */
package com.belvotec.android.ui.map.net

import com.belvotec.android.ui.map.bean.CitySubwayWithExtraBean
import com.belvotec.android.ui.map.bean.MapGradenHouseBean
import com.belvotec.android.ui.map.bean.MapOrganizationBean
import com.belvotec.android.ui.map.bean.MapSearchHouseBean
import com.belvotec.android.ui.map.bean.MapSearchHouseBySubwayStationBean
import com.belvotec.android.ui.map.bean.MapSearchHouseShowListBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Parameters are nullable, and Retrofit omits a field or query whose value is null; the model
 * passes non-null strings, so those fields are always sent, even when empty.
 */
interface MapFindHouseDataApis {

    /**
     * 获取城市地铁线路
     * @param cityName 城市
     * */
    @FormUrlEncoded
    @POST(MapFindHouseDataUrls.ON_GET_CITY_SUBWAY_WITH_EXTRA)
    fun onGetCitySubwayWithExtra(@Field("cityName") cityName:String?) : Observable<CitySubwayWithExtraBean>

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
    @FormUrlEncoded
    @POST(MapFindHouseDataUrls.ON_MAP_SEARCH_HOUSE)
    fun onMapSearchHouse(
        @Field("cityName")cityName:String?,@Field("rank")rank:Int,
        @Field("mapx1")mapx1:String?,@Field("mapy1")mapy1:String?,
        @Field("mapx2")mapx2:String?,@Field("mapy2")mapy2:String?,
        @Field("priceMin")priceMin:String?,@Field("priceMax")priceMax:String?,
        @Field("houseType")houseType:String?,@Field("listingType")listingType:String?,
        @FieldMap params:Map<String,String>,@Field("keyword")keyword:String?
    ): Observable<MapSearchHouseBean>

    /**
     * Each params entry becomes an additional form field; Retrofit rejects a null key or value,
     * which Map<String, String> excludes for Kotlin callers.
     */
    @FormUrlEncoded
    @POST(MapFindHouseDataUrls.ON_GET_HOUSE_LIST_BY_GARDENID)
    fun onGetHouseListByGardenId(
        @Field("cityName") cityName: String?,
        @Field("gardenId") gardenId: String?,
        @Field("listingType") listingType: String?,
        @FieldMap params: Map<String, String>,
        @Field("priceMin") priceMin: String?,
        @Field("priceMax") priceMax: String?
    ):Observable<MapGradenHouseBean>

    /**
     * One coordinate pair, sent as mapx and mapy, with no rank or keyword.
     */
    @FormUrlEncoded
    @POST(MapFindHouseDataUrls.ON_GET_HOUSE_LIST_BY_SUBWAY_STATION)
    fun onGetHouseListBySubwayStation(
        @Field("cityName") cityName: String?,
        @Field("houseType") houseType: String?,
        @Field("mapx") mapx: String?,
        @Field("mapy") mapy: String?,
        @FieldMap params: Map<String, String>,
        @Field("listingType") listingType: String?,
        @Field("priceMin") priceMin: String?,
        @Field("priceMax") priceMax: String?
    ):Observable<MapSearchHouseBySubwayStationBean>

    /**
     * The Kotlin names mapx and mapy map to the wire names mapx1 and mapy1, matching
     * onMapSearchHouse's corner fields.
     */
    @FormUrlEncoded
    @POST(MapFindHouseDataUrls.ON_GET_MAP_SEARCH_SHOW_LIST)
    fun onGetMapSearchShowList(
        @Field("cityName") cityName: String?,
        @Field("houseType") houseType: String?,
        @Field("mapx1") mapx: String?,
        @Field("mapy1") mapy: String?,
        @Field("mapx2") mapx2: String?,
        @Field("mapy2") mapy2: String?,
        @FieldMap params: Map<String, String>,
        @Field("listingType") listingType: String?,
        @Field("priceMin") priceMin: String?,
        @Field("priceMax") priceMax: String?,
        @Field("order") order: String?,
        @Field("keyword") keyword: String?,
        @Field("start") start: String?,
        @Field("rows") rows: String?
    ):Observable<MapSearchHouseShowListBean>

    @GET(MapFindHouseDataUrls.ON_GET_ORGANIZATION_LIST)
    fun getOrganizationList(@Query("cityName") cityName: String?):Observable<MapOrganizationBean>
}
