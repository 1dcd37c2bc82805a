/*
 * Describes one matching item as an int icon, a name and a gray flag, and makes it Parcelable by
 * writing those three values in a fixed order.
 */
package com.belvotec.android.ui.housedetails.secondHouse.bean

import android.os.Parcel
import android.os.Parcelable

data class RentHouseMatchingData (
    var icon: Int,
    var name: String,
    var isGray: Boolean,
) : Parcelable {
    /**
     * Reads values in the same order writeToParcel writes them, and swapping either side would put
     * values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeInt(icon)
        parcel.writeString(name)
        // The Boolean goes into the parcel as 1 for true and 0 for false, and the reader treats
        // any non-zero value as true.
        parcel.writeInt(if (isGray) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<RentHouseMatchingData> {

        override fun createFromParcel(parcel: Parcel): RentHouseMatchingData {
            return RentHouseMatchingData(parcel)
        }

        override fun newArray(size: Int): Array<RentHouseMatchingData?> {
            return arrayOfNulls(size)
        }

    }

}
