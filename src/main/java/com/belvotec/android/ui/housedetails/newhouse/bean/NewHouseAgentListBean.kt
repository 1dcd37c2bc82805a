/*
 * Moves a house's agent list and house id through a Parcel: a count, each agent's raw fields, then
 * the id.
 */
package com.belvotec.android.ui.housedetails.newhouse.bean

import android.os.Parcel
import android.os.Parcelable

data class NewHouseAgentListBean(val data: List<HouseDetailAgentBean>, val houseId: String) :
    NewHouseBean(),
    Parcelable {
    /**
     * Reads in write order. Agents come straight from HouseDetailAgentBean's CREATOR because no
     * class name precedes them, and a zero count gives an empty list.
     */
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { HouseDetailAgentBean.CREATOR.createFromParcel(parcel) },
        parcel.readString()!!
    )
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // size first, then each agent written in place
        parcel.writeInt(data.size)
        for (bean in data) {
            bean.writeToParcel(parcel, 0)
        }
        parcel.writeString(houseId)
    }

    companion object CREATOR : Parcelable.Creator<NewHouseAgentListBean> {
        override fun createFromParcel(parcel: Parcel): NewHouseAgentListBean {
            return NewHouseAgentListBean(parcel)
        }

        override fun newArray(size: Int): Array<NewHouseAgentListBean?> {
            return arrayOfNulls(size)
        }
    }
}
