/*
 * Wraps a single nested data object of sharing details for a community, alongside whatever
 * BaseBean itself carries.
 */
package com.belvotec.android.ui.community.bean

import cn.com.belvotec.module_base.bean.BaseBean

data class CommunityShareBean(val data:DataBean): BaseBean() {

    data class DataBean(
        val communityId: String,
        val weChatUrl: String,
        val title: String,
        val imgUrl: String,
        val description: String,
        val shareUrlDes: String,
    )
}
