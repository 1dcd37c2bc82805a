/*
 * Pairs a display title with its value; both are non-null strings.
 */
package com.belvotec.android.ui.diyhouse.bean

data class DiyHouseConditionBean(
    val title: String,
    val value: String
)
