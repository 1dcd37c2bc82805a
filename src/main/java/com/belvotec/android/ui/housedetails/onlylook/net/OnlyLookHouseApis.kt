/*
 * Declares the Retrofit service for the house-detail screens, with five endpoints whose paths are
 * the OnlyLookHouseUrls constants, resolved against the base URL of the Retrofit instance that
 * builds it. The two POST methods send form-encoded fields, and the three GET methods send query
 * parameters. Each returns an RxJava Observable of a response bean, so the Retrofit instance needs
 * an RxJava call adapter, and no request goes out until a caller subscribes. Every argument is a
 * nullable String; Retrofit leaves out any field or query parameter whose value is null rather
 * than sending it empty.
 */
package com.belvotec.android.ui.housedetails.onlylook.net

import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseCommunityHouseBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseDetailBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseOtherVillageHouse
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseRecommendHouseListBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookRentHouseDetailBean
import com.belvotec.android.ui.housedetails.onlylook.net.OnlyLookHouseUrls.Companion.GET_APPRECIATE_LEASE_DETAIL
import com.belvotec.android.ui.housedetails.onlylook.net.OnlyLookHouseUrls.Companion.GET_APPRECIATE_SALE_DETAIL
import com.belvotec.android.ui.housedetails.onlylook.net.OnlyLookHouseUrls.Companion.GET_COMMUNITY_ROOM_OTHER_SALE_HOUSE
import com.belvotec.android.ui.housedetails.onlylook.net.OnlyLookHouseUrls.Companion.GET_HOUSE_SAME_GARDEN_URL
import com.belvotec.android.ui.housedetails.onlylook.net.OnlyLookHouseUrls.Companion.GET_RECOMMEND_BY_HOUSE_URL

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit generates the implementation at runtime from these annotations, and the path
 * annotations accept only compile-time constants, which is why the imported URLs are const vals.
 */
interface OnlyLookHouseApis {

    @FormUrlEncoded
    @POST(GET_HOUSE_SAME_GARDEN_URL)
    fun onGetSameGardenSecondHouse(@Field("gardenId") gardenId: String?,
                                   @Field("cityName") cityName: String?,
                                   @Field("selfId") selfId: String?):
        Observable<OnlyLookHouseCommunityHouseBean>

    /**
     * 获取二手房推荐楼盘详情
     */
    @FormUrlEncoded
    @POST(GET_RECOMMEND_BY_HOUSE_URL)
    fun onGetRecommendByHouseId(@Field("token") token: String?,
                                @Field("nid") nid: String?,
                                @Field("listingType") listingType: String?):
        Observable<OnlyLookHouseRecommendHouseListBean>

    /**
     * 获取租房详情
     */
    @GET(GET_APPRECIATE_LEASE_DETAIL)
    fun getAppreciateLeaseDetail(@Query("leaseId") leaseId: String?,
                          @Query("cityName") cityName: String?):
        Observable<OnlyLookRentHouseDetailBean>

    /**
     * 获取二手房详情
     */
    @GET(GET_APPRECIATE_SALE_DETAIL)
    fun getAppreciateSaleDetail(@Query("saleId") saleId: String?,
                          @Query("cityName") cityName: String?):
        Observable<OnlyLookHouseDetailBean>

    /**
     * 获取楼盘其他二手房::同村屋苑户型介紹
     */
    @GET(GET_COMMUNITY_ROOM_OTHER_SALE_HOUSE)
    fun getCommunityRoomOtherSaleHouse(@Query("buildId") buildId: String?,
                                       @Query("cityName") cityName: String?,
                                       @Query("roomNum") roomNum: String?,
                                       @Query("hallNum") hallNum: String?,
                                       @Query("weiNum") weiNum: String?,
                                       @Query("saleReg") saleReg: String?):
        Observable<OnlyLookHouseOtherVillageHouse>
}
