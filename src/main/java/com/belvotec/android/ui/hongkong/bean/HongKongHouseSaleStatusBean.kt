/*
 * Wraps a single sale status record made of optional text fields.
 */
package com.belvotec.android.ui.hongkong.bean

data class HongKongHouseSaleStatusBean(val data: SaleStatusBean) : HongKongHouseBean() {

    /**
     * Any of the four fields may be null, so readers must handle each one missing.
     */
    data class SaleStatusBean(
        val sellStatus: String?,
        val firstPriceListDate: String?,
        val firstSaleDate: String?,
        val keyDate: String?
    )

}
