/*
 * Response for the look-history request: a list of agent entries, each with contact IDs and a
 * status-change timestamp.
 */
package com.belvotec.android.ui.lookhistory.bean

import cn.com.belvotec.module_base.bean.BaseBean

class DaiKanListBean(val data: List<DataBean>) : BaseBean() {

    data class DataBean(
            val agentMobile: String,
            val agentName: String,
            val agentId: String,
            val agentIMID: String,
            val agentNeteaseImId: String,
            val statusChangeTime: Long
    )
}
