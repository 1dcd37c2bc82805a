/*
 * Extends BaseBean with a list of DataBean records holding an id, menu name, icon, redirect URL
 * and title.
 */
package com.belvotec.android.ui.hongkong.bean

import cn.com.belvotec.module_base.bean.BaseBean

class HongKongMenuBean(val data: List<DataBean>) : BaseBean() {

    data class DataBean(
        val id: Int,
        val menuName: String,
        val menuIcon: String,
        val redirectUrl: String,
        val title: String
    )
}
