/*
 * Holds relative endpoint paths, resolved against the model's base URL.
 */
package com.belvotec.android.ui.setting.net

interface SettingDataUrls {
    companion object{
        const val LOGOUT_URL = "login/logout"
    }
}
