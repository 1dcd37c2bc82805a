/*
 * Carries a house's address and map coordinates as one HongKongHouseBean case.
 */
package com.belvotec.android.ui.hongkong.bean

data class HongKongHouseAddressBean(val data: AddressData) : HongKongHouseBean() {
    /**
     * name is the only non-nullable field here.
     */
    data class AddressData(
        val cityName: String?,
        val address: String?,
        val name: String,
        /*经度*/
        val mapx: String?,
        /*纬度*/
        val mapy: String?
    )
}
