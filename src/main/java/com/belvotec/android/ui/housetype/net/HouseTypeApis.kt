/*
 * Declares the Retrofit endpoints that HouseTypeDetailModel calls, with every relative path taken
 * from HouseTypeUrls. Each call returns an RxJava Observable of its own bean type. Four are GET
 * requests with query parameters, and the fifth posts form-encoded fields.
 */
package com.belvotec.android.ui.housetype.net

import com.belvotec.android.ui.community.bean.CommunityEstateListBean
import com.belvotec.android.ui.housetype.bean.HouseTypeDataInfoBean
import com.belvotec.android.ui.housetype.bean.HouseTypeEvaluateBean
import com.belvotec.android.ui.housetype.bean.HouseTypeHouseBean
import com.belvotec.android.ui.housetype.bean.HouseTypeOtherVillageHouse

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface HouseTypeApis {
    /**
     * 获取户型基本信息和图片+规划图
     * @param cityName 城市名称
     */
    @GET(HouseTypeUrls.GET_FLOOR_PLAN_BASE_DETAIL)
    fun getFloorPlanBaseDetail(
        @Query("cityName") cityName: String?,
        @Query("caseId") caseId: String?,
        @Query("caseType") caseType: String?
    ): Observable<HouseTypeDataInfoBean>

    /**
     * 查询同户型楼盘列表
     * @param buildId 楼盘ID
     * @param roomNum 户型
     */
    @GET(HouseTypeUrls.GET_PLAN_HOUSE)
    fun getPlanHouseList(
        @Query("buildId") buildId: String?,
        @Query("roomNum") roomNum: String?,
        @Query("pageNo") pageNo: Int?,
        @Query("pageSize") pageSize: Int?
    ): Observable<HouseTypeHouseBean>

    /**
     * 小区户型客户评价
     * @param cityName 城市名称
     * @param buildId 楼盘ID
     * @param roomNum 户型
     */
    @GET(HouseTypeUrls.GET_COMMUNITY_ROOM_COMMENT)
    fun getCommunityRoomComment(
        @Query("cityName") cityName: String?,
        @Query("buildId") buildId: String?,
        @Query("roomNum") roomNum: String?
    ): Observable<HouseTypeEvaluateBean>

    /**
     * 小区其他在售
     * @param buildId 楼盘id
     * @param cityName 城市名称
     * @param roomNum 居室
     * @param hallNum 厅
     * @param weiNum 卫
     * @param saleReg 面积范围
     */
    @GET(HouseTypeUrls.GET_COMMUNITY_ROOM_OTHER_SALE_HOUSE)
    fun getCommunityRoomOtherSaleHouse(
        @Query("buildId") buildId: String?,
        @Query("cityName") cityName: String?,
        @Query("roomNum") roomNum: String?,
        @Query("hallNum") hallNum: String?,
        @Query("weiNum") weiNum: String?,
        @Query("saleReg") saleReg: String?,
    ): Observable<HouseTypeOtherVillageHouse>

    /**
     * 户型信息
     * @param params 参数
     */
    @FormUrlEncoded
    @POST(HouseTypeUrls.GET_FLOOR_PLAN)
    fun getFloorPlanList(@FieldMap params: @JvmSuppressWildcards Map<String, String>): Observable<CommunityEstateListBean>
}
