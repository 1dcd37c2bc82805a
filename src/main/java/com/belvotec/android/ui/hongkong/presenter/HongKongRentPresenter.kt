/*
 * Serves the rent listing screen with two requests. One fetches a page of rental houses built from
 * caller-supplied query parameters. The other fetches a CNY to HKD exchange rate. House rows are
 * wrapped as rent-type multiple items before they reach updateHouseList, and a failure or error
 * goes to updateLoadHouseListFail. The rate, or null when the request fails, always reaches the
 * same getHongKongRateSuccess callback.
 */
package com.belvotec.android.ui.hongkong.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.http.PanKeNetObserver
import com.belvotec.android.ui.hongkong.HongKongRentActivity
import com.belvotec.android.ui.hongkong.bean.HongKongHouseMultipleItem
import com.belvotec.android.ui.hongkong.bean.HongKongRateBean
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseDataBean
import com.belvotec.android.ui.hongkong.model.HongKongDataModel
import com.belvotec.android.ui.hongkong.model.HongKongSecondHouseDataModel
import java.util.HashMap

class HongKongRentPresenter(activity: HongKongRentActivity) : BasePresenter<HongKongRentActivity>(activity) {

    /**
     * params is handed to the data model as given; this method adds no keys to it.
     */
    fun onGetSecondHandHouseList(params: HashMap<String, String>) {
        getViewModel(HongKongSecondHouseDataModel::class.java)
            .onGetSecondHandHouseList(params)
            .observe(getMView(), object : PanKeNetObserver<HongKongSecondHouseDataBean>(getMView()) {
                override fun onSuccess(data: HongKongSecondHouseDataBean) {
                    val multipleItem = ArrayList<HongKongHouseMultipleItem>()
                    // A null or empty data list still yields an empty list and a call to
                    // updateHouseList, so the screen can tell an empty result from a failed load.
                    if (data.data != null && data.data.isNotEmpty()) {
                        data.data.forEach {
                            multipleItem.add(HongKongHouseMultipleItem(HongKongHouseMultipleItem.TYPE_RENT_HOUSE, it))
                        }
                    }
                    getMView().updateHouseList(multipleItem)
                }

                // The base onFailed is not called, so the default failure handling in
                // PanKeNetObserver is replaced by this view callback.
                override fun onFailed(data: HongKongSecondHouseDataBean) {
                    getMView().updateLoadHouseListFail()
                }

                override fun onError() {
                    getMView().updateLoadHouseListFail()
                }
            })
    }

    fun getHongKongRate() {
        getViewModel(HongKongDataModel::class.java)
            .getHongKongRate("CNY", "HKD")
            .observe(getMView(), object : NetObserver<HongKongRateBean>(getMView()) {
                override fun onSuccess(data: HongKongRateBean) {
                    getMView().getHongKongRateSuccess(data.data)
                }

                override fun onFailed(data: HongKongRateBean) {
                    // Failure reuses the success callback with null, so getHongKongRateSuccess
                    // must handle a missing rate.
                    getMView().getHongKongRateSuccess(null)
                }

                override fun onError() {
                    getMView().getHongKongRateSuccess(null)
                }
            })
    }
}
