/*
 * Contract for presenter views: a LifecycleOwner that toggles loading indicators and can redirect
 * to login.
 */
package cn.com.belvotec.module_base.app

import androidx.lifecycle.LifecycleOwner

/**
 * 基础调用
 */
interface BaseViewInterface : LifecycleOwner{
    fun showLoading()
    fun showLoading(msg: CharSequence)
    fun dismissLoading()
    fun jumpToLogin(isClearTop : Boolean = false)
}
