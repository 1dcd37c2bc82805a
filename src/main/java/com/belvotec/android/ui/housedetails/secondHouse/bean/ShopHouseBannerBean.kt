/*
 * Holds a house's banner media as one DataBean: an id, a VR link with its source type, and
 * separate string lists for each picture group. It extends BaseBean and is not Parcelable.
 */
package com.belvotec.android.ui.housedetails.secondHouse.bean

import cn.com.belvotec.module_base.bean.BaseBean

class ShopHouseBannerBean (val data: DataBean): BaseBean(){
    data class DataBean(
        val id: String,
        val vrUrl: String,
        val vrSourceType: String,
        val outSideImages: List<String>,
        val planImages: List<String>,
        val insideImages: List<String>,
        val peripheralImages: List<String>,
        val otherPics: List<String>,
        val houseTypePics: List<String>,
        val communityPics: List<String>,
    )
}
