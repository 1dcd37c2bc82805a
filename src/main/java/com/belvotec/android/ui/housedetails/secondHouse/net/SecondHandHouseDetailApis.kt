/*
 * Declares the Retrofit service for the second-hand house detail screens, covering listing
 * details, banner pictures for homes, offices and shops, same-garden listings, comments, agents,
 * recommendations, share content and saving or cancelling favourite houses and agents. Each method
 * POSTs form-encoded fields to a relative path from SecondHandHouseDetailUrls and returns an
 * RxJava Observable of the parsed response bean. Retrofit builds the implementation at runtime,
 * and the base URL and converter come from the Retrofit instance that creates it. Retrofit leaves
 * out any @Field whose argument is null, so nullable parameters may be missing from the request.
 */
package com.belvotec.android.ui.housedetails.secondHouse.net

import cn.com.belvotec.module_base.bean.BaseBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailShareBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.OfficeHouseBannerBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseBannerBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseCommunityHouseBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseDetailBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHouseAgentListDataBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHouseEvaluationBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHouseRecommendHouseListBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.ShopHouseBannerBean
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The nullable String parameters let callers pass absent values, which Retrofit then drops from
 * the form body.
 */
interface SecondHandHouseDetailApis {

    /**
     * Sends token, nid and listingType and returns the full listing detail.
     */
    @FormUrlEncoded
    @POST(SecondHandHouseDetailUrls.GET_SECOND_HAND_HOUSE_DETAIL_URL)
    fun onGetSecondHandHouseDetail(@Field("token") token: String?,@Field("nid")nid: String?,@Field("listingType")listingType: String?): Observable<SecondHandHouseDetailBean>


    @FormUrlEncoded
    @POST(SecondHandHouseDetailUrls.GET_SECOND_HAND_HOUSE_DETAIL_BANNER_URL)
    fun onGetSecondHandHouseDetailBanner(@Field("nid")nid: String?,@Field("listingType")listingType: String?): Observable<SecondHandHouseBannerBean>


    @FormUrlEncoded
    @POST(SecondHandHouseDetailUrls.GET_HOUSE_SAME_GARDEN_URL)
    fun onGetSameGardenSecondHouse(@Field("gardenId")gardenId: String?,@Field("cityName")cityName: String?,@Field("selfId")selfId: String?): Observable<SecondHandHouseCommunityHouseBean>

    /**
     * The house type and the solrCore value are both sent with the house id, so the server gets
     * both when a favourite is saved.
     */
    @FormUrlEncoded
    @POST(SecondHandHouseDetailUrls.COLLECT_HOUSE_URL)
    fun onCollectHouse(@Field("token")token: String?,@Field("houseId")houseId: String?,@Field("houseType")houseType: String?,
                       @Field("solrCore")solrCore: String?,@Field("listingType")listingType: String?): Observable<BaseBean>

    /**
     * pageNo and pageSize are non-null Ints, so both are always sent, unlike the nullable string
     * fields.
     */
    @FormUrlEncoded
    @POST(SecondHandHouseDetailUrls.GET_COMMENT_URL)
    fun onGetComment(@Field("nid")nid: String?,@Field("listingType")listingType: String?,@Field("cityName")cityName: String?,@Field("pageNo")pageNo: Int,@Field("pageSize")pageSize: Int): Observable<SecondHouseEvaluationBean>


    /**
     * Posts the same three fields as onGetAgentByHouseId and parses the same bean type, but to a
     * different path.
     */
    @FormUrlEncoded
    @POST(SecondHandHouseDetailUrls.GET_IDENT_AGENT_BY_HOUSE_URL)
    fun onGetIdentAgentByHouseId(@Field("token")token: String?,@Field("nid")nid: String?,@Field("listingType")listingType: String?): Observable<SecondHouseAgentListDataBean>

    @FormUrlEncoded
    @POST(SecondHandHouseDetailUrls.GET_AGENT_BY_HOUSE_URL)
    fun onGetAgentByHouseId(@Field("token")token: String?,@Field("nid")nid: String?,@Field("listingType")listingType: String?): Observable<SecondHouseAgentListDataBean>

    @FormUrlEncoded
    @POST(SecondHandHouseDetailUrls.GET_RECOMMEND_BY_HOUSE_URL)
    fun onGetRecommendByHouseId(@Field("token")token: String?,@Field("nid")nid: String?,@Field("listingType")listingType: String?): Observable<SecondHouseRecommendHouseListBean>


    /**
     * The Kotlin parameter is houseId, but it goes out under the form field name "ids".
     */
    @FormUrlEncoded
    @POST(SecondHandHouseDetailUrls.CANCEL_COLLECT_HOUSE_URL)
    fun onCancelCollectHouse(@Field("token")token: String?,@Field("ids")houseId: String?,@Field("houseType")houseType: String?): Observable<BaseBean>

    @FormUrlEncoded
    @POST(SecondHandHouseDetailUrls.COLLECT_AGENT_URL)
    fun onCollectAgent(@Field("token")token: String?,@Field("agentId")agentId: String?): Observable<BaseBean>

    @FormUrlEncoded
    @POST(SecondHandHouseDetailUrls.CANCEL_COLLECT_AGENT_URL)
    fun onCancelCollectAgent(@Field("token")token: String?,@Field("agentId")agentId: String?): Observable<BaseBean>



    /**
     * Uses shareHouseType where most other methods use listingType.
     */
    @FormUrlEncoded
    @POST(SecondHandHouseDetailUrls.GET_SHARE_VALUE_URL)
    fun onGetShareValue(@Field("nid") nid: String?,@Field("shareHouseType") shareHouseType: String?): Observable<HouseDetailShareBean>

    /**
     * The office and shop banner calls take the same fields as the home banner call, but each
     * parses into its own bean type.
     */
    @FormUrlEncoded
    @POST(SecondHandHouseDetailUrls.GET_OFFICE_HOUSE_DETAIL_BANNER_URL)
    fun onGetOfficeHouseDetailBanner(@Field("nid") nid: String?,@Field("listingType") listingType: String?): Observable<OfficeHouseBannerBean>

    @FormUrlEncoded
    @POST(SecondHandHouseDetailUrls.GET_SHOP_HOUSE_DETAIL_BANNER_URL)
    fun onGetShopHouseDetailBanner(@Field("nid") nid: String?,@Field("listingType") listingType: String?): Observable<ShopHouseBannerBean>

}
