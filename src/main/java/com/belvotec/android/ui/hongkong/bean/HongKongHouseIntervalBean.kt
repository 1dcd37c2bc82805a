/*
 * Holds a list of interval entries with their total count kept as text.
 */
package com.belvotec.android.ui.hongkong.bean

data class HongKongHouseIntervalBean(val data: List<IntervalBean>, val totalCount: String) : HongKongHouseBean()
