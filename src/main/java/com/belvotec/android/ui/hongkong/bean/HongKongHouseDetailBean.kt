/*
 * House-detail case of HongKongHouseBean; shares its payload type with HongKongHouseInfoValueBean.
 */
package com.belvotec.android.ui.hongkong.bean

data class HongKongHouseDetailBean(val data: HongKongHouseDetailDataBean) : HongKongHouseBean()
