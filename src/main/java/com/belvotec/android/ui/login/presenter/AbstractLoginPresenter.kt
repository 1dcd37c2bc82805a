/*
 * Runs the login screens' flow: it shows a loading indicator, asks LoginModel for a request and
 * observes the returned LiveData against the view's lifecycle. For third-party sign-in, the server
 * reply decides between opening the phone-binding screen and going on to the chat SDK login. That
 * step checks the chat credentials, signs in through NimUIKit and saves the login data. Only then
 * does it notify the view, if the view implements OnLoginCallback. Subclasses supply the view type
 * and the reaction to a sent code.
 */
package com.belvotec.android.ui.login.presenter

import android.content.Context

import cn.com.belvotec.module_base.app.BasePresenter
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.bean.LoginDataBean
import cn.com.belvotec.module_base.http.NetObserver
import cn.com.belvotec.module_base.util.PreferenceHelper
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.base.AppBaseActivity
import com.belvotec.android.ui.login.LoginBindPhoneActivity
import com.belvotec.android.ui.login.bean.WechatLoginBindBean
import com.belvotec.android.ui.login.callback.OnLoginCallback
import com.belvotec.android.ui.login.model.LoginModel
import com.belvotec.android.utils.Logger
import com.belvotec.android.utils.NimUtils
import com.belvotec.android.wrapper.LoginWrapper
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.LoginInfo

abstract class AbstractLoginPresenter<T : AppBaseActivity>(activity: T) : BasePresenter<T>(activity) {

    private var isNimLogin: Boolean = false
    private var isTencentImLogin = false
    /**
     * Reset to true at the start of each chat SDK login and set false by either failure callback
     * of NimUIKit.login.
     */
    private var imLoginSuccess: Boolean = true

    /**
     * 发送短信验证码
     */
    fun sendVerifyCode(
        mobileNumber: String,
        areaCode: String,
        inviteCode: String
    ) {
        showLoading("加载中...")
        getViewModel(LoginModel::class.java)
            .sendVerifyCode(mobileNumber, areaCode, inviteCode)
            .observe(mView, object : NetObserver<BaseBean>(mView) {
                // Reached only for a successful reply; the toast is shown first, then the subclass
                // hook gets the same three arguments.
                override fun onSuccess(data: BaseBean) {
                    ToastUtil.shortToast("短信已发送至您的手机，请注意查收")
                    sendVerifyCodeSuccess(mobileNumber, areaCode, inviteCode)
                }
            })
    }

    abstract fun sendVerifyCodeSuccess(
        mobileNumber: String,
        areaCode: String,
        inviteCode: String
    )

    /**
     * 第三方登录点击
     *
     * @param loginWrapper
     */
    fun onThirdLoginClick(loginWrapper:LoginWrapper){
        loginWrapper.login()
    }

    /**
     * 第三方登录
     */
    fun onThirdLoginVerification(
        accessToken: String,
        openId: String,
        unionId: String,
        type: String
    ) {
        (showLoading("登录中") as AbstractLoginPresenter<*>).getViewModel(
            LoginModel::class.java
        ).
        wechatLoginBind(
            accessToken,
            openId,
            unionId,
            PreferenceHelper.getInstance(mView).getDeviceToken(),
            "0",
            null,
            null,
            null
        ).observe(mView, object : NetObserver<LoginDataBean>() {
            // The request carried only identity and device fields, with deviceType "0" and null
            // mobile, code and nation code, so the server decides here whether a phone must still
            // be bound.
            override fun onSuccess(data: LoginDataBean) {
                mView.dismissLoading()
                // The login type is stored before branching, so it is kept even when the user is
                // sent to the binding screen.
                PreferenceHelper.getInstance(mView).setLoginType(type)
                if (data.isShowBindMobileView //是否弹出绑定手机界面
                ) {
                    // The bean repeats this step's identity and device values, with empty strings
                    // in the last three slots, and goes to the binding screen together with true.
                    var bean = WechatLoginBindBean(
                        accessToken,
                        openId,
                        unionId,
                        PreferenceHelper.getInstance(mView).getDeviceToken(),
                        "0",
                        "",
                        "",
                        ""
                    )
                    LoginBindPhoneActivity.startMySelf(mView, true, bean)
                } else {
                    // The third-party tokens are copied into the reply's nested data, so the
                    // object saved after the chat login holds them too.
                    data.data.accessToken = accessToken
                    data.data.openId = openId
                    data.data.unionId = unionId
                    onIMLogin(mView, data)
                }
            }

            // Both failure paths run the base handling and then hide the indicator, so a failed
            // request leaves no spinner.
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

    /**
     * IM登录(第三方sdk登录)
     *
     * @param context
     * @param loginDataBean
     */
    protected fun onIMLogin(
        context: Context,
        loginDataBean: LoginDataBean
    ) {
        val data = loginDataBean.data
        // Rejects only a reply whose data is present but lacks the account id or the token; for
        // example, a set neteaseAccid with a null neteaseToken stops here with a toast.
        if (data != null && (data.neteaseAccid == null || data.neteaseToken == null)) {
            //非法操作，无法进行第三方SDK聊天登录
            mView.dismissLoading()
            ToastUtil.shortToast("参数错误")
            return
        }

        imLogin(context, loginDataBean)
    }

    private fun imLogin(
        context: Context,
        loginDataBean: LoginDataBean
    ) {
        imLoginSuccess = true
        nimLogin(context, loginDataBean)
    }

    private fun nimLogin(
        context: Context,
        loginDataBean: LoginDataBean
    ) {
        val account = loginDataBean.data.neteaseAccid
        val token = loginDataBean.data.neteaseToken
        // Loading stays visible until the SDK answers, because every callback below dismisses it.
        NimUIKit.login(LoginInfo(account, token), object : RequestCallback<LoginInfo> {
            override fun onException(exception: Throwable) {
                imLoginSuccess = false
                mView.dismissLoading()
                ToastUtil.shortToast("无效输入")
            }

            override fun onFailed(code: Int) {
                imLoginSuccess = false
                mView.dismissLoading()
                // 302 and 404 get the wrong-account message; any other code, such as 500, is
                // logged and shown as the toast text followed by ":500".
                if (code == 302 || code == 404) {
                    ToastUtil.shortToast("账号或者密码错误")
                } else {
                    Logger.d("onError>>>>>>>>>>>>>>>>>>errCode=$code")
                    ToastUtil.shortToast("退出失败:$code")
                }
            }

            // Login data is saved before the view is notified, so onLoginSuccess can already read
            // it from preferences.
            override fun onSuccess(param: LoginInfo) {
                //保存信息
                PreferenceHelper.getInstance(context).setLoginData(loginDataBean)
                nimLoginAfter(context, account, token)
                mView.dismissLoading()
                // If the view does not implement OnLoginCallback, the login ends quietly after
                // saving and dismissing.
                if ((mView as? OnLoginCallback) != null) {
                    (mView as? OnLoginCallback)?.onLoginSuccess()
                }
            }

        })
    }

    private fun nimLoginAfter(
        context: Context,
        account: String,
        token: String,
    ) {
        Logger.d("onSuccess>>>>>>>>>>>>>>>>>>", "login success")
        NimUtils.loginAfter(account, token)
    }
}
