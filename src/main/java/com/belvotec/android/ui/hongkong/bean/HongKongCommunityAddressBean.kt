/*
 * Address item in the community list; only name is non-null, while city, address and the map
 * fields may be absent.
 */
package com.belvotec.android.ui.hongkong.bean

data class HongKongCommunityAddressBean(
        val data: AddressData
) : HongKongCommunityBean() {
    data class AddressData(
            val cityName: String?,
            val address: String?,
            val name: String,
            val mapx: String?,
            val mapy: String?
    )
}
