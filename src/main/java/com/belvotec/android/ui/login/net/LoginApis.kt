/*
 * Declares the login endpoints as a Retrofit interface: each method sends a form-encoded POST to a
 * path from LoginUrls and returns an RxJava Observable of the parsed reply. LoginModel gets these
 * calls through API() and hands the Observables to executeApi. Retrofit Observables are cold, so a
 * request goes out only once that Observable is subscribed. Two bind methods return nullable
 * Observables, which is why the model wraps them in ?.let.
 */
package com.belvotec.android.ui.login.net

import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.bean.LoginDataBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginApis {

    /**
     * 第三方登录
     * @param accessToken 登陆成功后返回的令牌
     * @param openId 微信/QQ第三方登录标识
     * @param unionId 用户唯一标识
     * @param deviceNumber 推送标识码
     * @param deviceType 推送标识码类型
     * @param unNeedMobile 判断登陆的手机号有没有创建账号，只做登陆用途
     */
    @FormUrlEncoded
    @POST(LoginUrls.THREE_LOGIN_URL)
    fun threeLogin(
        @Field("accessToken") accessToken: String?,
        @Field("openId") openId: String?,
        @Field("unionId") unionId: String?,
        @Field("deviceNumber") deviceNumber: String?,
        @Field("deviceType") deviceType: String?,
        @Field("unNeedMobile") unNeedMobile: String?
    ): Observable<LoginDataBean>

    /**
     * 微信第三方登录第二步
     * @param accessToken 登陆成功后返回的令牌
     * @param openId 微信/QQ第三方登录标识
     * @param unionId 用户唯一标识
     * @param deviceNumber 推送标识码
     * @param deviceType 推送标识码类型
     */
    @FormUrlEncoded
    @POST(LoginUrls.LOGIN_WECHATLOGINBIND_URL)
    fun wechatLoginBind(
        @Field("accessToken") accessToken: String?,
        @Field("openId") openId: String?,
        @Field("unionId") unionId: String?,
        @Field("deviceNumber") deviceNumber: String?,
        @Field("deviceType") deviceType: String?,
        @Field("mobile") mobile: String?,
        @Field("verifycode") verifycode: String?,
        @Field("nationCode") nationCode: String?

    ): Observable<LoginDataBean>?

    /**
     * QQ第三方登录第二步
     * @param accessToken 登陆成功后返回的令牌
     * @param openId 微信/QQ第三方登录标识
     * @param unionId 用户唯一标识
     * @param deviceNumber 推送标识码
     * @param deviceType 推送标识码类型
     */
    @FormUrlEncoded
    @POST(LoginUrls.LOGIN_QQLOGINBIND_URL)
    fun onBindPhoneByQQ(
        @Field("accessToken") accessToken: String?,
        @Field("openId") openId: String?,
        @Field("unionId") unionId: String?,
        @Field("deviceNumber") deviceNumber: String?,
        @Field("deviceType") deviceType: String?,
        @Field("mobile") mobile: String?,
        @Field("verifycode") verifycode: String?
    ): Observable<LoginDataBean>

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST(LoginUrls.SEND_VERIFY_CODE_URL)
    fun onSendVerifyCode(
        @Field("mobile") mobileNumber: String,
        @Field("nationCode") nationCode: String,
        @Field("inviteCode") inviteCode: String?
    ): Observable<BaseBean>

    /**
     * 手机号 + 验证码登陆
     *
     * @param mobileNumber
     * @param verifycode
     * @param inviteCode
     * @param deviceNumber
     * @param deviceType
     * @return
     */
    @FormUrlEncoded
    @POST(LoginUrls.LOGIN_MOBILE_QUICKLOGIN_URL)
    fun onMobileQuickLogin(
        @Field("mobile") mobileNumber: String,
        @Field("verifycode") verifycode: String?,
        @Field("inviteCode") inviteCode: String?,
        @Field("deviceNumber") deviceNumber: String?,
        @Field("deviceType") deviceType: String?
    ): Observable<LoginDataBean>

    /**
     * 请求绑定手机号验证码
     */
    @FormUrlEncoded
    @POST(LoginUrls.SEND_BINGPHONE_VERIFYCODE_URL)
    fun sendBindPhoneVerifyCode(
        @Field("mobile") mobile : String,
        @Field("nationCode") nationCode : String
    ): Observable<BaseBean>

    /**
     * 绑定手机提交
     */
    @FormUrlEncoded
    @POST(LoginUrls.LOGIN_WECHAT_BIND_URL)
    fun onBindPhoneByWechat(@Field("deviceNumber") deviceNumber: String?,
                            @Field("deviceType") deviceType: String?,
                            @Field("mobile") mobile:String?,
                            @Field("verifycode") verifycode: String?,
                            @Field("nationCode") nationCode : String?,
                            @Field("userId") userId:String?
             ): Observable<LoginDataBean>?
}
