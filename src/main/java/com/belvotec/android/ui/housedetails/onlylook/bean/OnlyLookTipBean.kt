/*
 * Wraps one tip string as an OnlyLookHouseBean; two tips are equal when their strings are equal.
 */
package com.belvotec.android.ui.housedetails.onlylook.bean

data class OnlyLookTipBean(
    val str: String
) : OnlyLookHouseBean()
