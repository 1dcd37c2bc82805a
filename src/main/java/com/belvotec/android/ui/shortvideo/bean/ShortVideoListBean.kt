package com.belvotec.android.ui.shortvideo.bean

import cn.com.belvotec.module_base.bean.BaseBean

/**
 * 短视频列表bean
 */
data class ShortVideoListBean(
    val data: List<ShortVideoDataModel>
) : BaseBean()
