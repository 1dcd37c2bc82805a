/*
 * Fetches the short-video categories for the selected city behind a loading state and passes them
 * to ShortVideoActivity.updateVideoType.
 */
package com.belvotec.android.ui.shortvideo.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.singleton.LocationSingleton

import com.belvotec.android.ui.shortvideo.ShortVideoActivity
import com.belvotec.android.ui.shortvideo.bean.VideoStatusListBean
import com.belvotec.android.ui.shortvideo.model.ShortVideoModel

class ShortVideoPresenter(activity: ShortVideoActivity) :
    BasePresenter<ShortVideoActivity>(activity) {

    //获取短视频分类
    fun getStatusList() {
        // showLoading returns the presenter, so the request chains from it. Only success is
        // handled here, and errors fall to NetObserver's defaults.
        showLoading().getViewModel(ShortVideoModel::class.java)
            .getStatusList(LocationSingleton.get().selectCity)
            .observe(mView, object : NetObserver<VideoStatusListBean>(mView) {
                override fun onSuccess(data: VideoStatusListBean) {
                    // toMutableList hands the view a new mutable list, so the view's edits do not
                    // touch the response list.
                    mView.updateVideoType(data.data.toMutableList())
                }
            })
    }
}
