/*
 * Parcels a list of RoomTypeDataBean items as a count followed by each item in list order. It
 * rebuilds the list by reading that count and calling the item's createFromParcel that many times.
 */
package com.belvotec.android.ui.housedetails.newhouse.bean

import android.os.Parcel
import android.os.Parcelable

data class NewHouseDetailRoomTypeBean(
    val data: List<RoomTypeDataBean>
): NewHouseBean(), Parcelable{
    companion object CREATOR : Parcelable.Creator<NewHouseDetailRoomTypeBean> {
        override fun createFromParcel(parcel: Parcel): NewHouseDetailRoomTypeBean {
            return NewHouseDetailRoomTypeBean(parcel)
        }

        override fun newArray(size: Int): Array<NewHouseDetailRoomTypeBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * An empty list round-trips as a single 0 and comes back as an empty ArrayList.
     */
    constructor(parcel: Parcel) : this(
        parcel.let {
            arrayListOf<RoomTypeDataBean>().apply {
                val size = it.readInt()
                for (i in 0 until size){
                    add(RoomTypeDataBean.createFromParcel(it))
                }
            }
        }
    )

    /**
     * Each element writes itself with flags 0 rather than the flags passed in.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(data.size)
        data.forEach {
            it.writeToParcel(parcel,0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
