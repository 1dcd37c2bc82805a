/*
 * Holds relative endpoint paths that Retrofit joins to the model's base URL.
 */
package com.belvotec.android.ui.user.net

interface UserUrls {
    companion object{
        //获取个人中心信息
         const val GET_LOGIN_WELCOME="userCenter/getPage"

    }
}
