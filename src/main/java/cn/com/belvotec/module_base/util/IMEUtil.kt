/*
 * Hides the soft keyboard of the window that holds a given view, asking the input method service
 * with that view's window token.
 */
package cn.com.belvotec.module_base.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * 软键盘工具
 */
object IMEUtil {

    /**
     * 收起 view 所在窗口的软键盘；view 为 null 时不处理
     */
    @JvmStatic
    fun hideSoftInput(view: View?) {
        view ?: return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
