/*
 * Holds the relative endpoint paths used by the @POST annotations in ReplacePhoneDataApis.
 */
package com.belvotec.android.ui.bindphone.net

/**
 * 更换手机号接口地址
 */
interface ReplacePhoneDataUrls {

    /**
     * Annotation arguments must be compile-time constants, so these are const val in a companion
     * object rather than plain properties.
     */
    companion object {
        /**
         * 更换手机号-发送短信验证码（旧手机号）
         */
        const val MOBILE_UPDATE_SEND_VERIFYCODE_OLD_URL = "userInfoModify/mobileUpdateSendVerifyCodeOld"
        /**
         * 更换手机号-校验短信验证码（旧手机号）
         */
        const val CHECK_OLD_MOBILE_URL = "userInfoModify/checkOldMobile"
        /**
         * 更换手机号-发送短信验证码（新手机号）
         */
        const val MOBILE_UPDATE_SEND_VERIFYCODE_NEW_URL = "userInfoModify/mobileUpdateSendVerifyCodeNew"
        /**
         * 更换手机号-更换手机号
         */
        const val MOBILE_UPDATE_URL = "userInfoModify/mobileUpdate"
    }
}
