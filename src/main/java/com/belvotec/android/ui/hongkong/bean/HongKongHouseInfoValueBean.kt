/*
 * Info-value case of HongKongHouseBean, carrying the same detail payload type.
 */
package com.belvotec.android.ui.hongkong.bean

data class HongKongHouseInfoValueBean(val data: HongKongHouseDetailDataBean) : HongKongHouseBean()
