package com.belvotec.android.ui.shortvideo.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 短视频-关注bean
 */
@Parcelize
data class ShortVideoFollowBean(
    var data: List<ShortVideoDataModel>,
    var count: Int
) : ShortVideoListModel(), Parcelable
