/*
 * Models a response whose data holds up to three custom house-search records: one each for new
 * houses, second-hand rentals and second-hand sales.
 */
package com.belvotec.android.ui.diyhouse.bean

import android.os.Parcelable

import cn.com.belvotec.module_base.bean.BaseBean

import kotlinx.android.parcel.Parcelize

class DiyHouseBean(
    val data: DataBean
) : BaseBean() {
    @Parcelize
    data class DataBean(
        var newHouse: DiyBean?,
        var secondHouseRent: DiyBean?,
        var secondHouseSale: DiyBean?
    ) : Parcelable

    /**
     * Every field is a nullable String, ids and counts included; only isSubscribe is var, so the
     * subscription flag can change on an existing instance.
     */
    @Parcelize
    data class DiyBean(
        val customizeId: String?,
        val cityName: String?,
        val houseNum: String?,
        val priceRange: String?,
        val businessType: String?,
        val preAreaName: String?,
        val areaName: String?,
        val preAreaId: String?,
        val areaId: String?,
        val bedrooms: String?,
        val rentBedrooms: String?,
        val buildArea: String?,
        val tag: String?,
        val remarks: String?,
        val platform: String?,
        var isSubscribe: String?,
        val userId: String?,
        val mobile: String?,
        val status: String?,
        val createTime: String?,
        val updateTime: String?
    ) : Parcelable
}
