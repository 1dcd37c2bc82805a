/*
 * Holds the relative path constant that SignDataApis uses for its GET request.
 */
package cn.com.belvotec.module_base.http.sign.net

/**
 *   fileName：SignDataUrls
 */
interface SignDataUrls {
    companion object {
        const val GET_SIGN_URL: String = "appconfig/sign"
    }
}
