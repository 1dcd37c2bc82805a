/*
 * Holds one estate's detail record as an immutable data class. Nearly every field is a String; the
 * exceptions are a HongKongSchool value and a list of IntervalBean entries.
 */
package com.belvotec.android.ui.hongkong.bean

/**
 * No property has a default and all are declared non-null, so a direct constructor call needs
 * every argument. Values such as longitude, latitude and minPrice are text and must be parsed
 * before numeric use.
 */
data class HongKongHouseDetailDataBean(
    val sellStatus: String,
    val estateId: String,
    val estateNameChi: String,
    val estateNameEng: String,
    val districtChi: String,
    val addressChi: String,
    val priFValue: String,
    val priSValue: String,
    val uarFValue: String,
    val uarSValue: String,
    val firstSaleDate: String,
    val MTM: String,
    val STU: String,
    val totalFlats: String,
    val YER: String,
    val ITT: String,
    val FLR: String,
    val CAR: String,
    val projectName: String,
    val DEV: String,
    val MCY: String,
    val MPR: String,
    val ARA: String,
    val ADD: String,
    val schoolNet: HongKongSchool,
    val HFT: String,
    val SAD: String,
    val SSH: String,
    val STM: String,
    val UTM: String,
    val interval: List<IntervalBean>,
    val firstPriceListDate: String,
    val keyDate: String,
    val longitude: String,
    val latitude: String,
    val logo: String,
    val minPrice: String
)
