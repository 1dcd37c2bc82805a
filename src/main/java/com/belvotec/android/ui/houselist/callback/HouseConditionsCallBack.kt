/*
 * Hands a possibly null search request map to a handler; the flag defaults to false.
 */
package com.belvotec.android.ui.houselist.callback

interface HouseConditionsCallBack {
    /**
     * 點擊搜索按鈕搜索數據
     * isPreShowExpoint是否需要加載認領樓盤優惠
     */
    fun onRequestClick(requestMap: HashMap<String, String>?, isPreShowExpoint: Boolean = false)
}
