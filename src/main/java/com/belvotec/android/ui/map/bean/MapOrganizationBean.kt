/*
 * Holds the organizations returned for the map, each with an id, name, address and X/Y position
 * stored as strings.
 */
package com.belvotec.android.ui.map.bean

import cn.com.belvotec.module_base.bean.BaseBean

/**
 * Description :地图上的分行列表接口返回对象
 */
class MapOrganizationBean(val data: List<DataBean>) : BaseBean() {
    data class DataBean(
        val organizationId: String,
        val organizationName: String,
        val positionX: String,
        val positionY: String,
        val organizationAddr: String
    )
}
