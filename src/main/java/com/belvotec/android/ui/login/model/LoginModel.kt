/*
 * Sends the login, third-party and phone-binding requests and republishes each parsed reply
 * through LiveData. Every method builds a request from API(), passes it with a ResultListener to
 * executeApi, and returns a holder at once, before any reply arrives. All login and binding calls
 * share mLoginData, and both code requests share mSendCodeData. An observer of one holder
 * therefore also receives replies to the sibling calls, and since LiveData keeps its last value, a
 * new observer first gets whatever the previous call posted.
 */
package com.belvotec.android.ui.login.model

import androidx.lifecycle.MutableLiveData

import cn.com.belvotec.module_base.app.BaseApplication
import cn.com.belvotec.module_base.app.SuperBaseViewModel
import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.bean.LoginDataBean
import cn.com.belvotec.module_base.http.listener.ResultListener
import cn.com.belvotec.module_base.util.PreferenceHelper

import com.belvotec.android.ui.login.net.LoginApis

class LoginModel : SuperBaseViewModel<LoginApis>() {

    override fun getBaseUrl(): String = "https://app.example/zfapi/api/"

    /**
     * Shared result holder for threeLogin, onVerifyCodePhoneLogin, submitBindPhone and
     * wechatLoginBind; it is never replaced, so every caller gets this same instance back.
     */
    val mLoginData = MutableLiveData<LoginDataBean>()

    /**
     * 第三方登录第一步
     * @param accessToken 登陆成功后返回的令牌
     * @param openId 微信/QQ第三方登录标识
     * @param unionId 用户唯一标识
     * @param deviceNumber 推送标识码
     * @param deviceType 推送标识码类型
     * @param unNeedMobile 判断登陆的手机号有没有创建账号，只做登陆用途
     */
    fun threeLogin(
        accessToken: String, openId: String, unionId: String, deviceNumber: String,
        deviceType: String,unNeedMobile:String
    ): MutableLiveData<LoginDataBean> {
        // The method returns before the server replies, so callers must observe the returned
        // holder rather than read its value right away.
        executeApi(
            API().threeLogin(
                accessToken,
                openId,
                unionId,
                deviceNumber,
                deviceType,
                unNeedMobile
            ),
            object : ResultListener<LoginDataBean>() {
                override fun onResult(result: LoginDataBean?) {
                    // postValue hands the value to the main thread and may be called from any
                    // thread; if several posts land before that thread runs, observers see only
                    // the last one, and a null result is posted as is.
                    mLoginData.postValue(result)
                }
            })
        return mLoginData
    }

    /**
     * 手机号 + 验证码登陆
     */
    fun onVerifyCodePhoneLogin(mobileNumber: String,
                               verifycode: String,
                               inviteCode: String,
                               deviceNumber: String,
                               deviceType: String): MutableLiveData<LoginDataBean> {
        executeApi(
            API().onMobileQuickLogin(
                mobileNumber, verifycode, inviteCode, deviceNumber,
                deviceType),
            object : ResultListener<LoginDataBean>() {
                override fun onResult(result: LoginDataBean?) {
                    mLoginData.postValue(result)
                }
            })
        return mLoginData
    }

    /**
     * Shared by sendBindPhoneVerifyCode and sendVerifyCode, so an observer cannot tell which of
     * the two requests a posted reply belongs to.
     */
    val mSendCodeData = MutableLiveData<BaseBean>()

    /**
     * 请求绑定手机号验证码
     */
    fun sendBindPhoneVerifyCode(
        mobileNumber: String,
        nationCode: String ): MutableLiveData<BaseBean> {
        executeApi(API().sendBindPhoneVerifyCode(
                mobileNumber,
                nationCode
            ),
            object : ResultListener<BaseBean>() {
                override fun onResult(result: BaseBean?) {
                    mSendCodeData.postValue(result)
                }
            })
        return mSendCodeData
    }

    /**
     * 提交
     */
    fun submitBindPhone(
        phone :String,
        code : String,
        areaCode :String
        ): MutableLiveData<LoginDataBean> {
        // The device token and user id are read from stored preferences rather than taken as
        // arguments, so they reflect whatever an earlier step saved; the token goes out as
        // deviceNumber, with the fixed "0" as deviceType.
        val token = PreferenceHelper.getInstance(BaseApplication.instance).deviceToken
        val userId = PreferenceHelper.getInstance(BaseApplication.instance).userID
        // When onBindPhoneByWechat yields null, no request is made and the unchanged mLoginData is
        // still returned, so no new value arrives.
        API().onBindPhoneByWechat(token,
            "0",phone,code,areaCode ,
            userId)?.let {
            executeApi(it,
                object : ResultListener<LoginDataBean>() {
                    override fun onResult(result: LoginDataBean?) {
                        mLoginData.postValue(result)
                    }
                })
        }
        return mLoginData
    }

    /**
     * 第三方登陆 绑定手机号
     */
    fun wechatLoginBind(
        accessToken : String,
        openId : String,
        unionId : String,
        deviceNumber : String,
        deviceType : String,
        mobile : String?,
        verifycode : String?,
        nationCode : String?
        ): MutableLiveData<LoginDataBean> {
        // mobile, verifycode and nationCode may be null; the presenter's first third-party step
        // passes all three as null, and a null request skips executeApi as in submitBindPhone.
        API().wechatLoginBind(
            accessToken,
            openId,
            unionId,
            deviceNumber,
            deviceType,
            mobile,
            verifycode,
            nationCode
            )?.let {
            executeApi(it,
                object : ResultListener<LoginDataBean>() {
                    override fun onResult(result: LoginDataBean?) {
                        mLoginData.postValue(result)
                    }
                })
        }
        return mLoginData
    }

    fun sendVerifyCode(
        mobileNumber: String,
        nationCode: String,
        inviteCode: String): MutableLiveData<BaseBean> {
        executeApi(API().onSendVerifyCode(
            mobileNumber, nationCode, inviteCode),
            object : ResultListener<BaseBean>() {
                override fun onResult(result: BaseBean?) {
                    mSendCodeData.postValue(result)
                }
            })
        return mSendCodeData
    }
}
