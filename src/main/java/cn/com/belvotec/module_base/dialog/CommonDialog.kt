/*
 * Dialog that sizes its own window on each show(): the layout is applied just before the
 * superclass displays it, so isLoading must be set beforehand to pick wrap-content or
 * 80%-of-screen width.
 */
package cn.com.belvotec.module_base.dialog

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager

class CommonDialog  (context: Context, themeResId: Int): Dialog(context, themeResId)  {


    override fun show() {
        setDialogWarp()
        super.show()
    }

    //设置Dialog样式
    fun setDialogWarp() {
        val window = window
        if (window != null) {
            val wm = window.windowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            window.decorView.setPadding(0, 0, 0, 0)
            val params = window.attributes
            // Loading dialogs wrap their content; others take 80% of the screen width, e.g. 1080
            // px wide gives 864.
            params.width = if (isLoading) WindowManager.LayoutParams.WRAP_CONTENT else (dm.widthPixels * 0.8).toInt()
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            window.attributes = params
        }
    }

    var isLoading = false

    /** isLoading, for the callers that set it as setLoading(...). */
    @JvmName("loading") fun setLoading(loading: Boolean) {
        isLoading = loading
    }
}
