/*
 * Holds the report endpoint path, relative to ImReportModel's base URL.
 */
package com.belvotec.android.ui.imreport.net

interface ImReportDataUrls {
    companion object {
        const val REPORT_SESSION_CONTENT_URL = "im/reportSessionContent"
    }
}
