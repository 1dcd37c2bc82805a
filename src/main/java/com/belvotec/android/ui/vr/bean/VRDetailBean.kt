/*
 * Models a VR detail record: the outer bean wraps one VRDetailData, which nests one AgentData.
 * These classes only hold values and have no behaviour beyond what Kotlin generates for data
 * classes.
 */
package com.belvotec.android.ui.vr.bean

import cn.com.belvotec.module_base.bean.BaseBean

/**
 * VRDetailBean is not a data class, so two instances are compared by identity rather than by their
 * data.
 */
class VRDetailBean constructor(
    val data: VRDetailData
): BaseBean() {

    data class VRDetailData(
        val vrUrl: String,
        val gardenName: String,
        val bedRoom: String,
        val livingRoom: String,
        val bathRoom: String,
        val agent: AgentData,
    )

    /**
     * Every field is a non-null String except isCollection, which is an Int.
     */
    data class AgentData(
        val pfid: String,
        val pfnumber: String,
        val pfname: String,
        val pfkorgid: String,
        val pfsex: String,
        val pfworkphone: String,
        val pfphone: String,
        val pfphoto: String,
        val pfworkyear: String,
        val orgfname: String,
        val orgfmapx: String,
        val orgfmapy: String,
        val orgfaddress: String,
        val job: String,
        val displayname: String,
        val familiarGardens: String,
        val imId: String,
        val neteaseImId: String,
        val idCode: String,
        val fansNum: String,
        val lookNum: String,
        val isCollection: Int,
        val star: String,
        val fkcontrolunitid: String,
        val areaId: String,
        val areaName: String,
        val cityName: String,
        val cityId: String,
        val licenseNo: String,
        val licenseName: String,
        val collectionTime: String
    )

}
