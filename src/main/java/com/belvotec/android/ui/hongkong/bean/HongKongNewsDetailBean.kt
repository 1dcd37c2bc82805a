/*
 * Extends BaseBean with one DataBean holding a title and a content string.
 */
package com.belvotec.android.ui.hongkong.bean

import cn.com.belvotec.module_base.bean.BaseBean

class HongKongNewsDetailBean(val data: DataBean) : BaseBean() {


    data class DataBean(
        val title: String,
        val content: String
    )
}
