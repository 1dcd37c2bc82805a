/*
 * Holds the header image URLs of a new-house detail page as a NewHouseBean that can travel in a
 * Parcel, writing only its one list of strings.
 */
package com.belvotec.android.ui.housedetails.newhouse.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 新盘详情 头图
 */
data class HouseDetailBannerBean(
    val data: List<String>
): NewHouseBean(), Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<HouseDetailBannerBean> {
            override fun createFromParcel(parcel: Parcel): HouseDetailBannerBean =
                HouseDetailBannerBean(
                    parcel.createStringArrayList()!!
                )

            override fun newArray(size: Int): Array<HouseDetailBannerBean?> =
                arrayOfNulls(size)
        }
    }
}
