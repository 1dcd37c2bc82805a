/*
 * Holds the chart-statistics path as a constant, the same path that the GET annotation in the
 * statistics API uses.
 */
package com.belvotec.android.ui.house.net

interface MineSaleRentHouseDataUrls {
    companion object {
        const val ECHARTS_URL = "house_sale_statistic/echarts"
    }
}
