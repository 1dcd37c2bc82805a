/*
 * Holds one second-hand listing's detail fields; as a data class, its equality, hashCode, toString
 * and copy come from every constructor property, so changing the var title also changes its hash.
 */
package com.belvotec.android.ui.housedetails.onlylook.bean

/**
 * Subclass of OnlyLookHouseRoomBean, so instances can go wherever that base type is expected.
 */
data class OnlyLookSecondHouseBean(
    val saleId: String,
    var title: String,
    val buildId: String,
    val saleArea: Double,
    val saleDirect: String,
    val saleFitment: String,
    val saleFloor: String,
    val saleFloors: String,
    val floorType:String,
    val saleType: String,
    val gradation: String,
    val saleLadder: Int,
    val finishDate: String,
    val buildDate: String,
    val buildRightYears: String,
    val saleUseage: String,
    val saleNature: String,
    val buildCount: String,
    val constractArea: String,
    val buildArea: String,
    val plotRatio: String,
    val greeningRate: String,
    val tagDescs: String,
    val gardenDesc: String,
    val buildAddCase: String,
    val traffic: String,
    val saleReg: Int
) : OnlyLookHouseRoomBean()
