/*
 * Holds the relative request paths used in ExponentReportDataApis annotations, kept as
 * compile-time constants because annotation arguments must be constants.
 */
package com.belvotec.android.ui.exponentreport.net

/**
 *  指数报告相关网络URL
 */
interface ExponentReportDataUrls {

    companion object {
        const val GET_EXPONENT_REPORT_URL = "userHouseReport/list"
        const val DELETE_EXPONENT_REPORT_URL = "userHouseReport/delete"
        const val GET_HOUSE_MEASURE_REPORT_URL = "measureTools/list" // 房源测量列表
        const val DELETE_HOUSE_MEASURE_REPORT_URL = "measureTools/remove" // 删除房源测量报告

    }
}
