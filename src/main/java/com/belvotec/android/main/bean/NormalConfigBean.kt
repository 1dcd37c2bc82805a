/*
 * Holds a BaseBean response whose data wraps a single nested configuration record of integer
 * status and check fields plus string user and time fields.
 */
package com.belvotec.android.main.bean

import cn.com.belvotec.module_base.bean.BaseBean

class NormalConfigBean(
    val data: DataBean
) : BaseBean() {
    data class DataBean(
        val agentWindowConfig: AgentWindowConfig
    )

    data class AgentWindowConfig(
        val configId: Int,
        val numStatus: Int,
        val secondsStatus: Int,
        val checkSecond: Int,
        val checkNum: Int,
        val userId: String,
        val utime: String
    )
}
