/*
 * Saves a QR code image to the device album when a view is clicked, first making sure the album
 * permissions are granted. On Android M and above, each entry in ImageUtils.ALBUM_PERMISSION is
 * checked. If any entry is missing, an explanation popup appears at the top of showActivity and
 * the window behind it is dimmed. The popup's dismiss and timed close go to two separate helper
 * classes, which receive the activity, the shared layout params and a boxed popup. The permission
 * request then runs in every case. Its single combined result either starts the save or shows a
 * failure toast.
 */
package com.belvotec.android.ui.agent.dialog

import android.content.pm.PackageManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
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

/**
 * Each activity has its own role: showActivity hosts the popup and has its window dimmed, while
 * contextActivity is used for the permission checks, the request and the save of qrCodeUrl.
 */
class AgentWechatCodeDialogKt18(
    private val showActivity: FragmentActivity,
    private val qrCodeUrl:String,
    private val contextActivity : FragmentActivity,
    private val name: String
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        //判断用户权限状态，弹窗提示
        val rxPermissions : RxPermissions = RxPermissions(contextActivity)
        // Both helpers are created anew on every click rather than kept as fields.
        val mainHandler = SafeMainHandler(contextActivity)
        // Below Android M the check is skipped and this stays true, so no explanation popup is
        // shown there.
        var isAllGranted = true
        // 版本判断。仅在 Android M 及以上才有必要去判断权限是否获取
        if (PermissionUtil.isVersionM()) {
            for (per in ImageUtils.ALBUM_PERMISSION) {
                if (ContextCompat.checkSelfPermission(
                        contextActivity,
                        per
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // The loop does not stop at the first miss, and one denied permission is
                    // enough to show the popup.
                    isAllGranted = false
                }
            }
        }
        if (!isAllGranted) {
            //提示信息
            val popupWindow: PopupWindow
            //获取显示的view
            val view: View = LayoutInflater.from(showActivity)
                .inflate(R.layout.dialog_midland_permission, null)
            //弹窗标题
            val dialogTitle =
                view.findViewById<TextView>(R.id.dialog_title)
            dialogTitle.text = "存储权限使用说明："
            //弹窗内容
            val dialogTip = view.findViewById<TextView>(R.id.dialog_tip)
            dialogTip.text = "用于保存APP内图片"
            // 设置popupWindow的宽高
            popupWindow = PopupWindow(
                    view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // A transparent background with outside touch and focus enabled lets a tap outside the
            // popup close it before the timer does.
            popupWindow.setBackgroundDrawable(
                showActivity.resources.getDrawable(
                    android.R.color.transparent
                )
            )
            popupWindow.isOutsideTouchable = true
            // 设置显示动画效果
            popupWindow.animationStyle = R.style.dialog_midland_permission_animation
            popupWindow.isFocusable = true
            // 设置弹窗位置，此位置为在界面的顶部
            popupWindow.showAtLocation(
                showActivity.window.decorView,
                Gravity.TOP,
                0,
                0
            )
            // 设置页面整体透明度
            val lp: WindowManager.LayoutParams = showActivity.window.attributes
            lp.alpha = 0.6f
            // The attributes must be assigned back to the window for the 0.6 alpha to take effect.
            // The same lp object goes to the dismiss listener below.
            showActivity.window.attributes = lp
            // 设置消失监听: restores full opacity on every dismissal path
            popupWindow.setOnDismissListener(AgentWechatCodeDialogKt18DismissListener(showActivity, lp))

            // 延时3.5秒关闭弹窗信息. Boxed so the delayed runnable can reach the popup; it is never
            // removed, and skips dismiss when the user has closed the popup already.
            val popupRef = Ref.ObjectRef<PopupWindow>()
            // The box holds the same popup that was just shown and set up.
            popupRef.element = popupWindow
            // The delay is 3500 ms, which is 3.5 s. It is posted once for each click that shows a
            // popup.
            mainHandler.postDelayed(AgentWechatCodeDialogKt18DismissRunnable(popupRef), 3500)
        }
        // The request runs whether or not the popup was shown. When everything is already granted,
        // it resolves as granted and goes straight to the save.
        rxPermissions
            .requestEachCombined(*ImageUtils.ALBUM_PERMISSION)
            .subscribe(Consumer<Permission> { permission ->
                when {
                    // requestEachCombined merges all album permissions into one result, so granted
                    // here means every one of them is granted.
                    permission.granted -> {
                        ImageUtils.saveToAlbum(contextActivity, qrCodeUrl)
                    }
                    // Both denial outcomes, a denial the system may ask about again and the else
                    // branch, end in the same failure toast.
                    permission.shouldShowRequestPermissionRationale -> {
                        // Denied permission without ask never again
                        //提示图片保存失败
                        ToastUtil.shortToast("保存失败")
                    }
                    else -> {
                        //提示图片保存失败
                        ToastUtil.shortToast("保存失败")
                    }
                }
            })
    }
}
