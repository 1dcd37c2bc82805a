/*
 * Holds relative endpoint paths, resolved against the model's base URL.
 */
package com.belvotec.android.ui.splash.net

interface SplashScreenUrls {
    companion object {
        const val GET_GRAY_PAGE_OPEN_TYPE = "appconfig/getGrayPageOpenType"

    }
}
