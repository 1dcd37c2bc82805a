/*
 * Loads short-video lists and shares a video for ShortVideoPlayerActivity. Each method reads the
 * stored token and, where the request uses it, the selected city, then calls ShortVideoModel and
 * observes the result on the activity. Every list loader ends in updateShortVideoList on success,
 * or in updateShortVideoListFailed on error or failure, so the activity handles list results in
 * one place, guided by isRefresh. The general and two-menu loaders show a loading state only when
 * refreshing, and the follow and new-house loaders never show one. Sharing reports its status to
 * the view on every outcome, and only on success goes on to build and send a share through
 * ShareUtils.
 */
package com.belvotec.android.ui.shortvideo.presenter

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ResUtil
import cn.com.belvotec.module_base.util.parseInt

import com.belvotec.android.R
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseVideoListBean
import com.belvotec.android.ui.shortvideo.ShortVideoPlayerActivity
import com.belvotec.android.ui.shortvideo.bean.ShortVideoFollowListBean
import com.belvotec.android.ui.shortvideo.bean.ShortVideoListBean
import com.belvotec.android.ui.shortvideo.bean.ShortVideoShareBean
import com.belvotec.android.ui.shortvideo.model.ShortVideoModel
import com.belvotec.android.utils.ShareUtils

class ShortVideoPlayerPresenter(activity: ShortVideoPlayerActivity) :
    BasePresenter<ShortVideoPlayerActivity>(activity) {

    fun getShortVideoList(vedioTypeId: Int?, pageNo: Int, pageSize: Int, isRefresh: Boolean) {
        // A negative type id means no type filter: -1 is sent as null, while 3 is sent as is. The
        // type goes in the third request argument, and the first is left null.
        var type = vedioTypeId
        if (vedioTypeId!! < 0)
            type = null

        val token = PreferenceHelper.getInstance(mView).token
        // The loading state is shown only for a refresh, so later page loads show no loading state
        // from here.
        if (isRefresh) {
            mView.showLoading()
        }
        getViewModel(ShortVideoModel::class.java)
            .getVideoList(
                null,
                token,
                type,
                LocationSingleton.get().selectCity,
                pageSize,
                pageNo
            )
            .observe(mView, object : NetObserver<ShortVideoListBean>(mView) {
                override fun onSuccess(data: ShortVideoListBean) {
                    // isRefresh is handed back unchanged, so the view can tell a refresh from a
                    // further page.
                    mView.updateShortVideoList(data.data, isRefresh)
                }

                override fun onError() {
                    // super runs the base observer's own error handling before the view is told
                    // the load failed.
                    super.onError()
                    mView.updateShortVideoListFailed()
                }

                override fun onFailed(data: ShortVideoListBean) {
                    super.onFailed(data)
                    mView.updateShortVideoListFailed()
                }
            })
    }

    /**
     * This loader sends only the token and paging, with no city, and it never shows a loading
     * state.
     */
    fun getFollowVideoList(pageNo: Int, pageSize: Int, isRefresh: Boolean) {
        val token = PreferenceHelper.getInstance(mView).token
        getViewModel(ShortVideoModel::class.java)
            .getFollowVideoList(token, pageSize, pageNo)
            .observe(mView, object : NetObserver<ShortVideoFollowListBean>(mView) {
                override fun onSuccess(data: ShortVideoFollowListBean) {
                    mView.updateShortVideoList(data.data, isRefresh)
                }

                override fun onFailed(data: ShortVideoFollowListBean) {
                    super.onFailed(data)
                    mView.updateShortVideoListFailed()
                }

                override fun onError() {
                    super.onError()
                    mView.updateShortVideoListFailed()
                }
            })
    }

    /**
     * It always sends the fixed values 1 and 10 rather than caller paging, so every call makes the
     * same request for a given house, and isRefresh only reaches the view.
     */
    fun getNewHouseVideoList(houseId: String, isRefresh: Boolean) {
        val token = PreferenceHelper.getInstance(mView).token
        getViewModel(ShortVideoModel::class.java)
            .getNewHouseVideoList(LocationSingleton.get().selectCity, houseId, token, 1, 10
            )
            .observe(mView, object : NetObserver<NewHouseVideoListBean>(mView) {
                override fun onSuccess(data: NewHouseVideoListBean) {
                    mView.updateShortVideoList(data.data, isRefresh)
                }

                override fun onFailed(data: NewHouseVideoListBean) {
                    super.onFailed(data)
                    mView.updateShortVideoListFailed()
                }

                override fun onError() {
                    super.onError()
                    mView.updateShortVideoListFailed()
                }
            })
    }

    /**
     * This uses the same model call as getShortVideoList, but the id goes in the first argument
     * and the type slot is null. A null or negative mTopVideoId, such as -1, sends null there.
     */
    fun getShortVideoListForTwoMenu(
        mTopVideoId: Int?, pageNo: Int, pageSize: Int,
        isRefresh: Boolean, isFirstLoadData: Boolean
    ) {
        var type = mTopVideoId
        if (mTopVideoId == null || mTopVideoId!! < 0)
            type = null

        val token = PreferenceHelper.getInstance(mView).token
        if (isRefresh) {
            mView.showLoading()
        }
        getViewModel(ShortVideoModel::class.java)
            .getVideoList(type, token, null, LocationSingleton.get().selectCity, pageSize, pageNo)
            .observe(mView, object : NetObserver<ShortVideoListBean>(mView) {
                override fun onSuccess(data: ShortVideoListBean) {
                    // On the first load the result goes to updateShortVideoListForMenu and
                    // isRefresh is ignored. Later loads use the shared updateShortVideoList path.
                    if (isFirstLoadData) {
                        mView.updateShortVideoListForMenu(data.data)
                    } else {
                        mView.updateShortVideoList(data.data, isRefresh)
                    }
                }

                override fun onError() {
                    super.onError()
                    mView.updateShortVideoListFailed()
                }

                override fun onFailed(data: ShortVideoListBean) {
                    super.onFailed(data)
                    mView.updateShortVideoListFailed()
                }
            })
    }

    /**
     * On success the share status is changed, the view gets the id parsed as an Int, and then
     * shareMini runs. On error or failure only the status change happens.
     */
    fun shareVideo(vedioId: String) {
        getViewModel(ShortVideoModel::class.java)
            .shareVideo(vedioId, PreferenceHelper.getInstance(mView).token,
                LocationSingleton.get().selectCity, 1)
            .observe(mView, object : NetObserver<ShortVideoShareBean>(mView) {
                override fun onSuccess(data: ShortVideoShareBean) {
                    mView.changeShareStatus()
                    mView.changeShareAfter(parseInt(vedioId))
                    shareMini(data)
                }

                override fun onError() {
                    super.onError()
                    mView.changeShareStatus()
                }

                override fun onFailed(data: ShortVideoShareBean) {
                    super.onFailed(data)
                    mView.changeShareStatus()
                }
            })
    }


    /**
     * Returns without sharing when the response has no data. Otherwise it builds the share object
     * from the response's imgUrl, title, description and weChatUrl, plus a fixed link, a username
     * string resource and 0, then sends it.
     */
    private fun shareMini(data: ShortVideoShareBean) {
        val shareBean = data.data ?: return
        val umMin = ShareUtils.getInstance().miniBuild(mView,
            "https://app.example/zfapi/api/staticResource/knowledgePrompt",
            shareBean.imgUrl,
            shareBean.title,
            shareBean.description,
            shareBean.weChatUrl,
            ResUtil.getString(R.string.mini_username),
            0
        )
        ShareUtils.getInstance().shareMini(mView, umMin)
    }
}
