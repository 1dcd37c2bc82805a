package com.belvotec.android.ui.shortvideo.bean

import cn.com.belvotec.module_base.bean.BaseBean

/**
 * 短视频列表数据基类
 */
sealed class ShortVideoListModel : BaseBean()
