/*
 * Lazy-loading base fragment whose only addition is opening the login screen, passing isClearTop
 * into the login intent.
 */
package com.belvotec.android.base

import cn.com.belvotec.module_base.app.BaseLazyFragment
import com.belvotec.android.ui.login.LoginActivity

/**
 * app 基础懒加载Fragment对象
 */
abstract class AppBaseLazyFragment : BaseLazyFragment() {

    override fun jumpToLogin(isClearTop: Boolean) {
        // 默认的登陆方式
        startActivity(LoginActivity.getStartIntent(activity, isClearTop))

    }
}
