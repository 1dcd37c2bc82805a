/*
 * Copies wechatId to the system clipboard as plain text with the label "Label" when the view is
 * clicked, then shows a short confirmation toast.
 */
package com.belvotec.android.ui.agent.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import androidx.fragment.app.FragmentActivity
import cn.com.belvotec.module_base.util.ToastUtil

class CopyWechatIdClickListener(private val wechatQrPath:String,
                                private val context:FragmentActivity,
                                private val wechatId:String):View.OnClickListener{
    override fun onClick(v: View?) {
        // The clipboard service comes from the held activity, not from the clicked view, so the
        // click works even when v is null.
        val cm = context
            .getSystemService(FragmentActivity.CLIPBOARD_SERVICE) as ClipboardManager
        // 创建普通字符型ClipData
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("Label", wechatId))
        ToastUtil.shortToast("复制成功")
    }

}
