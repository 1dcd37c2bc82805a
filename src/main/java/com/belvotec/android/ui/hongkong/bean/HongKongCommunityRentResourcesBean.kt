package com.belvotec.android.ui.hongkong.bean

/**
 * 香港同小区在租资源
 */
data class HongKongCommunityRentResourcesBean(val data: HongKongCommunityDetailDataBean) : HongKongCommunityBean()
