/*
 * Shows a full-screen, transparent-backed dialog that previews an avatar image which has not
 * passed review. The dialog has a close button and a re-upload button; the re-upload button closes
 * the dialog and then runs the caller's callback. An empty image address shows a toast instead of
 * the dialog.
 */
package com.belvotec.android.ui.userdata.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.R

/**
 * 展示未认证的用户头像
 */
fun Activity.showUnAuthHeadImgDialog(userUnAuthHeadImg: String, onCallback: () -> Unit) {
    // An empty address stops here with only a toast, so onCallback is not run.
    if (userUnAuthHeadImg.isEmpty()) {
        ToastUtil.shortToast("敏感头像为空")
        return
    }
    val dialog = Dialog(this, R.style.showContentDialog)
    dialog.setContentView(R.layout.dialog_person_user_icon)
    // The same logo drawable is passed for all three drawable arguments of loadImage.
    dialog.findViewById<ImageView>(R.id.iv_unauth_head_img).loadImage(userUnAuthHeadImg,R.drawable.ic_present_logo,R.drawable.ic_present_logo,R.drawable.ic_present_logo)
    dialog.findViewById<ImageView>(R.id.iv_header_delete).setOnClickListener {
        dialog.dismiss()
    }
    dialog.findViewById<TextView>(R.id.btn_restart_upload).setOnClickListener {
        // The dialog is dismissed before onCallback runs, so whatever the callback opens does not
        // sit under this dialog.
        dialog.dismiss()
        onCallback()
    }
    // 设置dialog的window特性
    dialog.window?.run {
        setGravity(Gravity.CENTER)
        decorView?.setPadding(0, 0, 0, 0)
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The width and height set below change this LayoutParams object only; the window does not
        // use them until it is assigned back to attributes.
        val params = dialog.window!!.attributes
        //设置为窗口宽
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        //设置其他特性，可以参考dialog的window属性参数
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        attributes = params
    }
    // Shown only after the window is configured, so the dialog first appears at full size.
    dialog.show()
}
