/*
 * Sets the status bar's background color on an activity's window and switches its icons between
 * dark and light.
 */
package cn.com.belvotec.module_base.util

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * 状态栏颜色与图标颜色
 */
object StatusBarUtils {

    /**
     * 状态栏背景色，colorRes 为颜色资源 id
     */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, @ColorRes colorRes: Int) {
        val window = activity.window
        // statusBarColor takes effect only when the translucent-status flag is off and the window
        // draws system bar backgrounds, hence both flag changes come first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(activity, colorRes)
    }

    /**
     * 状态栏图标颜色：dark 为 true 时深色图标（浅色背景），false 时浅色图标
     */
    @JvmStatic
    fun setStatusBarIconColor(activity: Activity, dark: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        val decorView = activity.window.decorView
        // Starts from the current flags and changes only the light-status-bar bit, so layout flags
        // set elsewhere survive.
        var flags = decorView.systemUiVisibility
        flags = if (dark) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        decorView.systemUiVisibility = flags
    }
}
