package com.belvotec.android.ui.shortvideo.bean

import cn.com.belvotec.module_base.bean.BaseBean

/**
 * 短视频-我关注的短视频列表bean
 */
data class ShortVideoFollowListBean(
    val data: List<ShortVideoDataModel>,
    val count: Int
) : BaseBean()
