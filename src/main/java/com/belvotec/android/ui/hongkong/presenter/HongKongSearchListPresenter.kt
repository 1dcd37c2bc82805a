/*
 * Backs the search results screen with three list queries: new houses, second-hand communities and
 * rental houses. Each query is driven by a parameter map the caller builds. Each request maps its
 * result rows into HongKongHouseMultipleItem with a different type constant, so one list can hold
 * all three kinds. All three share updateHouseList for results and updateLoadHouseListFail for
 * failure or error. The caller picks which query to run, and this presenter keeps no state between
 * calls.
 */
package com.belvotec.android.ui.hongkong.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.http.PanKeNetObserver
import com.belvotec.android.ui.hongkong.HongKongSearchListActivity
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityListBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseListBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseMultipleItem
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseDataBean
import com.belvotec.android.ui.hongkong.model.HongKongDataModel
import com.belvotec.android.ui.hongkong.model.HongKongSecondHouseDataModel
import java.util.HashMap

class HongKongSearchListPresenter(activity: HongKongSearchListActivity) : BasePresenter<HongKongSearchListActivity>(activity) {
    /**
     * New houses come from HongKongDataModel through NetObserver, while the two queries below use
     * HongKongSecondHouseDataModel with PanKeNetObserver.
     */
    fun getHongKongNewHouseList(params: HashMap<String, String>) {
        getViewModel(HongKongDataModel::class.java)
                .onGetNewHouseList(params)
                .observe(getMView(), object : NetObserver<HongKongHouseListBean>(getMView()) {
                    override fun onSuccess(data: HongKongHouseListBean) {
                        val multipleItem = ArrayList<HongKongHouseMultipleItem>()
                        // Example: data holding three rows gives three TYPE_NEW_HOUSE items in the
                        // same order. Null or empty data gives an empty list, which still goes to
                        // updateHouseList and is not treated as a failure.
                        if (data.data != null && data.data.isNotEmpty()) {
                            data.data.forEach {
                                multipleItem.add(HongKongHouseMultipleItem(HongKongHouseMultipleItem.TYPE_NEW_HOUSE, it))
                            }
                        }
                        getMView().updateHouseList(multipleItem)
                    }

                    // The base onFailed is not called, so the view callback replaces NetObserver's
                    // default failure handling.
                    override fun onFailed(data: HongKongHouseListBean) {
                        getMView().updateLoadHouseListFail()
                    }

                    override fun onError() {
                        getMView().updateLoadHouseListFail()
                    }
                })
    }

    /**
     * Requests community data through onGetCommunityDataList and turns each row into a
     * TYPE_SECOND_HOUSE item.
     */
    fun getHongKongSecondHouseList(params: HashMap<String, String>) {
        getViewModel(HongKongSecondHouseDataModel::class.java)
            .onGetCommunityDataList(params)
            .observe(getMView(), object : PanKeNetObserver<HongKongCommunityListBean>(getMView()) {
                override fun onSuccess(data: HongKongCommunityListBean) {
                    val multipleItem = ArrayList<HongKongHouseMultipleItem>()
                    if (data.data != null && data.data.isNotEmpty()) {
                        data.data.forEach {
                            multipleItem.add(HongKongHouseMultipleItem(HongKongHouseMultipleItem.TYPE_SECOND_HOUSE, it))
                        }
                    }
                    // This sends its result to the same updateHouseList as the other two queries,
                    // so the view sees no difference in where a list came from.
                    getMView().updateHouseList(multipleItem)
                }

                override fun onFailed(data: HongKongCommunityListBean) {
                    getMView().updateLoadHouseListFail()
                }

                override fun onError() {
                    getMView().updateLoadHouseListFail()
                }
            })
    }

    /**
     * Matches HongKongRentPresenter.onGetSecondHandHouseList: each row becomes a TYPE_RENT_HOUSE
     * item, and failure or error calls updateLoadHouseListFail.
     */
    fun onGetSecondHandHouseList(params: HashMap<String, String>) {
        getViewModel(HongKongSecondHouseDataModel::class.java)
            .onGetSecondHandHouseList(params)
            .observe(getMView(), object : PanKeNetObserver<HongKongSecondHouseDataBean>(getMView()) {
                override fun onSuccess(data: HongKongSecondHouseDataBean) {
                    val multipleItem = ArrayList<HongKongHouseMultipleItem>()
                    if (data.data != null && data.data.isNotEmpty()) {
                        data.data.forEach {
                            multipleItem.add(HongKongHouseMultipleItem(HongKongHouseMultipleItem.TYPE_RENT_HOUSE, it))
                        }
                    }
                    getMView().updateHouseList(multipleItem)
                }

                override fun onFailed(data: HongKongSecondHouseDataBean) {
                    getMView().updateLoadHouseListFail()
                }

                override fun onError() {
                    getMView().updateLoadHouseListFail()
                }
            })
    }

}
