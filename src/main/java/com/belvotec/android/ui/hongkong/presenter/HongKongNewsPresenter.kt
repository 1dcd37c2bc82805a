/*
 * Fetches one page of news for a region code and hands the result to the news list screen. The
 * view model's observable is observed with the activity as lifecycle owner. On success the inner
 * data list goes to updateNewsList, while both the failure and the error path call
 * updateNewsListFail.
 */
package com.belvotec.android.ui.hongkong.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import com.belvotec.android.ui.hongkong.HongKongNewsListActivity
import com.belvotec.android.ui.hongkong.bean.HongKongNewsListBean
import com.belvotec.android.ui.hongkong.model.HongKongDataModel

class HongKongNewsPresenter(activity: HongKongNewsListActivity) : BasePresenter<HongKongNewsListActivity>(activity) {
    fun getHongKongNewHouseList(code: String, page: Int, rows: Int) {
        getViewModel(HongKongDataModel::class.java)
                .getHongKongNewsList(code, page, rows)
                .observe(getMView(), object : NetObserver<HongKongNewsListBean>(getMView()) {
                    override fun onSuccess(data: HongKongNewsListBean) {
                        getMView().updateNewsList(data.data)
                    }

                    override fun onFailed(data: HongKongNewsListBean) {
                        // The base failure handling runs first, and only then is the screen told
                        // that the load failed.
                        super.onFailed(data)
                        getMView().updateNewsListFail()
                    }

                    override fun onError() {
                        getMView().updateNewsListFail()
                    }
                })
    }
}
