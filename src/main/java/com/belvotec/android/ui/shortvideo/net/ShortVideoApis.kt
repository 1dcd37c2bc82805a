/*
 * Declares the short-video endpoints as Retrofit form posts, each returning an RxJava Observable
 * of the bean that the model's matching method expects. Each method is @FormUrlEncoded, so each
 * @Field becomes one name=value pair in the request body, and each path comes from a
 * ShortVideoUrls constant. Retrofit skips null field values, so nullable parameters are left out
 * of the body when they are null. For example, getVideoList(null, token, null, city, 20, 1) sends
 * only token, cityName, pageSize and pageNo.
 */
package com.belvotec.android.ui.shortvideo.net

import cn.com.belvotec.module_base.bean.BaseBean

import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseVideoListBean
import com.belvotec.android.ui.shortvideo.bean.ShortVideoFollowListBean
import com.belvotec.android.ui.shortvideo.bean.ShortVideoListBean
import com.belvotec.android.ui.shortvideo.bean.ShortVideoShareBean
import com.belvotec.android.ui.shortvideo.bean.VideoStatusListBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ShortVideoApis {
    @FormUrlEncoded
    @POST(ShortVideoUrls.GET_STATUS_LIST)
    fun getStatusList(@Field("cityName") cityName: String?): Observable<VideoStatusListBean>

    @FormUrlEncoded
    @POST(ShortVideoUrls.GET_VIDEO_LIST)
    fun getVideoList(
        @Field("topVedioId") topVedioId: Int?,
        @Field("token") token: String?,
        @Field("vedioTypeId") vedioTypeId: Int?,
        @Field("cityName") cityName: String?,
        @Field("pageSize") pageSize: Int,
        @Field("pageNo") pageNo: Int,
    ): Observable<ShortVideoListBean>

    @FormUrlEncoded
    @POST(ShortVideoUrls.GET_ATTENTION_VIDEO_LIST)
    fun getFollowVideoList(
        @Field("token") token: String?,
        @Field("pageSize") pageSize: Int,
        @Field("pageNo") pageNo: Int,
    ): Observable<ShortVideoFollowListBean>

    /**
     * pageNo and pageSize are nullable Int here, but the model always passes non-null values, so
     * on that path both fields are always sent.
     */
    @FormUrlEncoded
    @POST(ShortVideoUrls.GET_NEW_HOUSE_VIDEO_LIST)
    fun getNewHouseVideoList(
        @Field("cityName") cityName: String?,
        @Field("houseId") houseId: String?,
        @Field("token") token: String?,
        @Field("pageNo") pageNo: Int?,
        @Field("pageSize") pageSize: Int?
    ): Observable<NewHouseVideoListBean>

    @FormUrlEncoded
    @POST(ShortVideoUrls.USER_ATTENTION_VEDIO)
    fun attentionVideo(
        @Field("token") token: String?,
        @Field("cityName") cityName: String?,
        @Field("vedioId") vedioId: Int,
        @Field("homeType") homeType: Int,
    ): Observable<BaseBean>

    @FormUrlEncoded
    @POST(ShortVideoUrls.USER_CANCEL_ATTENTION_VEDIO)
    fun cancelAttentionVideo(
        @Field("token") token: String?,
        @Field("cityName") cityName: String?,
        @Field("vedioId") vedioId: Int,
        @Field("homeType") homeType: Int,
    ): Observable<BaseBean>

    @FormUrlEncoded
    @POST(ShortVideoUrls.GET_SHARE_VIDEO)
    fun shareVideo(
        @Field("vedioId") vedioId: String?,
        @Field("token") token: String?,
        @Field("cityName") cityName: String?,
        @Field("homeType") homeType: Int
    ): Observable<ShortVideoShareBean>
}
