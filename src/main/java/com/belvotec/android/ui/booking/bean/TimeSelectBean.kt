/*
 * One selectable day entry, holding its two display texts and its value string.
 */
package com.belvotec.android.ui.booking.bean

data class TimeSelectBean(
    val dayAndMonth: CharSequence,
    val dayOnWeek: String,
    val value: String
)
