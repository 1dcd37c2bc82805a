/*
 * Holds a single nested Data record as one variant of the sealed CommunintyBean.
 */
package com.belvotec.android.ui.community.bean

data class CommunintyAddressBean(val data: Data) : CommunintyBean() {
    /**
     * cityName and address may be null; name, mapx, mapy and gardenId must be non-null strings.
     */
    data class Data(
        val cityName: String?,
        val address: String?,
        val name: String,
        val mapx: String,
        val mapy: String,
        val gardenId: String
    )
}
