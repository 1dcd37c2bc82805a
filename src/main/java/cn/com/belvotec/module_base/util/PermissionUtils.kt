/*
 * Extension functions on FragmentActivity that ask for runtime permissions through RxPermissions
 * and pass the outcome to caller-supplied callbacks. The two combined variants turn one merged
 * result for all permissions into three outcomes: granted, denied but askable again, or denied
 * with no rationale. The first of these also checks the current grants beforehand and, when any is
 * missing, shows the caller's explanation popup and closes it after 3.5 seconds. requestPermission
 * reduces the request to a single yes or no.
 */
package cn.com.belvotec.module_base.util

import android.content.pm.PackageManager
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * 将每个权限的回调都列了出来
 * 先检查所有权限，如果有未允许的，就弹出权限说明弹窗，3.5秒后自动关闭
 */
fun FragmentActivity.requestEachCombinedPermission(
    vararg permissions: String,
    onShowPermissionDialog: () -> PopupWindow,
    onGranted: () -> Unit,
    onDefined: () -> Unit,
    onSettingOrDefined: () -> Unit
) {
    val rxPermissions = RxPermissions(this)
    val handler = SafeMainHandler(this)
    var allGranted = true
    // The pre-check runs only when PermissionUtil.isVersionM() returns true; otherwise allGranted
    // stays true and no popup is shown.
    if (PermissionUtil.isVersionM()) {
        permissions.forEach {
            if (ContextCompat.checkSelfPermission(
                    this,
                    it
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                allGranted = false
            }
        }
    }
    if ( !allGranted){
        // The popup is built and shown before the request starts, and the delayed task dismisses
        // it only if it is still showing, so an early manual dismiss is harmless.
        val dialog = onShowPermissionDialog()
        handler.postDelayed({
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }, 3500)
    }
    // requestEachCombined emits one merged result: granted only if every permission is granted,
    // and rationale set if any denied permission may still be asked again.
    rxPermissions.requestEachCombined(*permissions)
        .subscribe { permission ->
            when {
                permission.granted -> {
                    onGranted()
                }
                // Checked after granted, so it only matches a denial the user can still be asked
                // about again; the else branch is a denial with no rationale, where only the
                // system settings can grant it.
                permission.shouldShowRequestPermissionRationale -> {
                    onDefined()
                }
                else -> {
                    //设置和拒绝同一个回调
                    onSettingOrDefined()
                }
            }
        }
}

/**
 * 设置和拒绝同一个回调
 */
fun FragmentActivity.requestEachCombinedPermission(
    vararg permissions: String,
    onGranted: () -> Unit,
    onDefined: () -> Unit,
    onSettingOrDefined: () -> Unit
) {
    val rxPermissions = RxPermissions(this)
    rxPermissions.requestEachCombined(*permissions)
        .subscribe { permission ->
            when {
                permission.granted -> {
                    onGranted()
                }
                permission.shouldShowRequestPermissionRationale -> {
                    onDefined()
                }
                else -> {
                    //设置和拒绝同一个回调
                    onSettingOrDefined()
                }
            }
        }
}

fun FragmentActivity.requestPermission(
    vararg permissions: String,
    onGranted: () -> Unit,
    onDefined: () -> Unit
) {
    // request emits a single Boolean that is true only when every listed permission is granted.
    RxPermissions(this).request(*permissions)
        .subscribe { granted ->
            if (granted) {
                onGranted()
            } else {
                onDefined()
            }
        }
}
