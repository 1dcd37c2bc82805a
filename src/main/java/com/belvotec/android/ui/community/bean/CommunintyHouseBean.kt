/*
 * Models one community entry: its area names plus separate lists of sale and rent listings, with
 * each listing held in a Java-serializable record.
 */
package com.belvotec.android.ui.community.bean

import java.io.Serializable

/**
 * Only preAreaName and areaName are var and can be reassigned after construction, while data is
 * fixed. As a data class, its equals, hashCode and copy use just these three constructor
 * properties.
 */
data class CommunintyHouseBean(
    var preAreaName: String,
    var areaName: String,
    val data: Data
) : CommunintyBean() {
    /**
     * Sale and rent listings are kept in separate mutable lists. The count fields are plain
     * strings that default to empty when omitted, and nothing here ties them to sale.size or
     * rent.size, so they can disagree.
     */
    data class Data(
        val sale: MutableList<HourceSourceData>,
        val rent: MutableList<HourceSourceData>,
        var saleCount: String = "",   //售房数量
        var rentCount: String = ""    //租房数量
    )

    /**
     * Each listing implements java.io.Serializable, so it can be written with Java serialization.
     * Every field is a non-null String except buildAreaDecimal and price, which are Doubles, so
     * numeric text such as buildArea or avgprice must be parsed by callers.
     */
    data class HourceSourceData(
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
        val buildArea: String,
        val buildAreaDecimal: Double,
        val direction: String,
        val propertyType: String,
        val propertyTypeENG: String,
        val description: String,
        val price: Double,
        val rent: String,
        val avgrent: String,
        val avgprice: String,
        val preAreaName: String,
        val areaName: String,
        val houseAge: String,
        val floorType: String,
        val firstPay: String,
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
        val mapx: String,
        val mapy: String,
        val roomstructural: String,
        val developer: String,
        val shopWidth: String,
        val shopHight: String,
        val airCondiType: String,
        val shopLabel: String,
        val managementcharge: String,
        val officebuildlv: String,
        val carparknum: String,
        val finparkcost: String,
        val foutparkcost: String,
        val procuration: String,
        val number: String,
        val houseLinkUrl: String,
        val frentfacilities: String,
        val trafficNum: String,
        val hospitalNum: String,
        val noiseNum: String,
        val atmosphereNum: String,
        val bussnessNum: String,
        val eduNum: String,
        val increaseNum: String,
        val comfortNum: String,
        val happyNum: String,
        val propertyNum: String,
        val rentPayType: String,
        val isCollection: String,
        val isCollectionHouse: String,
        val salepersonid: String,
        val roompattern: String,
        val publishTime: String,
        val cityName: String,
        val vrUrl: String,
        val guidePrice: String,
        val guideTotalPrice: String,
        val priceShowType: String
    ) : Serializable
}
