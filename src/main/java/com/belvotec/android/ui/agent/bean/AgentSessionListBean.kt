/*
 * Models a session list response as a BaseBean subclass that wraps a list of read-only DataBean
 * records.
 */
package com.belvotec.android.ui.agent.bean

import cn.com.belvotec.module_base.bean.BaseBean

class AgentSessionListBean(
    val data: List<DataBean>
) : BaseBean() {
    /**
     * Because this is a data class, equality and hashing compare every field listed here.
     */
    data class DataBean(
        val fid: String,
        val fname: String,
        val fphoto: String,
        val displayname: String,
        val orgName: String,
        val mobile: String,
        val star: Int,
        val cityName: String,
        val neteaseAccid: String
    )
}
