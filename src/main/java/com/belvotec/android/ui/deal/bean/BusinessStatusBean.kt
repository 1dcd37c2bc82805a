/*
 * Extends BaseBean with a data list of entries, each holding an id, a business status, image and
 * link URLs, sort and display-second values, create and update times and two flag strings.
 */
package com.belvotec.android.ui.deal.bean

import cn.com.belvotec.module_base.bean.BaseBean

class BusinessStatusBean(val data: List<DataBean>) : BaseBean() {
    data class DataBean(
        val id: Int,
        val businessStatus: String,
        val imageUrl: String,
        val linkUrl: String,
        val sort: String,
        val displaySecond: String,
        val createTime: String,
        val updateTime: String,
        val deleted: String,
        val availabled: String
    )
}
