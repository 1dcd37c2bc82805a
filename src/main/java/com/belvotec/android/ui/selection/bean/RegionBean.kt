/*
 * Wraps a list of region entries on top of BaseBean; each entry carries nullable id, name, parent
 * id and type strings, and the companion holds the type values.
 */
package com.belvotec.android.ui.selection.bean

import cn.com.belvotec.module_base.bean.BaseBean

class RegionBean (val data: List<CityRegionData>) : BaseBean() {
    data class CityRegionData(var areaId: String?,
                              var areaName: String?,
                              var parentId: String?,
                              var areaType: String?)

    companion object{
        //区域类型取值
        val GEOGRAPHY = "GEOGRAPHY"
        val REGION = "REGION"
    }
}
