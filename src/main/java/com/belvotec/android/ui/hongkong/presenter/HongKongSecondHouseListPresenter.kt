/*
 * Fetches the Hong Kong second-hand house list through a view model and sends the result back to
 * the activity. The result is observed with the activity as owner. A success passes the bean's
 * inner data to the list, and both a failed response and an error lead to the same failure update
 * on the view.
 */
package com.belvotec.android.ui.hongkong.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.PanKeNetObserver

import com.belvotec.android.ui.hongkong.HongKongSecondHouseListActivity
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseDataBean
import com.belvotec.android.ui.hongkong.model.HongKongSecondHouseDataModel

import java.util.HashMap

class HongKongSecondHouseListPresenter constructor(activity: HongKongSecondHouseListActivity) :
    BasePresenter<HongKongSecondHouseListActivity>(activity) {


    // 獲取二手房源列表數據
    fun onGetSecondHandHouseList(params: HashMap<String, String>) {
        getViewModel(HongKongSecondHouseDataModel::class.java).onGetSecondHandHouseList(
            params
        ).observe(
            mView,
            object : PanKeNetObserver<HongKongSecondHouseDataBean>(mView) {

                override fun onSuccess(data: HongKongSecondHouseDataBean) {
                    mView.updateHouseList(data.data)
                }

                override fun onFailed(data: HongKongSecondHouseDataBean) {
                    mView.updateLoadHouseListFail()

                }

                override fun onError() {
                    mView.updateLoadHouseListFail()

                }
            }
        )
    }

}
