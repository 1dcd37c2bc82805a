/*
 * Relative endpoint paths, kept as compile-time constants because Retrofit annotations accept only
 * constant values. All four paths share the userInfoModify prefix.
 */
package com.belvotec.android.ui.userdata.net

interface PersonalDataUrls {
    companion object {
            /**
            * 更新头像
            */
            const val HEAD_IMG_UPDATE_URL = "userInfoModify/headImgUpdate"

            /**
             * 解绑第三方登录
             */
            const val UNBIND_URL = "userInfoModify/unBind"

            /**
             * 绑定QQ
             */
            const val BIND_QQ_URL = "userInfoModify/bindQQ"

            /**
             * 绑定微信
             */
            const val BIND_WECHAT_URL = "userInfoModify/bindWechat"


    }
}
