/*
 * Saves the image at qrCodeUrl to the photo album on click, after a storage permission request. If
 * the check of ImageUtils.ALBUM_PERMISSION finds any permission missing, an explanation popup
 * appears at the top of dialogActivity and dims that window to 0.6 alpha. A runnable posted for
 * 3500 ms later closes the popup, and the dismiss listener brings alpha back to 1.0. The request
 * is made in every case, and its combined result decides between saving and a failure toast.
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
 * The popup and its dimming live on dialogActivity, while the permission check, request, handler
 * and save all use context.
 */
class SaveQrCodeDialogClickListener(private val dialogActivity:FragmentActivity,private val qrCodeUrl:String,private val context:FragmentActivity,private val name:String):View.OnClickListener{
    override fun onClick(v: View?) {
        val mActivity= context
        val permissionList = ImageUtils.ALBUM_PERMISSION
        val rxPermissions = RxPermissions(mActivity)
        val mainHandler = SafeMainHandler(mActivity)
        //权限
        var isGranted = true
        // The loop does not stop at the first missing permission, but any one of them sets
        // isGranted false; if isVersionM() is false, nothing is checked.
        if (PermissionUtil.isVersionM()) {
            for (permission in permissionList) {
                if (ContextCompat.checkSelfPermission(mActivity,permission) != PackageManager.PERMISSION_GRANTED) {
                    isGranted = false
                }
            }
        }else{
            isGranted = true
        }
        //没有权限时先展示权限使用说明
        if (!isGranted) {
            // The runnable reads the popup through this reference, which is filled before posting
            // so its !! is never applied to null.
            val popupWindowRef: Ref.ObjectRef<PopupWindow?> = Ref.ObjectRef()
            val view = LayoutInflater.from(dialogActivity)
                .inflate(R.layout.dialog_midland_permission, null)
            view.findViewById<TextView>(R.id.dialog_title).setText("存储权限使用说明：")
            view.findViewById<TextView>(R.id.dialog_tip).setText("用于保存APP内图片")
            val popupWindow =
                PopupWindow(
                    view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            popupWindow.setBackgroundDrawable(dialogActivity.resources.getDrawable(android.R.color.transparent))
            popupWindow.isOutsideTouchable = true
            popupWindow.animationStyle = R.style.dialog_midland_permission_animation
            popupWindow.isFocusable = true
            popupWindow.showAtLocation(dialogActivity.window.decorView, Gravity.TOP, 0, 0);
            // This LayoutParams object is shared with the dismiss listener, which resets the alpha
            // set here; each change only takes effect once window.attributes is reassigned.
            val params = dialogActivity.window.attributes

            params.alpha = 0.6f
            dialogActivity.window.attributes = params

            popupWindow.setOnDismissListener(SaveQrCodeDialogClickListenerDismissListener(dialogActivity,params))
            popupWindowRef.element = popupWindow

            // A popup already closed by an outside tap reports isShowing false when the 3500 ms
            // timer fires, so nothing happens.
            mainHandler.postDelayed(SaveQrCodeDialogClickListenerDismissRunnable(popupWindowRef),3500)
        }
        // One Permission comes back for the whole list and is granted only when all entries are;
        // if all were granted beforehand, the save happens at once without the popup.
        rxPermissions.requestEachCombined(*permissionList)
            .subscribe(object:Consumer<Permission>{
                override fun accept(permission: Permission) {
                    if (permission.granted) {
                        // 用户已经同意该权限
                        ImageUtils.saveToAlbum(context, qrCodeUrl.toString())
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的Dialog
                        //用户拒绝权限的相关操作
                        ToastUtil.shortToast("保存失败")
                    } else {
                        // 用户拒绝了该权限，并且选中『不再询问』
                        ToastUtil.shortToast("保存失败")
                    }
                }

            })
    }
}
