/*
 * Sends follow and unfollow requests for one video on behalf of BaseShortVideoActivity and reports
 * success back to it. Both methods read the stored token and the selected city at call time and
 * pass homeType 1. They observe the model's shared follow LiveData with the activity as lifecycle
 * owner, and on success they call changeFollowSuccess with true or false.
 */
package com.belvotec.android.ui.shortvideo.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.PreferenceHelper

import com.belvotec.android.ui.shortvideo.BaseShortVideoActivity
import com.belvotec.android.ui.shortvideo.model.ShortVideoModel

class BaseShortVideoPresenter(activity: BaseShortVideoActivity): BasePresenter<BaseShortVideoActivity>(activity) {
    fun followVideo (videoId: Int) {
        val model = getViewModel(ShortVideoModel::class.java)
        val preferenceHelper = PreferenceHelper.getInstance(mView)
        model.followVideo(preferenceHelper.token, LocationSingleton.get().selectCity, videoId, 1)
            .observe(mView, object : NetObserver<BaseBean>(mView) {
                override fun onSuccess(data: BaseBean) {
                    mView.changeFollowSuccess(videoId, true)
                }
            })
    }

    fun cancelFollowVideo (videoId: Int) {
        val model = getViewModel(ShortVideoModel::class.java)
        val preferenceHelper = PreferenceHelper.getInstance(mView)
        model.cancelFollowVideo(preferenceHelper.token, LocationSingleton.get().selectCity, videoId, 1)
            .observe(mView, object : NetObserver<BaseBean>(mView) {
                override fun onSuccess(data: BaseBean) {
                    mView.changeFollowSuccess(videoId, false)
                }
            })
    }
}
