/*
 * Wraps the login welcome payload in a BaseBean response; DataBean carries the welcome content,
 * image URL, type, and start and end times and dates.
 */
package com.belvotec.android.ui.user.bean

import cn.com.belvotec.module_base.bean.BaseBean

class LoginWelcomeDataBean(val data: DataBean) : BaseBean() {
    data class DataBean(
        val deleted: Any,
        val updateTime: String,
        val createTime: String,
        val content: String,
        var imgUrl: String,
        var type: String,
        var endTime: Int,
        var startTime: Int,
        var endDate: String,
        var startDate: String,
        var id: Int,
    )
}
