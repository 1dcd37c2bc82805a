/*
 * Declares the Retrofit service used by BookingRoomDataModel: two form-encoded POSTs whose paths
 * come from BookingRoomDataUrls, each returning an RxJava Observable of the response bean. Every
 * parameter is nullable, and Retrofit leaves a null @Field out of the form body.
 */
package com.belvotec.android.ui.booking.net

import com.belvotec.android.ui.booking.bean.BookingRoomBean
import com.belvotec.android.ui.booking.bean.LiveBroadcastLookRoomFrgBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * BookingRoomDataModel passes arguments by position, so reordering parameters here sends values
 * under the wrong form keys.
 */
interface BookingRoomDataApis {

    /**
     * 获取预约结果的数据
     */
    @FormUrlEncoded
    @POST(BookingRoomDataUrls.GET_HOUSE_BASE_MAP_BY_ID_URL)
    fun getHouseBaseMapById(
        @Field("nid") nid: String?,
        @Field("solrCore") solrCore: String?,
        @Field("token") token: String?,
        @Field("listingType") listingType: String?
    ): Observable<BookingRoomBean>

    /**
     * 预约看房保存
     */
    @FormUrlEncoded
    @POST(BookingRoomDataUrls.SAVE_APPOINTMENT_URL)
    fun saveAppointment(
        @Field("agentId") agentId: String?,
        @Field("houseId") houseId: String?,
        @Field("token") token: String?,
        @Field("memo") memo: String?,
        @Field("reservationType") reservationType: String?,
        @Field("solrCore") solrCore: String?,
        @Field("houseType") houseType: String?,
        @Field("reserveTime") reserveTime: String?,
        @Field("reservationTimeDuration") reservationTimeDuration: String?,
        @Field("listingType") listingType: String?
    ): Observable<LiveBroadcastLookRoomFrgBean>
}
