/*
 * Saves a viewing appointment from LiveBroadcastLookRoomFragment. It takes house fields from the
 * loaded BookingRoomBean.DataBean, adds the stored token and calls
 * BookingRoomDataModel.saveAppointment. On success it passes the same model and the returned
 * reservation number to successAppointment.
 */
package com.belvotec.android.ui.booking.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper

import com.belvotec.android.ui.booking.bean.BookingRoomBean
import com.belvotec.android.ui.booking.bean.LiveBroadcastLookRoomFrgBean
import com.belvotec.android.ui.booking.fragment.LiveBroadcastLookRoomFragment
import com.belvotec.android.ui.booking.model.BookingRoomDataModel

class LiveBroadcastLookRoomPresenter(fragment: LiveBroadcastLookRoomFragment) :
    BasePresenter<LiveBroadcastLookRoomFragment>(fragment) {
    /**
     * 保存 预约
     */
    fun saveAppointment(
        model: BookingRoomBean.DataBean,
        agentId: String?,
        memo: String,
        type: String,
        reserveTime: String,
        reservationTimeDuration: String,
        listingType: String
    ) {
        // If the loaded house data lacks nid, solrCore or houseType, the !! throws
        // NullPointerException before any request is sent; type is sent as reservationType.
        showLoading().getViewModel(BookingRoomDataModel::class.java).saveAppointment(
            agentId,
            model.nid!!, PreferenceHelper.getInstance(mView.context).token,
            memo, type, model.solrCore!!, model.houseType!!,
            reserveTime,
            reservationTimeDuration,
            listingType
        )
            .observe(mView, object : NetObserver<LiveBroadcastLookRoomFrgBean>(mView) {
                override fun onSuccess(data: LiveBroadcastLookRoomFrgBean) {
                    //跳到预约成功界面
                    mView.successAppointment(model, data.data.reservationNo)
                }

            })
    }
}
