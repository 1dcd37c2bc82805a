package com.belvotec.android.ui.housetype.bean

/**
 * 经纪人
 */
data class AgentListBean(
    val archiveId: Int,
    val userName: String,
    val userMobile: String,
    val userNo: String,
    val virtualPhone: String,
    val photoUrl: String,
    val licenseNo: String,
    val labels: List<String>,
    val agentLicenseUrl: String,
    val takeCount: Int
)
