/*
 * Holds four nullable text fields, carried as the data of OnlyLookHouseCharacteristicBean.
 */
package com.belvotec.android.ui.housedetails.onlylook.bean

data class OnlyLookCharacteristicBean(
    val tagDescs: String?,
    val gardenDesc: String?,
    val buildAddCase: String?,
    val traffic: String?
)
