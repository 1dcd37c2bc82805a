package com.belvotec.android.ui.housedetails.secondHouse.bean

/**
 * description：浏览历史
 */

data class LookHistoryData(
        val title: String,
        var value: String
)
