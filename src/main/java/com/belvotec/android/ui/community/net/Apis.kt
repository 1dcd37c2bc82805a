/*
 * Declares the Retrofit endpoints of the community screens: garden details, houses for sale and
 * rent, nearby gardens, agents, floor plans, banner pictures, collection status and collecting,
 * aerial sharing and the garden list. Each method pairs a path constant from Urls with the
 * parameters it sends and the bean that the response body is converted into, wrapped in an RxJava
 * Observable. GET methods put their arguments in the query string. @FormUrlEncoded POST methods
 * send them as form fields, and the two @FieldMap methods let callers add extra fields. The paths
 * are relative, so they resolve against the base URL of whichever Retrofit instance creates this
 * interface.
 */
package com.belvotec.android.ui.community.net

import cn.com.belvotec.module_base.bean.BaseBean

import com.belvotec.android.ui.community.bean.CollectionStatusBean
import com.belvotec.android.ui.community.bean.CommunintyDetailBean
import com.belvotec.android.ui.community.bean.CommunintyEstateUnitBean
import com.belvotec.android.ui.community.bean.CommunintyHouseBean
import com.belvotec.android.ui.community.bean.CommunintyHousingEstateBean
import com.belvotec.android.ui.community.bean.CommunityAgentBean
import com.belvotec.android.ui.community.bean.CommunityBannerBean
import com.belvotec.android.ui.community.bean.CommunityEstateListBean
import com.belvotec.android.ui.community.bean.CommunityListBean
import com.belvotec.android.ui.community.bean.CommunityShareBean
import com.belvotec.android.ui.community.bean.GardenListBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface Apis {

    /**
     * Garden detail request: GET garden/info/ with id and token as query parameters. For example,
     * id=12 and token=abc give garden/info/?id=12&token=abc relative to the base URL. A null token
     * drops that parameter, so the request then goes out without a token.
     */
    @GET(Urls.GET_GARDEN_URL)
    fun getGardenDetail(@Query("id") id: String?, @Query("token") token: String?): Observable<CommunintyDetailBean>


    /**
     * 在售和在租列表
     */
    @GET(Urls.GET_GARDEN_HOUSE_LIST_URL)
    fun getRentAndSaleHouseList(@Query("gardenId") id: String?,
                                @Query("start") start: String?,
                                @Query("rows") pageSize: String?,
                                @Query("cityName") cityName: String?): Observable<CommunintyHouseBean>

    /**
     * 根据小区ID查询二手房列表
     */
    @FormUrlEncoded
    @POST(Urls.GET_HOUSE_LIST_BYGARDENID)
    fun getHouseListByGardenId(@Field("gardenId") id: String?,
                               @Field("listingType") listingType: String?,
                               @Field("cityName") cityName: String?,
                               @FieldMap params: Map<String, String>): Observable<CommunityListBean>


    /**
     * 附近楼盘
     */
    @GET(Urls.GET_NEARBY_GARDEN_URL)
    fun getNeayByGradenList(@Query("gardenId") id: String?,
                            @Query("mapx") mapx: String?,
                            @Query("mapy") mapy: String?,
                            @Query("start") start: String?,
                            @Query("rows") pageSize: String?): Observable<CommunintyHousingEstateBean>


    /**
     * 周边楼盘
     */
    @FormUrlEncoded
    @POST(Urls.GET_LIST_NEARBY_GARDEN_URL)
    fun getNeayByGradenList2(@Field("gardenId") gardenId: String?): Observable<CommunintyHousingEstateBean>


    /**
     * 社区经纪人
     */
    @GET(Urls.GET_COMMUNITY_EXPERT)
    fun getCommunityExpert(@Query("cityName") cityName: String?,
                           @Query("buildId") id: String?,
                           @Query("type") type: String?,
                           @Query("roomNum") roomNum: String?): Observable<CommunityAgentBean>

    /**
     * 户型详情
     */
    @GET(Urls.GET_FLOOR_PLAN_INFO)
    fun getFloorPlanInfo(@Query("buildId") id: String?): Observable<CommunintyEstateUnitBean>

    /**
     * 楼盘banner图
     */
    @FormUrlEncoded
    @POST(Urls.GET_GARDEN_BANNER_PIC_URL)
    fun getGardenBannerPic(@Field("id") gardenId: String?): Observable<CommunityBannerBean>


    /**
     *  获取单个楼盘收藏状态
     */
    @FormUrlEncoded
    @POST(Urls.GET_COLLECTION_STATUS)
    fun getCollectionStatus(@Field("gardenId") gardenId: String?,
                            @Field("token") token: String?): Observable<CollectionStatusBean>

    /**
     * 户型相册列表
     */
    @FormUrlEncoded
    @POST(Urls.GET_FLOOR_PLAN_LIST)
    fun onGetFloorPlanList(@Field("buildId") gardenId: String?,
                           @Field("pageSize") pageSize: String?,
                           @Field("pageNo") pageNo: String?,
                           @Field("orderBy") orderBy: String?,
                           @Field("roomNum") roomNum: String?,
                           @Field("cityName") cityName: String?,
                           @Field("orderDirection") orderDirection: String?): Observable<CommunityEstateListBean>

    //收藏房子
    @FormUrlEncoded
    @POST(Urls.COLLECT_HOUSE_URL)
    fun onCollectHouse(@Field("token") token: String?,
                       @Field("houseId") houseId: String?,
                       @Field("houseType") houseType: String?): Observable<BaseBean>

    //取消收藏房子
    @FormUrlEncoded
    @POST(Urls.CANCEL_COLLECT_HOUSE_URL)
    fun onCancelCollectHouse(@Field("token") token: String?,
                             @Field("ids") homeId: String?,
                             @Field("houseType") houseType: String?): Observable<BaseBean>

    /**
     *  航拍分享
     */
    @GET(Urls.GET_AERIAL_SHARE_URL)
    fun onGetAerialShareValue(@Query("communityId") communityId: String?): Observable<CommunityShareBean>


    /**
     *  小区列表
     */
    @FormUrlEncoded
    @POST(Urls.GET_GARDEN_LIST)
    fun onGetGardenList(@FieldMap map: Map<String, String>
                        ): Observable<GardenListBean>

}
