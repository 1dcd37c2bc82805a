/*
 * Drives the booking-list fragment. Each method gets MyBookingDataModel through getViewModel,
 * calls one of its request methods and observes the returned LiveData with a NetObserver tied to
 * the fragment. It then pushes results or failures back to the fragment. Cancelling shows a
 * loading state first, and marking a video as looked uses the token stored in preferences rather
 * than one passed in.
 */
package com.belvotec.android.ui.mybooking.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.ui.mybooking.bean.MyBookingBean
import com.belvotec.android.ui.mybooking.bean.MyBookingListDataBean
import com.belvotec.android.ui.mybooking.fragment.MyBookingDataFragment
import com.belvotec.android.ui.mybooking.model.MyBookingDataModel

class MyBookingFrgPresenter(fragment: MyBookingDataFragment) :
    BasePresenter<MyBookingDataFragment>(fragment) {
    private var retryCount = 0

    fun onGetMyBookingList(userId: String, token: String, houseType: String, reservationStatus: String,
        reservationType: String, page: Int) {
        // Observing with the fragment as lifecycle owner stops delivery once the fragment is
        // destroyed.
        getViewModel(MyBookingDataModel::class.java)
            .onGetMyBookingList(userId, token, houseType, reservationStatus, reservationType, page)
            .observe(getMView(), object: NetObserver<MyBookingListDataBean>(getMView()) {
                override fun onSuccess(data: MyBookingListDataBean) {
                    // Each item is paired with the reservationStatus that was requested, not one
                    // read from the response, so a page fetched with status "1" yields items all
                    // tagged "1".
                    val bookingList = arrayListOf<MyBookingBean>()
                    // An empty data list yields an empty bookingList, which is still passed to
                    // updateBooking.
                    for (i in 0 until data.data.size) {
                        bookingList.add(MyBookingBean(reservationStatus, data.data[i]))
                    }
                    getMView().updateBooking(bookingList)
                }

                override fun onFailed(data: MyBookingListDataBean) {
                    // Runs the base failure handling first, then reports the failure to the
                    // fragment.
                    super.onFailed(data)
                    getMView().updateDataFail()
                }

                // super is not called here, so on error only the fragment's updateDataFail runs.
                override fun onError() {
                    getMView().updateDataFail()
                }

            })
    }

    fun onCancelBooking(token: String, id: String) {
        // showLoading returns the presenter, which lets the request chain continue from it.
        showLoading()
            .getViewModel(MyBookingDataModel::class.java)
            .onCancelBooking(token, id)
            .observe(getMView(), object: NetObserver<BaseBean>(getMView()) {
                override fun onSuccess(data: BaseBean) {
                    // The toast and the fragment callback happen only on success; failure and
                    // error fall to NetObserver's own methods, which are not overridden here.
                    ToastUtil.shortToast("您已成功取消预约")
                    getMView().doCancelBookingSuccess()
                }

            })
    }

    fun onVideoLooked(bookingId: String) {
        getViewModel(MyBookingDataModel::class.java)
            .onVideoLooked(PreferenceHelper.getInstance(getMView().context).token, bookingId)
            .observe(getMView(), object: NetObserver<BaseBean>(getMView()) {
                // Success needs no UI change, so the body is empty.
                override fun onSuccess(data: BaseBean) {
                }

                override fun onError() {
                    super.onError()
                    onVideoLooked(bookingId)
                    retryCount++
                }

            })
    }
}
