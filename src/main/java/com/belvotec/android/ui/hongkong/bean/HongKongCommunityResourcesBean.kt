/*
 * Wraps community detail data as one subtype of HongKongCommunityBean.
 */
package com.belvotec.android.ui.hongkong.bean

data class HongKongCommunityResourcesBean(val data: HongKongCommunityDetailDataBean) :
    HongKongCommunityBean()
