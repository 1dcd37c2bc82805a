/*
 * Callback for the page's header tab, passing one Boolean on change.
 */
package com.belvotec.android.ui.themeHouse.callback

interface ThemeHouseTabCallBack {
    /**
     * 点击 主题看房 页面中的头部tab
     */
    fun onTabChange(isWith: Boolean)
}
