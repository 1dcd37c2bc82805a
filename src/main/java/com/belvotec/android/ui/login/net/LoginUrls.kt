/*
 * Keeps the endpoint paths as compile-time constants, because LoginApis uses them inside @POST
 * annotations, which accept only constant expressions.
 */
package com.belvotec.android.ui.login.net

interface LoginUrls {

    /**
     * The paths are relative, with no leading slash, and are joined to the model's base address.
     */
    companion object {
        /**
         * 第三方登录
         */
        const val THREE_LOGIN_URL = "login/threedLogin"

        /**
         * qq第三方登录第二步
         */
        const val LOGIN_QQLOGINBIND_URL = "login/qqLoginBind"

        /**
         * 微信第三方登录第二步
         */
        const val LOGIN_WECHATLOGINBIND_URL = "login/wechatLoginBind"

        /**
         * 发送验证码地址
         */
        const val SEND_VERIFY_CODE_URL = "login/sendVerifyCode"

        /**
         * 微信绑定手机接口
         */
        const val LOGIN_WECHAT_BIND_URL = "login/bindMobileOnly"

        /**
         * 手机验证码登陆
         */
        const val LOGIN_MOBILE_QUICKLOGIN_URL = "login/mobileQuickLogin"

        /**
         * 绑定手机验证码
         */
        const val SEND_BINGPHONE_VERIFYCODE_URL = "login/bindSendVerify"
    }
}
