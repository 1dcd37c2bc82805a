/*
 * Adapts TextWatcher to Kotlin lambdas: each lambda-taking setter stores a callback in a nullable
 * field, and each TextWatcher override forwards its arguments to the matching field. A callback
 * that was never set stays null, so that event is ignored. Setting a callback again replaces the
 * earlier one.
 */
package cn.com.belvotec.module_base.util

import android.text.Editable
import android.text.TextWatcher

/**
 * 扩展TextWatcher支持lambda表达式
 */
class TextWatcherBridge : TextWatcher {
    /**
     * Stays null until onTextChanged(listener) is called. The override then invokes it with the
     * same arguments the TextView passes.
     */
    private var onTextChanged: ((s: CharSequence?, start: Int, before: Int, count: Int) -> Unit)? = null
    private var beforeTextChanged: ((s: CharSequence?, start: Int, count: Int, after: Int) -> Unit)? = null
    private var afterTextChanged: ((s: Editable?) -> Unit)? = null

    override fun afterTextChanged(s: Editable?) {
        afterTextChanged?.invoke(s)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        beforeTextChanged?.invoke(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        onTextChanged?.invoke(s, start, before, count)
    }

    fun beforeTextChanged(listener: (s: CharSequence?, start: Int, count: Int, after: Int) -> Unit) {
        beforeTextChanged = listener
    }

    fun onTextChanged(listener: (s: CharSequence?, start: Int, before: Int, count: Int) -> Unit) {
        onTextChanged = listener
    }

    fun afterTextChanged(listener: (s: Editable?) -> Unit){
        afterTextChanged = listener
    }
}
