/*
 * Holds the relative endpoint paths used by the Retrofit annotations in MyBookingDataApis. They
 * are const vals in a companion object because annotation arguments must be compile-time
 * constants.
 */
package com.belvotec.android.ui.mybooking.net

interface MyBookingDataUrls {
    companion object {
        /**
         * With no leading slash, Retrofit appends each path to the base URL's path instead of
         * replacing that path.
         */
        const val COMMENT_EVALUATION_URL = "userreservation/comment"//发布评价
        const val GET_MYBOOKING_LIST_URL = "userreservation/list"//获取我的预约列表
        const val GET_RESERVATION_SERVICE_LIST_URL = "userMLManager/list"//获取预约服务列表
        const val CANCEL_BOOKING_URL = "userreservation/cancel"//取消预约
        const val VIDEO_LOOKED_URL = "userreservation/videoLooked"//标记预约视频已看
        const val CANCEL_RESERVATION_SERVICE_URL = "userMLManager/cancel"//取消预约服务 接口
        const val GET_HOUSE_BASE_MAP_BY_ID_URL = "userreservation/getHouseBaseMapById"//获取预约房源详细信息

    }
}
