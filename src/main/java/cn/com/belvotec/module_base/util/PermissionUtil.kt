package cn.com.belvotec.module_base.util

import android.os.Build

/**
 * 运行时权限判断
 */
object PermissionUtil {

    /**
     * Android 6.0 及以上需要运行时申请权限
     */
    @JvmStatic
    fun isVersionM(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
}
