/*
 * Wraps the booking endpoints in a view model that exposes their results as LiveData. Each public
 * method builds a request through API() and hands it to executeApi with a listener. It then
 * returns a LiveData field at once, and that field is filled later when onResult posts the
 * response. Four methods (cancel booking, mark video looked, cancel reservation service and submit
 * evaluation) share the single mSubmitData, so that LiveData alone cannot tell which of them
 * produced a value.
 */
package com.belvotec.android.ui.mybooking.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.mybooking.bean.BookingRoomDataBean
import com.belvotec.android.ui.mybooking.bean.MyBookingListDataBean
import com.belvotec.android.ui.mybooking.bean.ReservationServiceBean
import com.belvotec.android.ui.mybooking.net.MyBookingDataApis

import retrofit2.http.Field

class MyBookingDataModel: SuperBaseViewModel<MyBookingDataApis>()  {
    /**
     * Holds one page of the booking list; each call to onGetMyBookingList replaces the previous
     * value rather than appending to it.
     */
    val mBookingListData = MutableLiveData<MyBookingListDataBean>()
    /**
     * Shared by all four submit-style calls, so its observers see whichever of those responses was
     * posted last.
     */
    val mSubmitData = MutableLiveData<BaseBean>()
    val mReservationServiceData = MutableLiveData<ReservationServiceBean>()
    val mBookingDetailData = MutableLiveData<BookingRoomDataBean>()

    /**
     * Relative paths from MyBookingDataUrls are resolved against this base. Retrofit requires a
     * base URL ending in "/", and because the paths have no leading slash they are appended after
     * its last path segment.
     */
    override fun getBaseUrl(): String {
        return "https://booking-api.example/zfapi/api/"
    }

    /**
     * 获取我的预约列表 接口
     */
    fun onGetMyBookingList(
        userId: String, token: String, houseType: String, reservationStatus: String,
        reservationType: String
        , page: Int
    ): MutableLiveData<MyBookingListDataBean> {
        // Returns right after starting the request; the result arrives later through the listener
        // below.
        executeApi(API().onGetMyBookingList(userId, token, houseType, reservationStatus, reservationType, page),
            object : ResultListener<MyBookingListDataBean>() {
                override fun onResult(result: MyBookingListDataBean?) {
                    // postValue lets the listener run off the main thread while observers still
                    // receive the value on the main thread; a null result is posted as null.
                    mBookingListData.postValue(result)
                }
            })
        // Returns the same field on every call, so repeated calls hand back one LiveData instance
        // rather than a new one per request.
        return mBookingListData
    }

    /**
     * 取消预约 接口
     */
    fun onCancelBooking(token: String, id: String): MutableLiveData<BaseBean> {
        executeApi(API().onCancelBooking(token, id),
            object : ResultListener<BaseBean>() {
                override fun onResult(result: BaseBean?) {
                    mSubmitData.postValue(result)
                }
            })
        return mSubmitData
    }

    /**
     * 标记预约视频已看 接口
     */
    fun onVideoLooked(token: String, id: String): MutableLiveData<BaseBean> {
        executeApi(API().onVideoLooked(token, id),
            object : ResultListener<BaseBean>() {
                override fun onResult(result: BaseBean?) {
                    mSubmitData.postValue(result)
                }
            })
        return mSubmitData
    }

    /**
     * 获取预约服务列表 接口
     */
    fun onGetReservationServiceList(token: String, page: Int): MutableLiveData<ReservationServiceBean> {
        executeApi(API().onGetReservationServiceList(token, page),
            object : ResultListener<ReservationServiceBean>() {
                override fun onResult(result: ReservationServiceBean?) {
                    mReservationServiceData.postValue(result)
                }
            })
        return mReservationServiceData
    }

    /**
     * 取消预约服务 接口
     */
    fun onCancelReservationService(token: String, id: Int, serverType: String): MutableLiveData<BaseBean> {
        // Here id is an Int, unlike the String id of onCancelBooking, matching the interface
        // signature.
        executeApi(API().onCancelReservationService(token, id, serverType),
            object : ResultListener<BaseBean>() {
                override fun onResult(result: BaseBean?) {
                    mSubmitData.postValue(result)
                }
            })
        return mSubmitData
    }

    /**
     * 获取预约详情
     */
    fun getHouseBaseMapById(nid: String, solrCore: String, token: String): MutableLiveData<BookingRoomDataBean> {
        // Fetches the listing detail for a booking by nid and solrCore; only mBookingDetailData
        // receives the result.
        executeApi(API().getHouseBaseMapById(nid, solrCore, token),
            object : ResultListener<BookingRoomDataBean>() {
                override fun onResult(result: BookingRoomDataBean?) {
                    mBookingDetailData.postValue(result)
                }
            })
        return mBookingDetailData
    }

    fun onSubmitEvaluate(
        @Field("reservationNo") reservationNo: String,
        @Field("serviceEvaluate") serviceEvaluate: Int,
        @Field("professionalSkill") professionalSkill: Int,
        @Field("userCommentAgent") userCommentAgent: String,
        @Field("userCommentAgentLabels") userCommentAgentLabels: String,
        @Field("userCommentHouseLabels") userCommentHouseLabels: String,
        @Field("userCommentHouse") userCommentHouse: String,
        @Field("houseScore") houseScore: Int,
        @Field("token") token: String
    ): MutableLiveData<BaseBean> {
        // Arguments go to commentEvaluation by position, in the same order as its form fields.
        // Several neighbours share a type, so swapping two would still compile and send values
        // under the wrong keys; for example, userCommentAgentLabels could end up in
        // userCommentHouseLabels.
        executeApi(
            API().commentEvaluation(
                reservationNo, serviceEvaluate, professionalSkill,
                userCommentAgent, userCommentAgentLabels, userCommentHouseLabels,
                userCommentHouse, houseScore, token
            ),
            object : ResultListener<BaseBean>() {
                override fun onResult(result: BaseBean?) {
                    mSubmitData.postValue(result)
                }
            })
        return mSubmitData
    }
}
