/*
 * Wraps a banner response that holds two lists, one for the top banner and one for the middle
 * banner, both with the same entry shape.
 */
package com.belvotec.android.ui.navigation.bean

import cn.com.belvotec.module_base.bean.BaseBean

class HomeBannerBean(val data: HomeBannerData) : BaseBean() {
    data class HomeBannerData(val topBanner: List<BannerData>, val midBanner: List<BannerData>)

    /**
     * Only needMobile is a var, so it is the one field that can change after construction.
     */
    data class BannerData(val id: Int,
                          val img: String,
                          val platform: String,
                          val type: Int,
                          val status: Int,
                          val cityId: String,
                          val cityName: String,
                          val url: String,
                          val sort: Int, var needMobile: Int)
}
