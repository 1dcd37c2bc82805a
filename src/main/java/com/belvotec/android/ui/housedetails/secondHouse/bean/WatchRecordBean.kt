/*
 * Holds a house id, four Int counts, a Long and a list of AgentRecordBean, and moves them through
 * a Parcel. writeToParcel writes the scalars, then the record count, then each record's fields,
 * and the Parcel constructor reads them in exactly that order, so any added or reordered field
 * must change both sides.
 */
package com.belvotec.android.ui.housedetails.secondHouse.bean

import android.os.Parcel
import android.os.Parcelable

data class WatchRecordBean(
    var houseId: String,
    val thirty: Int,
    val seven: Int,
    val video: Int,
    val houseCollectionNum: Int,
    val finalTime: Long,
    val agentRecord: MutableList<AgentRecordBean>
) :
    Parcelable {
    /**
     * The !! on houseId throws if the parcel holds a null string there.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        ArrayList<AgentRecordBean>().apply {
            // The count written just before the records sets how many are read, so a count of zero
            // gives an empty list.
            repeat(parcel.readInt()) {
                add(AgentRecordBean.CREATOR.createFromParcel(parcel))
            }
        }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(houseId)
        parcel.writeInt(thirty)
        parcel.writeInt(seven)
        parcel.writeInt(video)
        parcel.writeInt(houseCollectionNum)
        parcel.writeLong(finalTime)
        parcel.writeInt(agentRecord.size)
        agentRecord.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WatchRecordBean> {
        override fun createFromParcel(parcel: Parcel): WatchRecordBean {
            return WatchRecordBean(parcel)
        }

        override fun newArray(size: Int): Array<WatchRecordBean?> {
            return arrayOfNulls(size)
        }
    }
}
