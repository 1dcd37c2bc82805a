/*
 * Callback pair that reports whether a permission request succeeded or failed.
 */
package cn.com.belvotec.module_base.permission

interface PermissionsResultListener {
    //处理请求权限结果事件
    fun onPermissionsFailure()
    fun onPermissionsSuccessful()
}
