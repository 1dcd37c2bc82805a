/*
 * Holds a HouseTypeDataInfoDataBean payload and a buildId that can be reassigned after
 * construction, usable wherever a HouseTypeDetailBean is expected.
 */
package com.belvotec.android.ui.housetype.bean

data class HouseTypeDataInfoBean(
    val data: HouseTypeDataInfoDataBean,
    var buildId: String
) : HouseTypeDetailBean()
