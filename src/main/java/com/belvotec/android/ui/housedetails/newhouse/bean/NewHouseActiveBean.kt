/*
 * Parcelable list of HouseDetailActiveBean items, typed as a NewHouseBean. writeToParcel writes
 * the list size, then each item's own parcel data; CREATOR reads the size back and rebuilds that
 * many items in the same order.
 */
package com.belvotec.android.ui.housedetails.newhouse.bean

import android.os.Parcel
import android.os.Parcelable

//新房活动
data class NewHouseActiveBean(val data: List<HouseDetailActiveBean>) : NewHouseBean(), Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewHouseActiveBean> {
            override fun createFromParcel(p: Parcel) = p.run {
                var i = readInt()
                NewHouseActiveBean(ArrayList<HouseDetailActiveBean>(i).apply {
                    // Counts i down to zero, so for an empty list the stored 0 means nothing is
                    // added.
                    while (i != 0) {
                        add(HouseDetailActiveBean.CREATOR.createFromParcel(p))
                        i--
                    }
                })
            }

            override fun newArray(size: Int) = arrayOfNulls<NewHouseActiveBean>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.run {
            writeInt(data.size)
            for (item in data) {
                item.writeToParcel(this, 0)
            }
        }
    }
}
