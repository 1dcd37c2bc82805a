/*
 * Wraps a mutable list of entries with location, price, structure, finish time and image fields,
 * alongside whatever BaseBean itself carries.
 */
package com.belvotec.android.ui.community.bean

import cn.com.belvotec.module_base.bean.BaseBean

class GardenListBean(val data:MutableList<DataBean>) : BaseBean(){
    /**
     * Only collectionFlag and aerialUrl are var, so those two can be reassigned on an existing
     * entry; every other field stays fixed once built.
     */
    data class DataBean(
        val id: String,
        val fid: String,
        val nid: String,
        val spreadName: String,
        val areaName: String,
        val geographyName: String,
        val imgUrl: String,
        val houseStructure: String,
        val finishTime: String,
        val guidePrice: String,
        val perPrice: String,
        var collectionFlag: Boolean,
        var aerialUrl: String,
    )
}
