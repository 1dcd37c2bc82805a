package com.belvotec.android.ui.hongkong.bean

/**
 * 香港楼盘详情数据
 */
data class HongKongCommunityDetailBean(val data: HongKongCommunityDetailDataBean) : HongKongCommunityBean()
