/*
 * Wraps a list of house listings as a detail item and parcels it as a count followed by each
 * listing's fields. createFromParcel reads the count, then calls the listing CREATOR that many
 * times.
 */
package com.belvotec.android.ui.housetype.bean

import android.os.Parcel
import android.os.Parcelable

data class HouseTypeOtherVillageHouse(
    val data : List<HouseTypeHouseListBean>
) : HouseTypeDetailBean(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(data.size)
        data.forEach {
            // Writing each listing's fields inline, with no class name, matches the reader. For
            // two listings the parcel holds 2, then 28 values for each listing.
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HouseTypeOtherVillageHouse> {
        override fun createFromParcel(parcel: Parcel): HouseTypeOtherVillageHouse {
            // items are written back to back after the count, without null markers
            var count = parcel.readInt()
            val list = ArrayList<HouseTypeHouseListBean>(count)
            while (count != 0) {
                list.add(HouseTypeHouseListBean.CREATOR.createFromParcel(parcel))
                count--
            }
            return HouseTypeOtherVillageHouse(list)
        }

        override fun newArray(size: Int): Array<HouseTypeOtherVillageHouse?> {
            return arrayOfNulls(size)
        }
    }
}
