/*
 * Carries one record of six ints and two strings through an Android Parcel.
 */
package com.belvotec.android.ui.housedetails.newhouse.bean

import android.os.Parcel
import android.os.Parcelable

data class NewHouseDetailEstateUnitBean(
    val layoutId: Int,
    val layoutNo: String,
    val layoutPic1: String,
    val rooms: Int,
    val halls: Int,
    val weis: Int,
    val buildArea: Int,
    val price: Int
): Parcelable{
    companion object CREATOR : Parcelable.Creator<NewHouseDetailEstateUnitBean> {
        override fun createFromParcel(parcel: Parcel): NewHouseDetailEstateUnitBean {
            return NewHouseDetailEstateUnitBean(parcel)
        }

        override fun newArray(size: Int): Array<NewHouseDetailEstateUnitBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Both string reads use !!,
     * so a parcel holding a null string at either spot throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        ( parcel.readInt()),
        parcel.readString()!!,
        parcel.readString()!!,
        ( parcel.readInt()),
        ( parcel.readInt()) ,
        parcel.readInt(),
        parcel.readInt(),
        ( parcel.readInt()))


    /**
     * The order here is the wire format: layoutId, layoutNo, layoutPic1, then the five remaining
     * ints. Any reordering or added field must be mirrored in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(layoutId)
        parcel.writeString(layoutNo)
        parcel.writeString(layoutPic1)
        parcel.writeInt(rooms)
        parcel.writeInt(halls)
        parcel.writeInt(weis)
        parcel.writeInt(buildArea)
        parcel.writeInt(price)
    }

    override fun describeContents(): Int {
        return 0
    }
}
