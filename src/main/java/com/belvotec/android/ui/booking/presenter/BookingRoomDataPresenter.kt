/*
 * Loads booking details for BookingRoomActivity. It shows loading and calls BookingRoomDataModel
 * with the token read from preferences at call time. It observes the returned LiveData with the
 * activity as lifecycle owner and passes the result's data field to updateData.
 */
package com.belvotec.android.ui.booking.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.ui.booking.BookingRoomActivity
import com.belvotec.android.ui.booking.bean.BookingRoomBean
import com.belvotec.android.ui.booking.model.BookingRoomDataModel

class BookingRoomDataPresenter(activity: BookingRoomActivity) :
    BasePresenter<BookingRoomActivity>(activity) {
    /**
     * 获取预约信息
     */
    fun getHouseBaseMapById(nid: String?, solrCore: String?, listingType: String) {
        showLoading().getViewModel(BookingRoomDataModel::class.java)
            .getHouseBaseMapById(nid, solrCore, PreferenceHelper.getInstance(mView).token, listingType).observe(mView, object :
                NetObserver<BookingRoomBean>(mView) {
                override fun onSuccess(data: BookingRoomBean) {
                    mView.updateData(data.data)
                }

                // Runs the base error handling from super first, then shows a short toast saying
                // the booking info could not be loaded.
                override fun onError() {
                    super.onError()
                    ToastUtil.shortToast("获取预约信息失败")
                }

            })
    }
}
