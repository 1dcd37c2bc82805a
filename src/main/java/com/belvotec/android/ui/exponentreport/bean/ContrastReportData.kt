/*
 * Carries one house's name, price and room readings as a Parcelable, so it can be written to a
 * Parcel and rebuilt from it. The Parcel constructor must read in exactly the order writeToParcel
 * writes: two strings, a room count, then each ChildData in turn. Any change to one side must be
 * mirrored on the other, or later fields come back shifted.
 */
package com.belvotec.android.ui.exponentreport.bean

import android.os.Parcel
import android.os.Parcelable

class ContrastReportData(
    val houseName: String?,
    val housePrice: String?,
    val child: ArrayList<ChildData>,
) : Parcelable {
    /**
     * Reads the count that writeToParcel put before the rooms, then that many ChildData. For
     * example, a written count of 3 leads to three createFromParcel calls.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        arrayListOf<ChildData>().also {
            val size = parcel.readInt()
            for (i in 0 until size) {
                it.add(ChildData.CREATOR.createFromParcel(parcel))
            }
        },
    )

    /**
     * Returns 0 because the object holds only strings and nested parcelables, with no file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(houseName)
        parcel.writeString(housePrice)
        // The size goes first so the reader knows how many rooms follow. Children are written
        // inline with flags 0, so the reader must call ChildData.CREATOR directly.
        parcel.writeInt(child.size)
        for (i in child) {
            i.writeToParcel(parcel, 0)
        }
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<ContrastReportData> {
        override fun createFromParcel(parcel: Parcel): ContrastReportData {
            return ContrastReportData(parcel)
        }

        override fun newArray(size: Int): Array<ContrastReportData?> {
            return arrayOfNulls(size)
        }
    }

    data class ChildData(
        val roomName: String?,
        val direction: String?,
        val voice: String?,
        val light: String?
    ) : Parcelable {

        /**
         * Reads the four nullable strings in the same order writeToParcel writes them.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        ) {
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(roomName)
            parcel.writeString(direction)
            parcel.writeString(voice)
            parcel.writeString(light)
        }

        companion object CREATOR : Parcelable.Creator<ChildData> {
            override fun createFromParcel(parcel: Parcel): ChildData {
                return ChildData(parcel)
            }

            override fun newArray(size: Int): Array<ChildData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
