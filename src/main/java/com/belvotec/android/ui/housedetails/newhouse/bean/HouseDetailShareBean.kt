/*
 * Holds one nested DataBean of nine non-null strings (ids, area name, several URLs, title, image
 * URL and description) under a BaseBean subclass, with no logic of its own.
 */
package com.belvotec.android.ui.housedetails.newhouse.bean

import cn.com.belvotec.module_base.bean.BaseBean

class HouseDetailShareBean(val data: DataBean) : BaseBean() {
    data class DataBean(val nid: String,
                        val fid: String,
                        val areaName: String,
                        val weChatUrl: String,
                        val houseLinkUrl: String,
                        val title: String,
                        val imgUrl: String,
                        val description: String,
                        val wxGenerateUrl: String)
}
