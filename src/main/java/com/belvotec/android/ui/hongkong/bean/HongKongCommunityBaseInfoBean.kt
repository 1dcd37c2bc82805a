package com.belvotec.android.ui.hongkong.bean

/**
 * 香港楼盘基础信息
 */
data class HongKongCommunityBaseInfoBean(val data: HongKongCommunityDetailDataBean): HongKongCommunityBean()
