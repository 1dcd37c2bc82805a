/*
 * Holds the relative request paths used by AdvertisementApis annotations. They are compile-time
 * constants, so they can be used inside annotation arguments.
 */
package com.belvotec.android.ui.advertisement.net

/**
 * @Description: 广告
 */
interface AdvertisementUrls {

    companion object {

        /**
         * 获取广告列表
         */
        const val GET_AD_LIST_DATA = "appconfig/ad"


        /**
         * 调用此接口用于统计
         */
        const val VISIT_STATISTIC = "appconfig/ad/visitStatistic"

        /**
         * 停留时长
         */
        const val UPDATE_STATISTIC = "appconfig/ad/updateStatistic"

    }
}
