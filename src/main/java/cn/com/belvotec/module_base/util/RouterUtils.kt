/*
 * Decides whether opening an activity requires login by reading a boolean from its manifest
 * meta-data.
 */
package cn.com.belvotec.module_base.util

import android.app.Activity
import android.content.ComponentName
import android.content.pm.PackageManager

object RouterUtils {

    /**
     * 检查Activity是否需要登录。
     * AndroidManifest的activity中添加
     * <meta-data android:name="needLogin" android:value="true"/>
     * 即可实现该功能。默认为false。
     */
    fun isActivityNeedLogin(activity: Activity, componentName: ComponentName): Boolean {
        val packageManager = activity.packageManager
        // getActivityInfo throws NameNotFoundException when the component cannot be found.
        val activityInfo =
            packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA)
        // Without any meta-data, metaData is null, so that case gives false.
        return activityInfo.metaData?.getBoolean("needLogin", false) ?: false
    }
}
