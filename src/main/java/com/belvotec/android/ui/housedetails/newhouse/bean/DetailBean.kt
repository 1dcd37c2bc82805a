/*
 * Flattens a new-house detail bundle into an Android Parcel and rebuilds it. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: the main house data, the hot
 * count, then the agent, active and layout lists. Agents go through writeParcelable and
 * readParcelable. The other nested beans call their own writeToParcel and createFromParcel
 * directly, so their entries carry no type header.
 */
package com.belvotec.android.ui.housedetails.newhouse.bean

import android.os.Parcel
import android.os.Parcelable

data class DetailBean (
    var newHouse:NewHouseDetailDataBean,
    var houseHot:Int,
    var agent:List<AgentBean>,
    var active:List<HouseDetailActiveBean>,
    var layoutList : List<NewHouseDetailEstateUnitBean>
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written without a null marker, so the reader must start by calling
        // NewHouseDetailDataBean.createFromParcel.
        this.newHouse.writeToParcel(parcel, 0)
        parcel.writeInt(this.houseHot)
        // each list is written as its size followed by its items
        parcel.writeInt(this.agent.size)
        agent.forEach {
            // writeParcelable stores the class before the data, which is why the reader uses
            // readParcelable with AgentBean's class loader rather than AgentBean's creator.
            parcel.writeParcelable(it, 0)
        }
        parcel.writeInt(this.active.size)
        active.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(this.layoutList.size)
        layoutList.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int = 0
    companion object CREATOR: Parcelable.Creator<DetailBean> {
        override fun createFromParcel(parcel: Parcel): DetailBean {
            val newHouse = NewHouseDetailDataBean.createFromParcel(parcel)
            val houseHot = parcel.readInt()

            val agentSize = parcel.readInt()
            val agentList = mutableListOf<AgentBean>()
            // For a stored count of 0 the loop never runs and the list stays empty. A count of 2
            // reads exactly two entries before the active count.
            for (i in 0 until agentSize) {
                // The !! makes unmarshalling throw if readParcelable yields null for an entry.
                agentList.add(parcel.readParcelable<AgentBean>(AgentBean::class.java.classLoader)!!)
            }
            val activeSize = parcel.readInt()
            val activeList = mutableListOf<HouseDetailActiveBean>()
            for (i in 0 until activeSize) {
                activeList.add(HouseDetailActiveBean.createFromParcel(parcel))
            }
            val layoutListSize = parcel.readInt()
            val layoutList= mutableListOf<NewHouseDetailEstateUnitBean>()
            for (i in 0 until layoutListSize) {
                layoutList.add(NewHouseDetailEstateUnitBean.createFromParcel(parcel))
            }
            return DetailBean(newHouse,houseHot,agentList,activeList,layoutList)
        }

        override fun newArray(size: Int): Array<DetailBean?> {
            return arrayOfNulls(size)
        }

    }
}
