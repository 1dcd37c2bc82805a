/*
 * Wraps the gray-page response: a DataBean holding an integer grayStatus plus stime and etime
 * strings.
 */
package com.belvotec.android.ui.splash.bean

import cn.com.belvotec.module_base.bean.BaseBean

class GrayPageOpenTypeBean(
    val data: DataBean
) : BaseBean() {

    data class DataBean(
        val etime: String,
        val grayStatus: Int,
        val stime: String
    )
}
