/*
 * Wraps an OnlyLookCharacteristicBean so it can appear as an adapter row.
 */
package com.belvotec.android.ui.housedetails.onlylook.bean

data class OnlyLookHouseCharacteristicBean(val data: OnlyLookCharacteristicBean) : OnlyLookHouseBean() {
}
