/*
 * Wraps two booking endpoints for the screens. Each method builds a request through API() and
 * hands it to executeApi with a ResultListener. It then posts the parsed bean into a LiveData
 * field and also returns that field, so the caller can observe it. Both LiveData fields live as
 * long as this ViewModel and are reused on every call, so an observer attached earlier also
 * receives later results.
 */
package com.belvotec.android.ui.booking.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.http.listener.ResultListener

import com.belvotec.android.ui.booking.bean.BookingRoomBean
import com.belvotec.android.ui.booking.bean.LiveBroadcastLookRoomFrgBean
import com.belvotec.android.ui.booking.net.BookingRoomDataApis

class BookingRoomDataModel : SuperBaseViewModel<BookingRoomDataApis>() {
    /**
     * The relative paths in BookingRoomDataUrls are resolved against this base URL.
     */
    override fun getBaseUrl(): String = "https://api.example/zfapi/api/"
    val mGetHouseData = MutableLiveData<BookingRoomBean>()
    val mSavaData = MutableLiveData<LiveBroadcastLookRoomFrgBean>()

    /**
     * Fetches house details; a null nid or solrCore leaves that form field out of the request.
     */
    fun getHouseBaseMapById(nid: String?, solrCore: String?, token: String, listingType: String)
            : MutableLiveData<BookingRoomBean> {
        executeApi(
            API().getHouseBaseMapById(
                nid,
                solrCore,
                token,
                listingType
            ), object : ResultListener<BookingRoomBean>() {
                override fun onResult(result: BookingRoomBean?) {
                    // postValue can be called off the main thread; observers receive the value on
                    // the main thread, and a null result is delivered as null.
                    mGetHouseData.postValue(result)
                }

            })
        return mGetHouseData
    }

    fun saveAppointment(
        agentId: String?,
        houseId: String,
        token: String,
        memo: String,
        reservationType: String,
        solrCore: String,
        houseType: String,
        reserveTime: String,
        reservationTimeDuration: String,
        listingType: String
    ): MutableLiveData<LiveBroadcastLookRoomFrgBean> {
        executeApi(
            API().saveAppointment(
                agentId,
                houseId,
                token,
                memo,
                reservationType,
                solrCore,
                houseType, reserveTime, reservationTimeDuration, listingType
            ), object : ResultListener<LiveBroadcastLookRoomFrgBean>() {
                override fun onResult(result: LiveBroadcastLookRoomFrgBean?) {
                    mSavaData.postValue(result)
                }

            })
        return mSavaData
    }

}
