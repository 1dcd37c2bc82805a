/*
 * Holds a response made of a list of house records, each a flat, read-only set of text and numeric
 * listing fields, in a class that extends BaseBean.
 */
package com.belvotec.android.ui.map.bean

import cn.com.belvotec.module_base.bean.BaseBean

/**
 * The list is exposed as a read-only List, and nothing here filters or sorts it, so its order is
 * whatever the caller supplies.
 */
class MapGradenHouseBean(
    val data: List<MapGradenHouseData>
) : BaseBean() {

    /**
     * As a data class, two records are equal only when every declared property matches. All
     * properties are non-null, so a record cannot hold null for any field.
     */
    data class MapGradenHouseData(
        val nid: String,
        val solrCore: String,
        val cityCore: String,
        val gardenid: String,
        val pid: String,
        val gid: String,
        val gardenname: String,
        val advTitle: String,
        val bedroom: String,
        val livingroom: String,
        val bathroom: String,
        val buildArea: Int,
        val buildAreaDecimal: Double,
        val direction: String,
        val propertyType: String,
        val description: String,
        val price: Double,
        val rent: Int,
        val avgprice: Double,
        val preAreaName: String,
        val areaName: String,
        val houseAge: Int,
        val floorType: String,
        val firstPay: Double,
        val monthSupply: String,
        val totalfloor: String,
        val listingType: String,
        val decoration: String,
        val buildtime: String,
        val address: String,
        val saleNum: String,
        val rentNum: String,
        val fid: String,
        val imgPath: String,
        val useAge: String,
        val vrUrl: String,
        val guidePrice: String,
        val guideTotalPrice: String
    )

}
