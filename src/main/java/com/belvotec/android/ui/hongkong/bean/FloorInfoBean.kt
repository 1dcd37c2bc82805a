package com.belvotec.android.ui.hongkong.bean

/**
 * 香港屋苑一座的楼层成交表（houseWeb/SZHKHouse/searchTradRecordByEid）
 * flatMin/flatMax give the floor range; buildingDataVos holds one row per floor, each with its
 * flats. Short rows are padded with empty flats (BuildingDatasDTO()) so the columns line up.
 */
data class FloorInfoBean(
    val flatMin: String?,
    val flatMax: String?,
    val buildingDataVos: List<BuildingDataVosDTO>?
) {
    data class BuildingDataVosDTO(
        val floor: String?,
        val buildingDatas: MutableList<BuildingDatasDTO>
    ) {
        /**
         * One flat of a floor. Areas and prices are given for Hong Kong (ft², HKD) and as
         * converted values (m², CNY).
         */
        data class BuildingDatasDTO(
            val flatName: String? = null,
            val netArea: String? = null,
            val floorArea: String? = null,
            val floorAreaHk: String? = null,
            val price: String? = null,
            val realPrice: String? = null,
            val realPriceHk: String? = null
        )
    }
}
