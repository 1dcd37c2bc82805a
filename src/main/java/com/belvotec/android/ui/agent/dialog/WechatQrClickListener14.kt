/*
 * Checks the album permissions, shows a notice popup if any is missing, then requests them and
 * saves the image once the combined result is granted. The popup dims dialogActivity's window, and
 * PermissionPopupDismissListener14 sets alpha back to 1 when it closes, whether the user closes it
 * or PermissionPopupDismissRunnable14 does after 3500 ms. The popup never blocks the request: the
 * request runs on every click, with or without the popup.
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

/**
 * Click handler saving the image at qrCodeUrl; the popup and dimming use
 * dialogActivity, the permission request and save use context.
 */
class WechatQrClickListener14(val dialogActivity: FragmentActivity,
                            val qrCodeUrl:String,
                            val context:FragmentActivity,
                            val name:String) : View.OnClickListener{
    override fun onClick(v: View?) {
        val permission = ImageUtils.ALBUM_PERMISSION
        val rxPermission = RxPermissions(context)
        val handler = SafeMainHandler(context)
        var bPermission = true
        //版本判断
        if (PermissionUtil.isVersionM()) {
            for (per in permission) {
                // One missing permission is enough to clear bPermission; the loop goes on but
                // never sets it back to true.
                if (ContextCompat.checkSelfPermission(context, per) != PackageManager.PERMISSION_GRANTED) {
                    bPermission = false
                }
            }
        }
        if (!bPermission) {
            val popupRef = Ref.ObjectRef<PopupWindow>()
            val permissionPopup: PopupWindow
            val item = LayoutInflater.from(dialogActivity).inflate(R.layout.dialog_midland_permission, null)
            item.findViewById<TextView>(R.id.dialog_title).text = "存储权限使用说明："
            item.findViewById<TextView>(R.id.dialog_tip).text = "用于保存APP内图片"
            permissionPopup = PopupWindow(item, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            permissionPopup.setBackgroundDrawable(dialogActivity.resources.getDrawable(android.R.color.transparent))
            // With a background drawable set, a touch outside closes the popup; being focusable
            // also lets the back key close it.
            permissionPopup.isOutsideTouchable = true
            permissionPopup.setAnimationStyle(R.style.dialog_midland_permission_animation)
            permissionPopup.isFocusable = true
            permissionPopup.showAtLocation(dialogActivity.window.decorView, Gravity.TOP, 0, 0)
            val params = dialogActivity.window.attributes
            // Dims dialogActivity's window; PermissionPopupDismissListener14 restores
            // it on the same activity.
            params.alpha = 0.6f
            dialogActivity.window.attributes = params
            permissionPopup.setOnDismissListener(PermissionPopupDismissListener14(dialogActivity, params))
            // Filled in before the delayed runnable is posted, because its run reads element.
            popupRef.element = permissionPopup
            // Closes the popup after 3500 ms if it is still open, which also restores the window
            // alpha through the dismiss listener.
            handler.postDelayed(
                PermissionPopupDismissRunnable14(
                    popupRef
                ), 3500
            )
        }
        // requestEachCombined reduces all requested permissions to one Permission result, granted
        // only when every one is granted, so the save runs at most once per result.
        rxPermission.requestEachCombined(
            *permission
        ).subscribe(Consumer<Permission> { permission ->
            if (permission.granted) {
                ImageUtils.saveToAlbum(context,qrCodeUrl)
            } else if (permission.shouldShowRequestPermissionRationale) {
                ToastUtil.shortToast("保存失败")
            } else {
                ToastUtil.shortToast("保存失败")
            }
        })
    }
}
