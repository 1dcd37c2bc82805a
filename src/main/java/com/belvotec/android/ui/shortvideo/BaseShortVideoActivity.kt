/*
 * Base for short-video screens that routes follow toggles to BaseShortVideoPresenter and defers
 * login refreshes. onChangeFollow picks follow or unfollow from the current status, and
 * changeFollowSuccess passes the result to the subclass hook. A LoginEvent only sets a flag, which
 * the next onResume consumes by calling loginSuccessAfter once.
 */
package com.belvotec.android.ui.shortvideo

import android.os.Bundle

import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.pk.entity.LoginEvent
import com.belvotec.android.ui.shortvideo.callback.OnVideoFollowCallback
import com.belvotec.android.ui.shortvideo.presenter.BaseShortVideoPresenter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseShortVideoActivity: AppBaseActivity(), OnVideoFollowCallback{
    private lateinit var baseVideoPresenter: BaseShortVideoPresenter
    private var isRefresh = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        baseVideoPresenter = BaseShortVideoPresenter(this)
    }
    override fun onChangeFollow(videoId: Int, isFollowStatus: Int) {
        // Status 0 means not yet followed, so it follows; any other value unfollows.
        if(isFollowStatus == 0){
            //关注
            baseVideoPresenter.followVideo(videoId)
        }else{
            baseVideoPresenter.cancelFollowVideo(videoId)
        }
    }

    fun changeFollowSuccess(videoId: Int, isFollowStatus: Boolean){
        changeFollowSuccessAfter(videoId, isFollowStatus)
    }

    abstract fun changeFollowSuccessAfter(videoId: Int, isFollowStatus: Boolean)

    override fun isNeedEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginPost(data: LoginEvent){
        isRefresh = true
    }
    override fun onResume() {
        super.onResume()
        // The flag is cleared before the hook runs, so several login events before one resume give
        // a single refresh.
        if(isRefresh){
            isRefresh = false
            loginSuccessAfter()
        }
    }
    abstract fun loginSuccessAfter()
}
