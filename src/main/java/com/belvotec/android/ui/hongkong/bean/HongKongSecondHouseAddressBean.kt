/*
 * Holds one location for this variant; only name is non-null, and the map coordinates come as
 * nullable strings.
 */
package com.belvotec.android.ui.hongkong.bean

data class HongKongSecondHouseAddressBean(
    val data: AddressData
) : HongKongSecondHouseBean() {

    data class AddressData(
        val cityName: String?,
        val address: String?,
        val name: String,
        val mapx: String?,
        val mapy: String?
    )
}
