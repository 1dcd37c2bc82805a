/*
 * Holds the endpoint paths as const vals in a companion so that they are compile-time constants,
 * which the @POST annotations in ShortVideoApis require; the paths are relative and have no
 * leading slash.
 */
package com.belvotec.android.ui.shortvideo.net

interface ShortVideoUrls {
    companion object {
        const val GET_STATUS_LIST = "vedio/statusList"
        const val GET_VIDEO_LIST = "vedio/list"
        const val GET_ATTENTION_VIDEO_LIST = "vedio/attentionList"
        const val GET_NEW_HOUSE_VIDEO_LIST = "vedio/listByNewHouse"
        const val USER_ATTENTION_VEDIO = "vedio/userAttentionVedio"
        const val USER_CANCEL_ATTENTION_VEDIO = "vedio/cancelAttention"
        const val GET_SHARE_VIDEO = "appconfig/share_vedio"
    }
}
