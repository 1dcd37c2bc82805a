/*
 * Carries a chosen sort option (its list position, a value and a display text) as a Parcelable.
 * createFromParcel reads the int and then both strings in the order writeToParcel writes them, and
 * it fails with !! on a null string.
 */
package com.belvotec.android.widget.selectview.bean

import android.os.Parcel
import android.os.Parcelable

data class SortResultData(val position: Int, val sortValue: String, val sortText: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(position)
        parcel.writeString(sortValue)
        parcel.writeString(sortText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SortResultData> {
        override fun createFromParcel(source: Parcel): SortResultData {
            return SortResultData(source.readInt(), source.readString()!!, source.readString()!!)
        }

        override fun newArray(size: Int): Array<SortResultData?> {
            return arrayOfNulls(size)
        }
    }
}
