/*
 * Two dialog builders for an agent's WeChat QR code: each loads a QR image into a full-screen
 * dialog with a transparent background and a close button. Saving the image follows the same path
 * in both. On Android M and above, the album permissions are checked first. If any is missing, a
 * top-anchored explanation popup appears, the activity window is dimmed, and the popup closes on
 * its own after 3.5 s. The album permissions are then always requested through RxPermissions, and
 * the image is saved only when all of them are granted. The first builder shows a name and is
 * triggered by a save button; the second shows a WeChat ID with a copy button and saves on long
 * press.
 */
package com.belvotec.android.ui.agent.dialog

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.PermissionUtil
import cn.com.belvotec.module_base.util.SafeMainHandler
import cn.com.belvotec.module_base.util.ToastUtil
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.utils.ImageUtils
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

/**
 * 微信二维码
 */
fun FragmentActivity.showAgentWechatCodeDialog(imgUrl: String?, name: String?) {
    // Null and empty URLs both fail this test, so no dialog is built and only the toast in the
    // else branch appears; for example, imgUrl = null gives `null == true`, which is false.
    if (imgUrl?.isNotEmpty() == true) {
        val dialog = Dialog(this, R.style.showContentDialog)
        dialog.setContentView(R.layout.dialog_agent_wechat_code)

        //二维码
        val ivWeChatCode = dialog.findViewById<ImageView>(R.id.iv_wechat_code)
        // The same logo drawable is passed for all three drawable arguments of loadImage.
        ivWeChatCode.loadImage(
            imgUrl,
            R.drawable.ic_present_logo,
            R.drawable.ic_present_logo,
            R.drawable.ic_present_logo
        )

        //关闭
        val ivClose = dialog.findViewById<ImageView>(R.id.img_wechat_code_close)
        ivClose.setOnClickListener { dialog.dismiss() }

        //保存
        val tvSaveQrCode = dialog.findViewById<TextView>(R.id.tv_save_qr_code)
        // Each click builds a new RxPermissions and SafeMainHandler bound to the activity, so
        // nothing carries over between clicks.
        tvSaveQrCode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val activity = this@showAgentWechatCodeDialog
                val rxPermissions = RxPermissions(activity)
                // The handler is used only to post the timed auto-dismiss of the explanation
                // popup.
                val handler = SafeMainHandler(activity)
                // 仅 Android M 及以上需要运行时检查权限
                var isGranted = true
                // Below M, isGranted stays true, so no popup is shown, but the permission request
                // below still runs.
                if (PermissionUtil.isVersionM()) {
                    // The loop does not stop early; any single missing permission makes isGranted
                    // false. For example, with one permission granted and one denied, the result
                    // is false.
                    for (permission in ImageUtils.ALBUM_PERMISSION) {
                        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                            isGranted = false
                        }
                    }
                }
                // The popup only explains the request; the system request below is issued right
                // after it, whether or not the popup is showing.
                if (!isGranted) {
                    // The holder lets the dismiss runnable read the popup later; element is
                    // assigned just below, before the runnable is posted, so its `!!` finds a
                    // value.
                    val popupWindow = Ref.ObjectRef<PopupWindow?>()
                    val window = activity.window
                    // The view is inflated without a parent, so its size comes from the
                    // PopupWindow constructor: full width and content height.
                    val popupView = LayoutInflater.from(activity).inflate(
                        R.layout.dialog_midland_permission,
                        null
                    )

                    val title = popupView.findViewById<TextView>(R.id.dialog_title)
                    title.text = "存储权限使用说明："

                    val tip = popupView.findViewById<TextView>(R.id.dialog_tip)
                    tip.text = "用于保存APP内图片"

                    // 创建一个PopupWindow
                    popupWindow.element = PopupWindow(
                        popupView,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // With outside touches enabled and the popup focusable, a touch outside the
                    // popup closes it before the timer fires.
                    popupWindow.element!!.setBackgroundDrawable(activity.resources.getDrawable(android.R.color.transparent))
                    popupWindow.element!!.isOutsideTouchable = true
                    popupWindow.element!!.animationStyle =
                        R.style.dialog_midland_permission_animation
                    popupWindow.element!!.isFocusable = true
                    // The popup is anchored to the activity's decor view, not the dialog's, at the
                    // top edge with zero offsets.
                    popupWindow.element!!.showAtLocation(
                        window.decorView,
                        Gravity.TOP,
                        0,
                        0
                    )


                    // lp is the activity window's attribute object. Setting alpha to 0.6 dims that
                    // window while the popup shows, and the dismiss listener reuses this same
                    // object to undo it.
                    val lp = window.attributes
                    lp.alpha = 0.6f
                    window.setAttributes(lp)

                    // The listener runs on every dismissal, whether from an outside touch or the
                    // timer, so the dim is always cleared.
                    popupWindow.element!!.setOnDismissListener(object :
                        PopupWindow.OnDismissListener {
                        override fun onDismiss() {
                            lp.alpha = 1f
                            window.setAttributes(lp)
                        }
                    })

                    val runnable = object : Runnable {
                        override fun run() {
                            if (popupWindow.element!!.isShowing) {
                                popupWindow.element!!.dismiss()
                            }
                        }
                    }
                    // After 3500 ms the popup is closed only if it is still showing, which avoids
                    // a second dismiss when the user already closed it.
                    handler.postDelayed(runnable, 3500)
                }
                // requestEachCombined emits one combined result for all album permissions. It is
                // granted only if every permission is granted, which also happens at once when
                // they were already held, and the image is then saved.
                rxPermissions.requestEachCombined(*ImageUtils.ALBUM_PERMISSION)
                    .subscribe(object : Consumer<Permission> {
                        override fun accept(permission: Permission?) {
                            // Both denial branches show the same failure toast, so the "can ask
                            // again" and "never ask again" cases look identical to the user.
                            if (permission!!.granted) {//都同意了
                                //保存到系统相册
                                ImageUtils.saveToAlbum(activity, imgUrl)
                            } else if (permission!!.shouldShowRequestPermissionRationale) {
                                //没全部同意
                                ToastUtil.shortToast("保存失败")
                            } else {//永远不再提示
                                ToastUtil.shortToast("保存失败")
                            }
                        }

                    })
            }
        })


        val tvName = dialog.findViewById<TextView>(R.id.tv_wechat_code_name)
        tvName.text = name.getDefaultValueEmpty()

        // These window settings are applied after setContentView and before show. Together they
        // make the layout fill the whole screen without the default dialog frame. Assigning
        // attributes back is what makes the width and height changes take effect.
        dialog.window?.apply {
            this.setGravity(Gravity.CENTER)
            val decorView = this.decorView
            decorView?.setPadding(0, 0, 0, 0)
            this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val attributes = this.attributes
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.attributes = attributes
        }
        dialog.show()
    } else {
        // This toast is the only feedback when the QR URL is null or empty.
        ToastUtil.shortToast("此经纪人暂无企业微信")
    }


}


