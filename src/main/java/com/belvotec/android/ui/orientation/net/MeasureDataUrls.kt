/*
 * Holds the relative save path, which Retrofit resolves against the model's base URL.
 */
package com.belvotec.android.ui.orientation.net

interface MeasureDataUrls {
    companion object {
        // 保存生成报告
        const val MEASURE_SAVE = "measureTools/save"
    }
}
