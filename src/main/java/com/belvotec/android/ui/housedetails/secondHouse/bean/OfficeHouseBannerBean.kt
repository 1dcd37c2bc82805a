/*
 * Holds a response whose data carries an id, a VR link with its source type, and separate lists of
 * image strings grouped by what they show, such as building outside, lobby, elevator, plan, inside
 * and landscape shots.
 */
package com.belvotec.android.ui.housedetails.secondHouse.bean

import cn.com.belvotec.module_base.bean.BaseBean

class OfficeHouseBannerBean(
    val data: DataBean
) : BaseBean() {

    data class DataBean(
        val id: String,
        val vrUrl: String,
        val vrSourceType: String,
        val buildingOutsideImages: List<String>,
        val buildinglobbyImages: List<String>,
        val elevatorImages: List<String>,
        val planImages: List<String>,
        val insideImages: List<String>,
        val landscapeImages: List<String>,
        val peripheralImages: List<String>,
        val otherPics: List<String>,
        val houseTypePics: List<String>,
        val communityPics: List<String>
    )

}
