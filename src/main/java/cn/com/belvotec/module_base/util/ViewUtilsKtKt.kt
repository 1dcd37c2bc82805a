/*
 * Copies a string to the system clipboard as plain text, then shows a short success toast.
 */
@file:JvmName("ViewUtilsKtKt")

package cn.com.belvotec.module_base.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View

/**
 * 扩展方法
 */
/**
 * 用于View的扩展
 * 复制文本功能
 */
fun View.CopyText(context: Context, copyText: String) {
    val cmb = context.getSystemService(
        Context.CLIPBOARD_SERVICE
    ) as ClipboardManager?
    val clip: ClipData = ClipData.newPlainText("Label", copyText)
    // If the clipboard cast yields null, nothing is copied, but the toast below still appears.
    cmb?.setPrimaryClip(clip)
    ToastUtil.shortToast("复制成功")
}
