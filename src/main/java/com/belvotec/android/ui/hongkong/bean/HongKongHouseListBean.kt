/*
 * Models a list of house entries, each a flat record of text fields and four media flags, with no
 * parsing or checking of values.
 */
package com.belvotec.android.ui.hongkong.bean

import cn.com.belvotec.module_base.bean.BaseBean

/**
 * Extends BaseBean directly, unlike the beans in this package that extend HongKongHouseBean.
 */
class HongKongHouseListBean(val data: List<DataBean>) : BaseBean() {

    /**
     * Prices, room ranges and sizes stay Strings, so numeric sorting or comparison needs
     * conversion by the caller.
     */
    data class DataBean(
        val fhid: String,
        val addressChi: String,
        val addressEng: String,
        val roomMin: String,
        val roomMax: String,
        val uarfValue: String,
        val uarsValue: String,
        val uarUnit: String,
        val estateNameChi: String,
        val estateNameEng: String,
        val districtChi: String,
        val prifValue: String,
        val prisValue: String,
        val priUnit: String,
        val minPrice: String,
        val hasVideo: Boolean,
        val logo: String,
        val hasPhoto: Boolean,
        val hasVr: Boolean,
        val hasAerialPhoto: Boolean,
        val estateId: String
    )

}
