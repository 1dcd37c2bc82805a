/*
 * Runs a service that asks its presenter to submit app point data every two minutes for as long as
 * the service is alive. The service is its own lifecycle owner so the presenter can tie work to
 * it. onCreate moves the registry to started, builds the presenter and then starts the timer.
 * onDestroy cancels the timer before it marks the lifecycle destroyed.
 */
package com.belvotec.android.service

import android.app.Service
import android.content.Intent
import android.os.CountDownTimer
import android.os.IBinder

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry

import cn.com.belvotec.module_base.app.BaseViewInterface

import com.belvotec.android.service.presenter.SubmitPointPresenter

class SubmitPointService : Service() ,BaseViewInterface {
    companion object{
        //固定2分钟提交一次。
        const val INTERVAL_TIME = 2
    }

    /**
     * Binding returns null, so the service can only be started.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }
    private val mLifecycleRegistry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle {
        return mLifecycleRegistry
    }
    /**
     * The loading and login callbacks from the view interface do nothing here.
     */
    override fun showLoading() {
        //Service不需要做任何处理
    }

    override fun showLoading(message: CharSequence) {
        //Service不需要做任何处理
    }

    override fun dismissLoading() {
        //Service不需要做任何处理
    }

    override fun jumpToLogin(isClearTop: Boolean) {
        //Service不需要做任何处理
    }


    lateinit var mPresenter : SubmitPointPresenter

    lateinit var timer :CountDownTimer

    override fun onCreate() {
        super.onCreate()
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        mPresenter = SubmitPointPresenter(this)
        //启动计时器，每2分钟运行一次。
        startRecordTime()
    }

    private fun startRecordTime(){
        // The Long.MAX_VALUE duration makes the countdown practically endless, with ticks every
        // 2*60*1000 = 120000 ms.
        timer =object : CountDownTimer(Long.MAX_VALUE,INTERVAL_TIME*60*1000L){
            override fun onFinish() {
                timer.cancel()
            }
            override fun onTick(millisUntilFinished: Long) {
                mPresenter.submitAppPoint() //轮询形式
            }
        }.start()
    }

    override fun onDestroy() {
        // Cancelling here stops further ticks from calling the presenter after the service is
        // destroyed.
        timer.cancel()
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }
}
