/*
 * Click listeners that drop clicks arriving within time milliseconds (default 800) of the last
 * accepted one. The accepted time is stored as a tag on the view, so both overloads on one view
 * share it. Checkable views skip the check.
 */
@file:JvmName("SingleClickKt")

package com.quasatec.dsvideo.module_base.utils

import android.view.View
import android.widget.Checkable

/**
 * desc   : View.OnClick扩展
 * Checkable views are never throttled.
 */

/**
 * view.singleClick {
 * }
 */
inline fun <T : View> T.singleClick(time: Long = 800, crossinline block: (T) -> Unit) {
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            // With time 800, after a click accepted at 1000 ms, a click at 1500 ms is dropped (500
            // is not > 800) and one at 1900 ms runs. The receiver, not v, is passed on.
            if (currentTimeMillis - lastClickTime > time || this@singleClick is Checkable) {
                lastClickTime = currentTimeMillis
                block(this@singleClick)
            }
        }
    })
}

/**
 * view.singleClick(onClickListener, time = 800)
 */
fun <T : View> T.singleClick(onClickListener: View.OnClickListener, time: Long = 800) {
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime > time || this@singleClick is Checkable) {
                lastClickTime = currentTimeMillis
                onClickListener.onClick(this@singleClick)
            }
        }
    })
}

/**
 * Tag key under which lastClickTime is stored.
 */
private const val TAG: Int = 1766613352

// Time of the last accepted click, kept in the view's tag
var <T : View> T.lastClickTime: Long
    set(value) = setTag(TAG, value)
    get() = getTag(TAG) as? Long ?: 0
