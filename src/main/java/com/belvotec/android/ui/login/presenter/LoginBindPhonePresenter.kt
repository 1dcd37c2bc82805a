/*
 * Drives the bind-phone screen: it requests a verification code, runs a 60-second resend countdown
 * on the view, and submits either a plain phone binding or a WeChat-account binding. Each request
 * gets LoginModel from the result of the view's showLoading call and observes the response against
 * the view. Failures and errors close the loading state here, while success hands off to the view
 * or to the inherited IM login. The countdown's subscription sits in a local composite that is
 * cleared when it completes or when the view is destroyed.
 */
package com.belvotec.android.ui.login.presenter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.bean.LoginDataBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.ui.login.LoginBindPhoneActivity
import com.belvotec.android.ui.login.bean.WechatLoginBindBean
import com.belvotec.android.ui.login.model.LoginModel

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * 绑定手机号一页面
 */
class LoginBindPhonePresenter(mView: LoginBindPhoneActivity) : AbstractLoginPresenter<LoginBindPhoneActivity>(mView) {

    /**
     * Called after a code is sent; the mobile, area and invite codes are unused here, and only the
     * countdown starts.
     */
    override fun sendVerifyCodeSuccess(mobileNumber: String, areaCode: String, inviteCode: String) {
        mView.apply {
            val disposable = CompositeDisposable()
        // Emits 0 to 59, the first after 100 ms and then one per second, so the view shows 60 down
        // to 1 before completing.
        val countdown = Flowable.intervalRange(0, 60L, 100L, 1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    this@apply?.updateCountDown(false)}
                .doOnNext {
                    this@apply.updateCountDownView(60 - it.toInt())}
                .doOnComplete {
                    this@apply?.updateCountDown(true)
                    // Reports the finished countdown to the view, then clears the composite
                    // holding this subscription.
                    disposable.clear()
                }
                .subscribe()
            // Clears the countdown if the view is destroyed mid-count, so callbacks stop reaching
            // a destroyed view.
            lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestory() {
                    disposable.clear()
                }
            })
            disposable.add(countdown)}
    }

    fun sendBindPhoneVerifyCode(phone: String, areaCode: String) {
        val model = showLoading().getViewModel(LoginModel::class.java)
        model.sendBindPhoneVerifyCode(phone, areaCode).observe(mView, object : NetObserver<BaseBean>(mView) {
            override fun onSuccess(data: BaseBean) {
                ToastUtil.shortToast("短信已发送至您的手机，请注意查收")
                // Passes an empty invite code, which the override above ignores, to start the
                // countdown.
                sendVerifyCodeSuccess(phone, areaCode, "")
            }
        })
    }

    fun submitBindPhone(phone: String, code: String, areaCode: String) {
        val model = showLoading().getViewModel(LoginModel::class.java)
        model.submitBindPhone(phone, code, areaCode).observe(mView, object : NetObserver<LoginDataBean>() {
            override fun onSuccess(data: LoginDataBean) {
                mView.onBindSuccess()
            }

            override fun onFailed(data: LoginDataBean) {
                super.onFailed(data)
                // Only the failure and error paths close the loading indicator here; on success,
                // the view handles it.
                mView.dismissLoading()
            }

            override fun onError() {
                super.onError()
                mView.dismissLoading()
            }
        })
    }

    fun wechatLoginBind(wechatLoginBindBean: WechatLoginBindBean?) {
        // A null bean makes this a no-op; otherwise the bean's fields supply every request
        // argument.
        wechatLoginBindBean?.apply {
            val model = showLoading().getViewModel(LoginModel::class.java)
            model.wechatLoginBind(accessToken, openId, unionId, deviceNumber, deviceType, mobile, verifycode, nationCode)
                    .observe(mView, object : NetObserver<LoginDataBean>() {
                        override fun onSuccess(data: LoginDataBean) {
                           onIMLogin(mView, data)
                        }

                        override fun onFailed(data: LoginDataBean) {
                            super.onFailed(data)
                            mView.dismissLoading()
                        }

                        override fun onError() {
                            super.onError()
                            mView.dismissLoading()
                        }
                    })
        }
    }


}
