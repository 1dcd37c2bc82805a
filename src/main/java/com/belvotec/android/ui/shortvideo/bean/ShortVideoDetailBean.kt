package com.belvotec.android.ui.shortvideo.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 短视频详情bean
 */
@Parcelize
data class ShortVideoDetailBean(
    val data: ShortVideoDataModel
) : ShortVideoListModel(),
    Parcelable
