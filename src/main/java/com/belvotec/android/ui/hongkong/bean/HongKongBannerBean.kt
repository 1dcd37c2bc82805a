/*
 * Banner list response; each DataBean entry carries an id, photo URL, redirect URL and title.
 */
package com.belvotec.android.ui.hongkong.bean

import cn.com.belvotec.module_base.bean.BaseBean

class HongKongBannerBean(
    val data: List<DataBean>
) :
    BaseBean() {
    data class DataBean(
        val id: Int,
        val photoUrl: String,
        val redirectUrl: String,
        val title: String
    )
}
