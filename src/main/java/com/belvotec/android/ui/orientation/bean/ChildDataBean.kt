/*
 * Holds one entry's layout, direction, voice, light, type and time, and converts it to and from an
 * Android Parcel. writeToParcel writes the five strings and then the long.
 * Creator.createFromParcel reads them back in exactly that order, so the two sequences must always
 * change together.
 */
package com.belvotec.android.ui.orientation.bean

import android.os.Parcel
import android.os.Parcelable

data class ChildDataBean constructor(
        var layout: String,

        var direction: String,

        var voice: String,
        var light: String,
        var type: String,
        var time: Long
) : Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android framework looks up by that
         * name when it rebuilds instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ChildDataBean> = Creator()
    }

    class Creator : Parcelable.Creator<ChildDataBean> {
        override fun createFromParcel(parcel: Parcel): ChildDataBean {
            return ChildDataBean(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong())
        }

        override fun newArray(size: Int): Array<ChildDataBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(layout)
        parcel.writeString(direction)
        parcel.writeString(voice)
        parcel.writeString(light)
        parcel.writeString(type)
        parcel.writeLong(time)
    }

    override fun describeContents(): Int {
        return 0
    }
}
