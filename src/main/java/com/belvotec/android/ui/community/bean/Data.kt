/*
 * Holds one community's details as an immutable value: mostly strings (including numeric-looking
 * values such as prices, ratios and counts), two string lists, a collection flag with its count,
 * and a list of MidlandNumBean entries.
 */
package com.belvotec.android.ui.community.bean

import com.belvotec.android.ui.housedetails.secondHouse.bean.MidlandNumBean

/**
 * Being a data class, equals, hashCode, toString, copy and componentN all use these 40 properties
 * in declaration order, so reordering parameters silently changes destructuring positions.
 */
data class Data(val id:String,
    val name:String,
    val registerName:String,
    val avgPrice:String,
    val buildTime:String,
    val cityName:String,
    val propertyTypes:String,
    val address:String,
    val developer:String,
    val gardenArea:String,
    val buildArea:String,
    val greenRatio:String,
    val plotRatio:String,
    val disposalDate:String,
    val buildingQuantity:String,
    val roomQuantity:String,
    val propertyCompany:String,
    val managementTel:String,
    val managementCharge:String,
    val gardenLightSpot:String,
    val inParkSpace:String,
    val inParkCost:String,
    val outParkSpace:String,
    val outParkCost:String,
    val year:String,
    val mapx:String,
    val mapy:String,
    val rentCount:String,
    val saleCount:String,
    val regName:String,
    val sectionName:String,
    val buildTypeName:String,
    val plotImage:List<String>,
    val unitfiImage:List<String>,
    val isCollection:Boolean,
    val collectionNum:Int,
    val vrUrl:String,
    val guidePrice:String,
    val aerialUrl:String,
    val midlandNumList: List<MidlandNumBean>
)
