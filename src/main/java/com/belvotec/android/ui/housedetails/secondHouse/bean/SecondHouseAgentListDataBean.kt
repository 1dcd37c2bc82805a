/*
 * Wraps a list of AgentBean as a SecondHandHouseBean that can travel in a Parcel. writeToParcel
 * writes the list size and then each agent through writeParcelable, and the Parcel constructor,
 * reached via CREATOR, reads that count and rebuilds the same number of agents in the same order.
 */
package com.belvotec.android.ui.housedetails.secondHouse.bean

import android.os.Parcel
import android.os.Parcelable

import com.belvotec.android.ui.housedetails.newhouse.bean.AgentBean

data class SecondHouseAgentListDataBean(val data: List<AgentBean>) : SecondHandHouseBean(), Parcelable {
    constructor(parcel: Parcel) : this(
        ArrayList<AgentBean>().apply {
            repeat(parcel.readInt()) {
                // The !! throws if an entry comes back null, and the class loader given here must
                // be able to load AgentBean.
                add(parcel.readParcelable<AgentBean>(AgentBean::class.java.classLoader)!!)
            }
        })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(data.size)
        data.forEach { parcel.writeParcelable(it, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SecondHouseAgentListDataBean> {
        override fun createFromParcel(parcel: Parcel): SecondHouseAgentListDataBean {
            return SecondHouseAgentListDataBean(parcel)
        }

        override fun newArray(size: Int): Array<SecondHouseAgentListDataBean?> {
            return arrayOfNulls(size)
        }
    }
}
