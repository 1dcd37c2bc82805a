/*
 * Handles a long press on the QR code image by saving the image at the given path to the album
 * once album permissions are granted. If any of those permissions is still missing, it first shows
 * an explanation popup at the top of the window and dims the activity. It also schedules that
 * popup to close after 3.5 seconds, and closing it restores opacity through
 * WindowAlphaResetListener. The permission request runs in either case, and only a combined grant
 * triggers the save.
 */
package com.belvotec.android.ui.agent.dialog

import android.content.pm.PackageManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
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

internal class WechatCodeLongClickListener(
    val wechatCode: ImageView, private val wechatQrPath: String,
    private val context: FragmentActivity, private val wechatId: String
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val permissions = ImageUtils.ALBUM_PERMISSION
        val permissionsList = permissions.copyOf()
        val rxPermissions = RxPermissions(context)
        val handler = SafeMainHandler(context)
        // Starts true; the loop flips it to false if even one album permission is not granted, so
        // with two permissions and one denied the popup is still shown.
        var isPermission = true
        if (PermissionUtil.isVersionM()) {
            //Android 系统6.0以上特殊处理，需要激活权限
            for (permission in permissionsList) {
                if (ContextCompat.checkSelfPermission(
                        context,
                        permission
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    isPermission = false
                }
            }
        } else {
            isPermission = true
        }
        if (!isPermission) {
            //使用外部存储权限说明
            val ref = Ref.ObjectRef<PopupWindow>()
            val layout = LayoutInflater.from(context).inflate(R.layout.dialog_midland_permission, null)
            val title: TextView = layout.findViewById(R.id.dialog_title)
            title.text = "存储权限使用说明："
            val tip: TextView = layout.findViewById(R.id.dialog_tip)
            tip.text = "用于保存APP内图片"
            val popupWindow = PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent))
            popupWindow.isOutsideTouchable = true
            popupWindow.animationStyle = R.style.dialog_midland_permission_animation
            popupWindow.isFocusable = true
            popupWindow.showAtLocation(context.getWindow().decorView, Gravity.TOP, 0, 0)
            // The same params object is handed to the dismiss listener, which sets alpha back to 1
            // when the popup closes, whether by the timeout or an outside touch.
            val params = context.getWindow().attributes
            params.alpha = 0.6f
            context.getWindow().attributes = params
            popupWindow.setOnDismissListener(WindowAlphaResetListener(context, params))
            ref.element = popupWindow
            handler.postDelayed(PopupDismissRunnable(ref), 3500)
        }
        // Requests all permissions as one combined result that counts as granted only when every
        // permission is granted; both denial branches show the same failure toast.
        rxPermissions.requestEachCombined(*permissionsList)
            .subscribe(object : Consumer<Permission?> {
                override fun accept(permission: Permission?) {
                    if (permission!!.granted) {
                        // 用户已经同意该权限
                        ImageUtils.saveToAlbum(context, wechatQrPath)
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                        ToastUtil.shortToast("保存失败")
                    } else {
                        // 用户拒绝了该权限，并且选中『不再询问』
                        ToastUtil.shortToast("保存失败")
                    }
                }
            })
        // Returning false leaves the long press unconsumed.
        return false
    }
}
