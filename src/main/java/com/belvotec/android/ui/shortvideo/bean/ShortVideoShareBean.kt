/*
 * Share payload for one short video, carrying its id, WeChat link, title, image and description
 * inside a BaseBean.
 */
package com.belvotec.android.ui.shortvideo.bean

import cn.com.belvotec.module_base.bean.BaseBean

data class ShortVideoShareBean(
    val data : DataBean
) : BaseBean() {
    data class DataBean(
            val vedioId: Int,
            val weChatUrl: String,
            val title: String,
            val imgUrl: String,
            val description: String
    )
}
