/*
 * Moves a list of AgentBean items through a Parcel as a count followed by each item written with
 * writeParcelable.
 */
package com.belvotec.android.ui.housedetails.newhouse.bean

import android.os.Parcel
import android.os.Parcelable

data class NewHouseAgentListDataBean(val data: List<AgentBean>) : NewHouseBean
    (),
    Parcelable {
    // Unlike the agent list bean, each item here carries its class name, so readParcelable needs
    // AgentBean's class loader to find the creator; the count fixes how many reads follow.
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { parcel.readParcelable<AgentBean>(AgentBean::class.java.classLoader)!! }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // size first, then each agent written in place
        parcel.writeInt(data.size)
        for (bean in data) {
            parcel.writeParcelable(bean, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewHouseAgentListDataBean> {
        override fun createFromParcel(parcel: Parcel): NewHouseAgentListDataBean {
            return NewHouseAgentListDataBean(parcel)
        }

        override fun newArray(size: Int): Array<NewHouseAgentListDataBean?> {
            return arrayOfNulls(size)
        }
    }
}
