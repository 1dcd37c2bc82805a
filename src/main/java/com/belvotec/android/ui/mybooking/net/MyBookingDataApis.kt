/*
 * Declares the Retrofit service for the booking screens. Each method maps to one form-encoded POST
 * whose path comes from MyBookingDataUrls and whose @Field names become the form keys. Every
 * method returns an RxJava 2 Observable, which the view model passes to executeApi, so the
 * Retrofit instance built from this interface needs an RxJava 2 call adapter.
 */
package com.belvotec.android.ui.mybooking.net

import cn.com.belvotec.module_base.bean.BaseBean

import com.belvotec.android.ui.mybooking.bean.BookingRoomDataBean
import com.belvotec.android.ui.mybooking.bean.MyBookingListDataBean
import com.belvotec.android.ui.mybooking.bean.ReservationServiceBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MyBookingDataApis {

    @FormUrlEncoded
    @POST(MyBookingDataUrls.GET_MYBOOKING_LIST_URL)
    fun onGetMyBookingList(
        @Field("userId") userId: String,
        @Field("token") token: String,
        @Field("houseType") houseType: String,
        @Field("reservationStatus") reservationStatus: String,
        @Field("reservationType") reservationType: String,
        @Field("page") page: Int
    ): Observable<MyBookingListDataBean>

    @FormUrlEncoded
    @POST(MyBookingDataUrls.CANCEL_BOOKING_URL)
    fun onCancelBooking(
        @Field("token") token: String,
        @Field("id") id: String
    ): Observable<BaseBean>

    @FormUrlEncoded
    @POST(MyBookingDataUrls.VIDEO_LOOKED_URL)
    fun onVideoLooked(
        @Field("token") token: String,
        @Field("id") id: String
    ): Observable<BaseBean>

    /**
     * page is written into the form body as decimal text, so page = 2 sends page=2.
     */
    @FormUrlEncoded
    @POST(MyBookingDataUrls.GET_RESERVATION_SERVICE_LIST_URL)
    fun onGetReservationServiceList(
        @Field("token") token: String,
        @Field("page") page: Int
    ): Observable<ReservationServiceBean>

    /**
     * Here id is declared Int, while onCancelBooking declares it String; both end up as plain text
     * in the body.
     */
    @FormUrlEncoded
    @POST(MyBookingDataUrls.CANCEL_RESERVATION_SERVICE_URL)
    fun onCancelReservationService(
        @Field("token") token: String,
        @Field("id") id: Int,
        @Field("serverType") serverType: String
    ): Observable<BaseBean>

    @FormUrlEncoded
    @POST(MyBookingDataUrls.GET_HOUSE_BASE_MAP_BY_ID_URL)
    fun getHouseBaseMapById(
        @Field("nid") nid: String,
        @Field("solrCore") solrCore: String,
        @Field("token") token: String
    ): Observable<BookingRoomDataBean>

    @FormUrlEncoded
    @POST(MyBookingDataUrls.COMMENT_EVALUATION_URL)
    fun commentEvaluation(
        @Field("reservationNo") reservationNo: String,
        @Field("serviceEvaluate") serviceEvaluate: Int,
        @Field("professionalSkill") professionalSkill: Int,
        @Field("userCommentAgent") userCommentAgent: String,
        @Field("userCommentAgentLabels") userCommentAgentLabels: String,
        @Field("userCommentHouseLabels") userCommentHouseLabels: String,
        @Field("userCommentHouse") userCommentHouse: String,
        @Field("houseScore") houseScore: Int,
        @Field("token") token: String
    ): Observable<BaseBean>
}
