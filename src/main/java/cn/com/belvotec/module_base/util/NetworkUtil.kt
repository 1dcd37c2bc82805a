/*
 * Reports whether the active network is connected, read from the application's connectivity
 * service.
 */
package cn.com.belvotec.module_base.util

import android.content.Context
import android.net.ConnectivityManager

import cn.com.belvotec.module_base.app.BaseApplication

/**
 * 网络状态
 */
object NetworkUtil {

    /**
     * 当前是否有可用网络；取不到系统服务时按可用处理
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun checkNetwork(): Boolean {
        val manager = try {
            BaseApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        } catch (e: UninitializedPropertyAccessException) {
            null
        } ?: return true
        // No active network means offline, so false; otherwise its connected state decides.
        val info = manager.activeNetworkInfo ?: return false
        return info.isConnected
    }
}
