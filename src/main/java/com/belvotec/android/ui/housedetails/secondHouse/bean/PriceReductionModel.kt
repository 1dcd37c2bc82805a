package com.belvotec.android.ui.housedetails.secondHouse.bean

/**
 * 降价提醒条件
 * Sent as JSON to the presenter; caseId and caseNum default to the shown house's id and number
 * when left empty. caseType "1" is a second-hand house.
 */
data class PriceReductionModel(
    val caseType: String = "1",
    val caseId: String? = null,
    val caseNum: String? = null
)
