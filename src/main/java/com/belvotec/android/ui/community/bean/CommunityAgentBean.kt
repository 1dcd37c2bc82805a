/*
 * Wraps a mutable list of DataBean records in a BaseBean subclass; each record is a flat set of
 * string fields, two Int fields and a mutable label list.
 */
package com.belvotec.android.ui.community.bean

import cn.com.belvotec.module_base.bean.BaseBean

class CommunityAgentBean(
    val data: MutableList<DataBean>
) : BaseBean() {


    data class DataBean(
        val archiveId: Int,
        val userName: String,
        val userMobile: String,
        val userNo: String,
        val virtualPhone: String,
        val photoUrl: String,
        val licenseNo: String,
        val labels: MutableList<String>,
        val agentLicenseUrl: String,
        val takeCount: Int,
    )
}
