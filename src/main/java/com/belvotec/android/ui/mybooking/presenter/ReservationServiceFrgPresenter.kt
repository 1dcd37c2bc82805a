/*
 * Drives the reservation-service fragment by loading a page of service records into it and by
 * cancelling a service. Both go through MyBookingDataModel and are observed with a NetObserver
 * bound to the fragment. For the list load, failures and errors alike end in the fragment's
 * updateDataFail.
 */
package com.belvotec.android.ui.mybooking.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver

import com.belvotec.android.ui.mybooking.bean.ReservationServiceBean
import com.belvotec.android.ui.mybooking.fragment.ReservationServiceFragment
import com.belvotec.android.ui.mybooking.model.MyBookingDataModel

class ReservationServiceFrgPresenter(fragment: ReservationServiceFragment) :
    BasePresenter<ReservationServiceFragment>(fragment) {
    fun onGetReservationServiceList(token: String, page: Int) {
        getViewModel(MyBookingDataModel::class.java)
            .onGetReservationServiceList(token, page)
            .observe(getMView(), object: NetObserver<ReservationServiceBean>(getMView()) {
                override fun onSuccess(data: ReservationServiceBean) {
                    // toMutableList copies the response list, so the fragment can change its list
                    // without touching the response bean.
                    getMView().updateReservationService(data.data.toMutableList())
                }

                override fun onFailed(data: ReservationServiceBean) {
                    // super is not called, unlike in the booking presenter, so the base failure
                    // handling is skipped and only the fragment is notified.
                    getMView().updateDataFail()
                }

                override fun onError() {
                    getMView().updateDataFail()
                }


            })
    }

    fun onCancelReservationService(token: String, id: Int, serverType: String) {
        // Shows loading before the request. Success only notifies the fragment, while failure or
        // error use NetObserver's default handling.
        showLoading()
            .getViewModel(MyBookingDataModel::class.java)
            .onCancelReservationService(token, id, serverType)
            .observe(getMView(), object: NetObserver<BaseBean>(getMView()) {
                override fun onSuccess(data: BaseBean) {
                    getMView().doCancelReservationSuccess()
                }

            })
    }
}
