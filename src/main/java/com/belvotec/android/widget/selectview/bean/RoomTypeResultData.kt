/*
 * Carries one room-type choice, made up of a header position, a value and a display string, so it
 * can pass across Android Parcel boundaries.
 */
package com.belvotec.android.widget.selectview.bean

import android.os.Parcel
import android.os.Parcelable

data class RoomTypeResultData(
        val position: Int,  // 头部数据位置
        val roomTypeValue: String,  // 房型对应的value
        val roomType: String // 房型
): Parcelable {
        override fun describeContents() = 0
        /**
         * Writes the int first and then the two strings, so createFromParcel must read them in
         * this same order or the fields shift.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(position)
                parcel.writeString(roomTypeValue)
                parcel.writeString(roomType)
        }
        companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<RoomTypeResultData> {
                        // Reads the position, then the value, then the type, mirroring
                        // writeToParcel.
                        override fun createFromParcel(parcel: Parcel) = RoomTypeResultData(parcel.readInt(), parcel.readString(), parcel.readString())
                        override fun newArray(size: Int) = arrayOfNulls<RoomTypeResultData>(size)
                }
        }
}
