/*
 * Handles the verification-code step: it runs a 60-second resend countdown and logs in with the
 * phone number and code. A successful login passes the server's result to the inherited IM login,
 * while failures and errors close the loading dialog.
 */
package com.belvotec.android.ui.login.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import cn.com.belvotec.module_base.bean.LoginDataBean
import cn.com.belvotec.module_base.http.NetObserver

import com.belvotec.android.ui.login.LoginVerifyCodeActivity
import com.belvotec.android.ui.login.model.LoginModel

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * 2、输入 验证码
 */
class LoginVerifyCodePresenter(view: LoginVerifyCodeActivity) : AbstractLoginPresenter<LoginVerifyCodeActivity>(view) {
    /**
     * Resending delegates to the view's own startCountDown, not to this presenter's method below.
     */
    override fun sendVerifyCodeSuccess(mobileNumber: String, areaCode: String, inviteCode: String) {
        mView.startCountDown()
    }

    fun startCountDown() {
        var disposable = CompositeDisposable()
        // Emits 0 through 59 after an initial 100 ms delay, one per second, so the view counts 60
        // down to 1.
        val countdown = Flowable.intervalRange(0, 60L, 100L, 1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe{
                    mView?.updateCountDown(false)
                }
                .doOnNext{
                    mView.updateCountDownView(60 - it.toInt())
                }
                .doOnComplete {
                    mView?.updateCountDown(true)
                    // Clearing on completion removes the finished countdown from the composite.
                    disposable.clear()
                }
                .subscribe()
        // Registering for ON_DESTROY stops an unfinished countdown from updating a destroyed view.
        mView.lifecycle.addObserver(object :LifecycleObserver{
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestory() {
                disposable.clear()
            }
        })
        disposable.add(countdown)
    }

    fun onVerifyCodePhoneLogin(mobileNumber: String, verifycode: String, inviteCode: String, deviceNumber: String) {
        val model = showLoading("加载中...")
                .getViewModel(LoginModel::class.java)
        model.onVerifyCodePhoneLogin(mobileNumber, verifycode, inviteCode, deviceNumber,"0").observe(mView, object : NetObserver<LoginDataBean>() {
            override fun onSuccess(data: LoginDataBean) {
                // 使用app服务器返回的数据，登录im
                onIMLogin(mView,data)
            }

            override fun onFailed(data: LoginDataBean) {
                // On failure, loading is dismissed before the base handling; on error, it is
                // dismissed after.
                mView.dismissLoading()
                super.onFailed(data)
            }

            override fun onError() {
                super.onError()
                mView.dismissLoading()
            }
        })
    }


}
