/*
 * On long press, checks the album permissions against context, shows a notice popup and dims
 * context's window if any is missing, then requests the permissions and saves the image at
 * wechatQrPath once granted. The popup gets a PermissionPopupDismissListener10 built from context
 * and the dimmed params, and a PermissionPopupDismissRunnable10, posted with a 3500 ms delay,
 * receives the Ref holding it. The request does not wait for the popup and runs on every long
 * press.
 */
package com.belvotec.android.ui.agent.dialog

import android.content.pm.PackageManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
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

class WechatQrLongClickListener10(
    val wechatCode:ImageView,
    val wechatQrPath:String,
    val context:FragmentActivity,
    val wechatId:String
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        val permission = ImageUtils.ALBUM_PERMISSION
        val rxPermission = RxPermissions(context)
        val handler = SafeMainHandler(context)
        var bPermission = true
        //版本判断
        if (PermissionUtil.isVersionM()) {
            for (per in permission) {
                if (ContextCompat.checkSelfPermission(context, per) != PackageManager.PERMISSION_GRANTED) {
                    // Any one ungranted permission clears the flag for good; later granted entries
                    // leave it false.
                    bPermission = false
                }
            }
        }
        if (!bPermission) {
            val popupRef = Ref.ObjectRef<PopupWindow>()
            val permissionPopup: PopupWindow
            val item = LayoutInflater.from(context).inflate(R.layout.dialog_midland_permission, null)
            item.findViewById<TextView>(R.id.dialog_title).text = "存储权限使用说明："
            item.findViewById<TextView>(R.id.dialog_tip).text = "用于保存APP内图片"
            permissionPopup = PopupWindow(item, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            permissionPopup.setBackgroundDrawable(context.resources.getDrawable(android.R.color.transparent))
            // A touch outside closes the popup because a background drawable is set; focusable
            // lets back close it too.
            permissionPopup.isOutsideTouchable = true
            permissionPopup.setAnimationStyle(R.style.dialog_midland_permission_animation)
            permissionPopup.isFocusable = true
            permissionPopup.showAtLocation(context.window.decorView, Gravity.TOP, 0, 0)
            val params = context.window.attributes
            // params is the window's own attribute object, later handed to the dismiss listener;
            // reassigning it applies the dimming.
            params.alpha = 0.6f
            context.window.attributes = params
            permissionPopup.setOnDismissListener(
                PermissionPopupDismissListener10(
                    context,
                    params
                )
            )
            // Must be set before the delayed runnable reads element.
            popupRef.element = permissionPopup
            handler.postDelayed(
                PermissionPopupDismissRunnable10(
                    popupRef
                ), 3500
            )
        }
        // One combined Permission comes back for the whole array, granted only if all entries are.
        rxPermission.requestEachCombined(
            *permission
        ).subscribe(Consumer<Permission> { permission ->
            if (permission.granted) {
                ImageUtils.saveToAlbum(context,wechatQrPath)
            } else if (permission.shouldShowRequestPermissionRationale) {
                ToastUtil.shortToast("保存失败")
            } else {
                ToastUtil.shortToast("保存失败")
            }
        })
        // The long press is reported as unhandled, so the view may still deliver a normal click on
        // release.
        return false
    }
}
