/*
 * Bundles a garden's names, its area names and its sale and rent listings into a Parcelable.
 * writeToParcel writes the four strings, then each list as a size followed by its items. The
 * parcel constructor reads them back in that order, so the two methods must change together.
 */
package com.belvotec.android.ui.housedetails.secondHouse.bean

import android.os.Parcel
import android.os.Parcelable

data class CommunityHouseBean(
    var gardenName: String,   //屋苑名称
    var gardenId: String,     //屋苑ID
    var preAreaName: String?, //父级区域名称
    var areaName: String?,    //当前区域名称
    val sale: List<SecondHouseBean>,
    val rent: List<SecondHouseBean>
) : Parcelable {
    /**
     * A null garden name or ID becomes an empty string, while both area names stay nullable.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        mutableListOf<SecondHouseBean>().apply {
            // A count of 0 gives the empty range 1..0, so no item is read.
            for (i in 1..parcel.readInt()) {
                add(SecondHouseBean.CREATOR.createFromParcel(parcel))
            }
        },
        mutableListOf<SecondHouseBean>().apply {
            for (i in 1..parcel.readInt()) {
                add(SecondHouseBean.CREATOR.createFromParcel(parcel))
            }
        }
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gardenName)
        parcel.writeString(gardenId)
        parcel.writeString(preAreaName)
        parcel.writeString(areaName)
        parcel.writeInt(sale.size)
        // Items are written with no class header, so reading has to go through
        // SecondHouseBean.CREATOR directly.
        sale.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(rent.size)
        rent.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommunityHouseBean> {
        override fun createFromParcel(parcel: Parcel): CommunityHouseBean {
            return CommunityHouseBean(parcel)
        }

        override fun newArray(size: Int): Array<CommunityHouseBean?> {
            return arrayOfNulls(size)
        }
    }
}
