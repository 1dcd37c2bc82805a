/*
 * Models the query-condition response as a fixed tree: sale and rent each hold the same four
 * categories, and each category holds eight lists of one shared option record.
 */
package com.belvotec.android.main.bean

import cn.com.belvotec.module_base.bean.BaseBean

/**
 * 查询条件数据
 *
 */
class QueryDataBean(
    val data: DataBean,
) : BaseBean() {
    data class DataBean(
        val sale: HouseTypeBean,
        val rent: HouseTypeBean,
    )

    data class HouseTypeBean(
        val secondaryHouse: QueryType,
        val newHouse: QueryType,
        val shop: QueryType,
        val office: QueryType,
    )

    /**
     * All eight lists share the QueryData element type, so the lists differ only in which property
     * holds them.
     */
    data class QueryType(
        val buildTypeList: List<QueryData>,
        val houseStructList: List<QueryData>,
        val houseTypeList: List<QueryData>,
        val directionList: List<QueryData>,
        val houseAgeList: List<QueryData>,
        val floorList: List<QueryData>,
        val lightSpotList: List<QueryData>,
        val fitmentList: List<QueryData>
    )



    /**
     * One option record, used by every list in every category, with two integer fields and four
     * string fields.
     */
    data class QueryData(
        val id: Int,
        val cnMsg: String,
        val enMsg: String,
        val value: String,
        val type: String,
        val seq: Int,
    )
}
