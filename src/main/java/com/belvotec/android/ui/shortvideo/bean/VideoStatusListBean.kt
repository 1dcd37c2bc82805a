/*
 * BaseBean response holding a list of status entries, each with a nullable id, name, icon fields,
 * orderNum, status, vedioNum and ctime.
 */
package com.belvotec.android.ui.shortvideo.bean

import cn.com.belvotec.module_base.bean.BaseBean

data class VideoStatusListBean(val data: List<DataBean>) : BaseBean() {
    data class DataBean(
        val id: Int?,
        val name: String,
        val icon: String,
        val iconUse: Int,
        val orderNum: Int,
        val status: Int,
        val vedioNum: Int,
        val ctime: String
    )
}
