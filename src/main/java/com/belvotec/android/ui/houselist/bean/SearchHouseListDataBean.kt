/*
 * Wraps a raw search API response as one sealed list entry.
 */
package com.belvotec.android.ui.houselist.bean

data class SearchHouseListDataBean(
    val data: HouseDataApiBean
) : SearchHouseListBean()
