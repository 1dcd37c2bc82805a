/*
 * Carries one agent record of four strings so it can pass between Android components as a
 * Parcelable. The parcel constructor reads the fields back in the same order that writeToParcel
 * writes them.
 */
package com.belvotec.android.ui.housedetails.secondHouse.bean

import android.os.Parcel
import android.os.Parcelable

data class AgentRecordBean(
    val agentId: String,
    val count: String,
    val agentName: String,
    val time: String
) : Parcelable {
    /**
     * Reads agentId, count, agentName and time in write order. Any null string throws
     * NullPointerException through the !! operator.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(agentId)
        parcel.writeString(count)
        parcel.writeString(agentName)
        parcel.writeString(time)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AgentRecordBean> {
        override fun createFromParcel(parcel: Parcel): AgentRecordBean {
            return AgentRecordBean(parcel)
        }

        override fun newArray(size: Int): Array<AgentRecordBean?> {
            return arrayOfNulls(size)
        }
    }
}
