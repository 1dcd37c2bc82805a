/*
 * Models a city's subway network: each line has a name and a list of its stations, with station
 * coordinates held as strings.
 */
package com.belvotec.android.ui.map.bean

import cn.com.belvotec.module_base.bean.BaseBean

class CitySubwayWithExtraBean(
    val line: List<LineBean>
) : BaseBean() {
    data class LineBean(
        val name: String,
        var items: List<ItemsBean>
    )

    data class ItemsBean(
        val stationName: String,
        val mapx: String,
        val mapy: String,
        val lineName: String,
        val solrCore: String,
        val lineId: String,
        val fid: String,
        val number: Int
    )
}