/**
 * 港区微信二维码
 */
fun FragmentActivity.showHKAgentWechatCodeDialog(wechatId: String, wechatQrPath: String) {
    // Unlike the first builder, both parameters are non-null and are used without an emptiness
    // check, so the dialog always opens.
    val dialog = Dialog(this, R.style.showContentDialog)
    dialog.setContentView(R.layout.dialog_hk_agent_wechat_code)

    //二维码
    val ivWeChatQrCode = dialog.findViewById<ImageView>(R.id.iv_wechat_code)
    ivWeChatQrCode.loadImage(
        wechatQrPath,
        R.drawable.ic_present_logo,
        R.drawable.ic_present_logo,
        R.drawable.ic_present_logo
    )

    //长按保存
    ivWeChatQrCode.setOnLongClickListener(object : View.OnLongClickListener {
        // A long press on the QR image runs the same explanation-popup and permission flow as the
        // save button above.
        override fun onLongClick(v: View?): Boolean {
            val activity = this@showHKAgentWechatCodeDialog
            val rxPermissions = RxPermissions(activity)
            val handler = SafeMainHandler(activity)
            // 仅 Android M 及以上需要运行时检查权限
            var isGranted = true
            if (PermissionUtil.isVersionM()) {
                for (permission in ImageUtils.ALBUM_PERMISSION) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        isGranted = false
                    }
                }
            }
            if (!isGranted) {
                val popupWindow = Ref.ObjectRef<PopupWindow?>()
                val window = activity.window
                val popupView = LayoutInflater.from(activity).inflate(
                    R.layout.dialog_midland_permission,
                    null
                )

                val title = popupView.findViewById<TextView>(R.id.dialog_title)
                title.text = "存储权限使用说明："

                val tip = popupView.findViewById<TextView>(R.id.dialog_tip)
                tip.text = "用于保存APP内图片"

                // 创建一个PopupWindow
                popupWindow.element = PopupWindow(
                    popupView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                popupWindow.element!!.setBackgroundDrawable(activity.resources.getDrawable(android.R.color.transparent))
                popupWindow.element!!.isOutsideTouchable = true
                popupWindow.element!!.animationStyle =
                    R.style.dialog_midland_permission_animation
                popupWindow.element!!.isFocusable = true
                popupWindow.element!!.showAtLocation(
                    window.decorView,
                    Gravity.TOP,
                    0,
                    0
                )


                val lp = window.attributes
                lp.alpha = 0.6f
                window.setAttributes(lp)

                popupWindow.element!!.setOnDismissListener(object :
                    PopupWindow.OnDismissListener {
                    override fun onDismiss() {
                        lp.alpha = 1f
                        window.setAttributes(lp)
                    }
                })

                val runnable = object : Runnable {
                    override fun run() {
                        if (popupWindow.element!!.isShowing) {
                            popupWindow.element!!.dismiss()
                        }
                    }
                }
                handler.postDelayed(runnable, 3500)
            }

            rxPermissions.requestEachCombined(*ImageUtils.ALBUM_PERMISSION)
                .subscribe(object : Consumer<Permission> {
                    override fun accept(permission: Permission?) {
                        if (permission!!.granted) {//都同意了
                            //保存到系统相册
                            ImageUtils.saveToAlbum(this@showHKAgentWechatCodeDialog, wechatQrPath)
                        } else if (permission!!.shouldShowRequestPermissionRationale) {
                            //没全部同意
                            ToastUtil.shortToast("保存失败")
                        } else {//永远不再提示
                            ToastUtil.shortToast("保存失败")
                        }
                    }

                })
            // Returning false reports the long press as not consumed, so the view's other
            // long-press handling still runs.
            return false
        }
    })

    //关闭
    val ivClose = dialog.findViewById<ImageView>(R.id.img_wechat_code_close)
    ivClose.setOnClickListener { dialog.dismiss() }


    //微信号
    val tvWeChatId = dialog.findViewById<TextView>(R.id.tv_wechat_id)
    // The label text is the fixed prefix followed by wechatId as given.
    tvWeChatId.text = "微信号：" + wechatId

    //复制
    val tvCopy = dialog.findViewById<TextView>(R.id.tv_copy)
    tvCopy.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            // The clipboard service is taken from the activity receiver.
            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // 将文本内容放到系统剪贴板里。
            cm.setPrimaryClip(ClipData.newPlainText("Label", wechatId))
            // Success is reported right after setPrimaryClip, with no check of the result.
            ToastUtil.shortToast("复制成功")
        }
    })

    // This uses the same full-screen, transparent window setup as the first builder.
    dialog.window?.apply {
        this.setGravity(Gravity.CENTER)
        val decorView = this.decorView
        decorView?.setPadding(0, 0, 0, 0)
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attributes = this.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        this.attributes = attributes
    }
    dialog.show()
}
