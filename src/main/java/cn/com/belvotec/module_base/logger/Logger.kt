package cn.com.belvotec.module_base.logger

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log

/**
 * 日志工具
 *
 * Logs only when the app is debuggable (decided once in init); before init nothing is written.
 * The message may be any value, null included; it is written with toString().
 */
object Logger {
    private const val DEFAULT_TAG = "Logger"

    @Volatile
    private var isLoggable = false

    @JvmStatic
    fun init(context: Context) {
        isLoggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    @JvmStatic
    fun d(msg: Any?) {
        d(DEFAULT_TAG, msg)
    }

    @JvmStatic
    fun d(tag: String?, msg: Any?) {
        if (!isLoggable) return
        Log.d(tag ?: DEFAULT_TAG, msg?.toString() ?: "null")
    }
}
