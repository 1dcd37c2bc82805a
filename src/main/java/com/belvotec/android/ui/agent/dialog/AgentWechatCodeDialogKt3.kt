/*
 * Saves the QR code image at qrCodeUrl to the album when clicked, after asking for the album
 * permissions. If any permission is not yet granted, a popup explaining the request appears at the
 * top of the screen and the window is dimmed. The popup closes itself after 3500 ms through a
 * posted runnable, and its dismiss listener restores full opacity. The RxPermissions request runs
 * at the same time, so the popup explains the system prompt while it is showing.
 */
package com.belvotec.android.ui.agent.dialog

import android.content.pm.PackageManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import cn.com.belvotec.module_base.util.PermissionUtil
import cn.com.belvotec.module_base.util.SafeMainHandler
import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.R
import com.belvotec.android.utils.ImageUtils
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import kotlin.jvm.internal.Ref

class AgentWechatCodeDialogKt3(
    private val ownerActivity: FragmentActivity,
    private val qrCodeUrl: String,
    private val context: FragmentActivity,
    private val name: String,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity: FragmentActivity = context
        val permissions: Array<String> = ImageUtils.ALBUM_PERMISSION

        // Starts true; only on Android M and above can a denied permission in the loop set it
        // false and trigger the popup.
        var havePermissions: Boolean = true
        val rxPermissions = RxPermissions(activity)
        val handler = SafeMainHandler(activity)

        if (PermissionUtil.isVersionM()) {
            permissions.forEach {
                if (ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED) {
                    havePermissions = false
                }
            }
        }

        if (!havePermissions) {
            // The Ref lets the runnable posted below read the popup after this method has
            // returned.
            val popupRef = Ref.ObjectRef<PopupWindow>()
            val inflater = LayoutInflater.from(ownerActivity)
            val view = inflater.inflate(R.layout.dialog_midland_permission, null)
            val title: TextView = view.findViewById(R.id.dialog_title)
            val tip: TextView = view.findViewById(R.id.dialog_tip)
            title.text = "存储权限使用说明："
            tip.text = "用于保存APP内图片"
            popupRef.element = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                this.setBackgroundDrawable(ownerActivity.resources.getDrawable(android.R.color.transparent))
                this.isOutsideTouchable = true
                this.animationStyle = R.style.dialog_midland_permission_animation
                this.isFocusable = true
                // Anchored to the decor view at the top; because it is outside-touchable, the user
                // can close it early.
                this.showAtLocation(ownerActivity.window.decorView, Gravity.TOP, 0, 0)
            }
            // The window is dimmed to 0.6 alpha, and this same params object goes to the dismiss
            // listener, which sets alpha back to 1.
            val params = ownerActivity.window.attributes
            params.alpha = 0.6f
            ownerActivity.window.attributes = params
            popupRef.element.setOnDismissListener(AgentWechatCodeDialogKt3DismissListener(ownerActivity, params))
            // Auto-closes after 3500 ms; if the user already closed the popup, the isShowing check
            // skips the dismiss.
            handler.postDelayed(AgentWechatCodeDialogKt3DismissRunnable(popupRef), 3500)
        }

        // 权限配置
        rxPermissions
            .requestEachCombined(
                *permissions,
            )
            .subscribe(
                object : Consumer<Permission> {
                    // Called with one combined Permission, which is granted only if all requested
                    // permissions are granted; that leads to saveToAlbum.
                    override fun accept(permission: Permission?) {
                        if (permission?.granted == true) {
                            ImageUtils.saveToAlbum(context, qrCodeUrl)
                        } else if (permission!!.shouldShowRequestPermissionRationale) {
                            // The rationale case and the final else case give the same failure
                            // toast.
                            ToastUtil.shortToast("保存失败")
                        } else {
                            ToastUtil.shortToast("保存失败")
                        }
                    }
                },
            )
    }
}
