/*
 * Copies the stored ID to the system clipboard as plain text on click, then shows a toast
 * confirming the copy.
 */
package com.belvotec.android.ui.agent.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import cn.com.belvotec.module_base.util.ToastUtil

internal class WechatIdCopyClickListener(
    private val wechatQrPath: String,
    private val context: FragmentActivity, private val wechatId: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // A new primary clip replaces whatever the clipboard held before.
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", wechatId))
        ToastUtil.shortToast("复制成功")
    }
}
