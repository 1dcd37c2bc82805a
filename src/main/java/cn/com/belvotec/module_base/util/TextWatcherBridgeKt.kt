@file:JvmName("TextWatcherBridgeKt")

package cn.com.belvotec.module_base.util

import android.widget.TextView

/**
 * Adds a TextWatcher whose callbacks are set through the TextWatcherBridge lambda setters.
 */
fun TextView.addTextChangedListener(init: TextWatcherBridge.() -> Unit) {
    // init runs before the watcher is attached, so the callbacks are in place before the first
    // text change.
    val textWatcher = TextWatcherBridge().apply(init)
    addTextChangedListener(textWatcher)
}
