/*
 * Converts dp to pixels, reads screen width and status bar height, makes the status bar
 * transparent with dark icons over full-screen content, and shows or hides the soft keyboard for a
 * view. Every size method reads through resources(), and hiding the keyboard is handed to IMEUtil.
 */
package cn.com.belvotec.module_base.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import cn.com.belvotec.module_base.app.BaseApplication

/**
 * 界面尺寸、状态栏、软键盘工具
 *
 * Methods without a context use the running application's resources (BaseApplication), or the
 * system resources before the application exists.
 */
object UIUtil {

    private fun resources(): Resources {
        return try {
            BaseApplication.instance.resources
        } catch (e: UninitializedPropertyAccessException) {
            Resources.getSystem()
        }
    }

    /**
     * dp 转 px，四舍五入，例如密度 3 时 10dp 为 30px
     */
    @JvmStatic
    fun dip2px(dpValue: Float): Int {
        val scale = resources().displayMetrics.density
        // Adding 0.5 before truncating rounds to nearest: density 2.75 makes 10dp 27.5 + 0.5 =
        // 28px.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 屏幕宽度（px）
     */
    @JvmStatic
    fun getScreenWidth(): Int = resources().displayMetrics.widthPixels

    /**
     * 状态栏高度（px），系统未提供时按 24dp 计算
     */
    @JvmStatic
    fun getStatusBarHeight(): Int {
        val res = resources()
        // getIdentifier returns 0 when the name is unknown, which gives height 0 and the fallback;
        // 24dp at density 3 is 72px.
        val resourceId = res.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (resourceId > 0) res.getDimensionPixelSize(resourceId) else 0
        return if (height > 0) height else dip2px(24f)
    }

    /**
     * 透明状态栏，内容延伸到状态栏下方，状态栏图标为深色（适用于浅色页面顶部）
     */
    @JvmStatic
    fun setLightTranslucentStatusBar(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        // The whole visibility value is replaced, not combined, so flags set earlier on the decor
        // view are dropped; the light-bar bit exists only from API 23, and below that the icons
        // stay light.
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        window.decorView.systemUiVisibility = flags
    }

    /**
     * 弹出软键盘：先让 view 获得焦点
     */
    @JvmStatic
    fun showSoftInput(view: View?) {
        view ?: return
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        // showSoftInput targets the focused view, so focus is taken first.
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * 收起软键盘
     */
    @JvmStatic
    fun hideSoftInput(view: View?) {
        IMEUtil.hideSoftInput(view)
    }
}
