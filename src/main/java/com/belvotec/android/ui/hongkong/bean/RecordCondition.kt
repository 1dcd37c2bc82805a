package com.belvotec.android.ui.hongkong.bean

/**
 * 香港屋苑成交记录筛选条件：一期（phase）及其座数（buildVos）
 * (houseWeb/SZHKHouse/searchTradRecordCondition). The floor picker reads it through getters after
 * a Gson round trip.
 */
data class RecordCondition(
    val phaseId: String,
    val phaseName: String,
    val buildVos: List<BuildVosDTO>
) {
    data class BuildVosDTO(
        val buildingId: String,
        val buildingName: String
    )
}
