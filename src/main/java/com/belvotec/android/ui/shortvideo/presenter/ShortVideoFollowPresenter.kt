/*
 * Loads one page of the user's followed videos for ShortVideoFollowActivity, always 20 per page
 * and with the stored token. On success, the page's items are copied into a mutable list and
 * passed to updateLoadFollowVideoList. On failure or error, the base NetObserver handling runs
 * first, and then the view is told through updateLoadFollowVideoFail.
 */
package com.belvotec.android.ui.shortvideo.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper

import com.belvotec.android.ui.shortvideo.ShortVideoFollowActivity
import com.belvotec.android.ui.shortvideo.bean.ShortVideoFollowListBean
import com.belvotec.android.ui.shortvideo.model.ShortVideoModel

class ShortVideoFollowPresenter(activity: ShortVideoFollowActivity) : BasePresenter<ShortVideoFollowActivity>(activity) {

    companion object {
        const val VIDEO_LIST_PAGE_SIZE = 20
    }

    /**
     * The presenter keeps no paging state, so the caller must supply the next pageNo.
     */
    fun getFollowVideoList(pageNo: Int) {
        val preferenceHelper = PreferenceHelper.getInstance(mView)
        val model = getViewModel(ShortVideoModel::class.java)

        model.getFollowVideoList(preferenceHelper.token, VIDEO_LIST_PAGE_SIZE, pageNo)
            .observe(mView, object : NetObserver<ShortVideoFollowListBean>(mView) {
                override fun onSuccess(data: ShortVideoFollowListBean) {
                    mView.updateLoadFollowVideoList(
                        data.data.toMutableList(),
                    )
                }

                override fun onFailed(data: ShortVideoFollowListBean) {
                    super.onFailed(data)
                    mView.updateLoadFollowVideoFail()
                }

                override fun onError() {
                    super.onError()
                    mView.updateLoadFollowVideoFail()
                }
            })
    }
}
