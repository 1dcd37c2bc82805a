/*
 * Carries a map house search result: a rank, two lists of house counts per area with string
 * coordinates, and community results.
 */
package com.belvotec.android.ui.map.bean

import cn.com.belvotec.module_base.bean.BaseBean

class MapSearchHouseBean(
    val rank: Int,
    val result1: List<RegionAndAreaBean>,
    val result2: List<RegionAndAreaBean>,
    val result3: List<MapSearchHouseCommunityBean>
) : BaseBean() {
    data class RegionAndAreaBean(
        val houseCount: Int,
        val areaName: String,
        val mapy: String,
        val mapx: String
    )
}
