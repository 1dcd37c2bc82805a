/*
 * Wraps a fixed list of region records, each with id, name, parent id and type strings, as a
 * BaseBean.
 */
package com.belvotec.android.ui.house.bean

import cn.com.belvotec.module_base.bean.BaseBean

/**
 *@Description 房源地区对象
 */
class CityRegionBean :BaseBean {
    val area: List<RegionData>

    constructor(area: List<RegionData>) {
        this.area = area
    }

    data class RegionData (var areaId: String,var areaName: String,var parentId: String,var areaType: String)
}
