/*
 * On click, copies wechatId to the system clipboard as plain text and then shows a short toast;
 * the other constructor values are stored but not read here.
 */
package com.belvotec.android.ui.agent.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import cn.com.belvotec.module_base.util.ToastUtil

class WechatIdCopyListener11(val wechatQrPath:String,
    val context:FragmentActivity,
    val wechatId:String) : View.OnClickListener{

    override fun onClick(v: View?) {
        val clipboardManager = context.getSystemService( Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Replaces any existing primary clip; the label is the fixed string and only the text
        // carries wechatId.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", wechatId))
        ToastUtil.shortToast("复制成功")
    }
}
