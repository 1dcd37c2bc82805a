/*
 * Converts a house's name, price and child entries to and from a Parcel. writeToParcel writes the
 * two strings, then the child count, then each child through its own writeToParcel.
 * createFromParcel reads that same sequence back, so a two-child list becomes an int 2 followed by
 * two child records.
 */
package com.belvotec.android.ui.orientation.bean

import android.os.Parcel
import android.os.Parcelable

data class RoomDataBean constructor(
        var houseName: String,
        var housePrice: String,
        var child: List<ChildDataBean>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomDataBean> = Creator()
    }

    class Creator : Parcelable.Creator<RoomDataBean> {
        override fun createFromParcel(parcel: Parcel): RoomDataBean {
            val houseName = parcel.readString()
            val housePrice = parcel.readString()
            // Child entries are preceded by their count
            val len = parcel.readInt()
            val child = ArrayList<ChildDataBean>(len)
            // An empty list is written as count 0, so this loop adds nothing and the result has an
            // empty child list.
            for (i in 0 until len) child.add(ChildDataBean.CREATOR.createFromParcel(parcel))
            return RoomDataBean(houseName, housePrice, child)
        }

        override fun newArray(size: Int): Array<RoomDataBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(houseName)
        parcel.writeString(housePrice)
        parcel.writeInt(child.size)
        for (i in child) i.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
