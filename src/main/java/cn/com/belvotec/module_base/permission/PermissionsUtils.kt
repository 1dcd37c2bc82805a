/*
 * Requests a set of runtime permissions through RxPermissions. The single combined result goes to
 * a listener, a dialog or a fallback lambda.
 */
package cn.com.belvotec.module_base.permission

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.tbruyelle.rxpermissions2.RxPermissions

object PermissionsUtils {

    fun requestPermissions(
        activity: FragmentActivity,
        permissions: Array<String>,
        permissionsListener: PermissionsResultListener,
        dialogFragment: DialogFragment? = null,
        fragmentTag: String = "",
        method: (() -> (Unit))? = null
    ) {
        var rxPermissions = RxPermissions(activity)
        // requestEachCombined emits one Permission for the whole array. It is granted only if
        // every permission was granted.
        rxPermissions.requestEachCombined(*permissions)
            .subscribe {
                if (it.granted) {
                    permissionsListener.onPermissionsSuccessful()
                } else if (it.shouldShowRequestPermissionRationale) {
                    permissionsListener.onPermissionsFailure()
                } else {
                    // Denied without rationale: show the dialog if given, otherwise run the fallback
                    if (dialogFragment != null) {
                        dialogFragment.show(activity.supportFragmentManager, fragmentTag)
                    } else {
                        method?.invoke()
                    }
                }
            }
    }
}
