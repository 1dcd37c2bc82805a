/*
 * Carries the VR link fields and the per-room lists of picture strings for a second-hand house
 * banner, on top of BaseBean. Unlike the address bean, it is neither Parcelable nor a subclass of
 * the sealed SecondHandHouseBean.
 */
package com.belvotec.android.ui.housedetails.secondHouse.bean

import cn.com.belvotec.module_base.bean.BaseBean

class SecondHandHouseBannerBean(val data: DataBean) : BaseBean() {

    data class DataBean(
        val id: String,
        val vrUrl: String,
        val vrSourceType: String,
        val vrPics: String,
        val bathRoomImages: List<String>,
        val coatPics: List<String>,
        val bookRoomPics: List<String>,
        val livingRoomPics: List<String>,
        val diningRoomPics: List<String>,
        val cookRoomPics: List<String>,
        val washRoomPics: List<String>,
        val balconyPics: List<String>,
        val storageRoomPics: List<String>,
        val otherPics: List<String>,
        val houseTypePics: List<String>,
        val communityPics: List<String>
    )
}
