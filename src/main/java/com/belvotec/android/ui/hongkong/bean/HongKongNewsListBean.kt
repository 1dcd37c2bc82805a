/*
 * Extends BaseBean with a list of DataBean items, each holding title, id, path and type strings.
 */
package com.belvotec.android.ui.hongkong.bean

import cn.com.belvotec.module_base.bean.BaseBean

class HongKongNewsListBean(val data: List<DataBean>) : BaseBean() {


    data class DataBean(
        val title: String,
        val id: String,
        val path: String,
        val type: String
    )
}
