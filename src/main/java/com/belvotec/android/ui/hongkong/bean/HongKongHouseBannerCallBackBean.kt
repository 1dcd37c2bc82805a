/*
 * Models a banner response whose data groups five media lists, each item holding nullable URLs or
 * paths.
 */
package com.belvotec.android.ui.hongkong.bean

import cn.com.belvotec.module_base.bean.BaseBean

class HongKongHouseBannerCallBackBean(val data: DataBean) : BaseBean() {
    /**
     * The lists themselves are non-nullable; only the item fields may be null.
     */
    data class DataBean(
        val estateMaps: List<String>,
        val planImgs: List<PlanImg>,
        val videos: List<Video>,
        val vrList: List<VR>,
        val pictures: List<Picture>
    )

    data class PlanImg(val wan_doc_path: String?)

    data class Video(
        val vdFirstUrl: String?,
        val vdUrl: String?,
        val bSiteUrl: String?
    )

    /**
     * vr_link is the only var here, so it can be reassigned.
     */
    data class VR(
        val vr_thumbnail: String?,
        var vr_link: String?
    )

    data class Picture(val path: String?)
}
