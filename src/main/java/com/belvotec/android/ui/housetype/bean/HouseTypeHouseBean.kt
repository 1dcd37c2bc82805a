/*
 * Holds a house-type view's list of entries plus a build id, room number and title, and moves them
 * through a Parcel. The list is written as its size and then each entry, followed by the three
 * strings, and the nested Creator reads them back in that order.
 */
package com.belvotec.android.ui.housetype.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 户型视图bean
 */
data class HouseTypeHouseBean(
    val data: List<HouseTypeHouseListBean>,
    var buildId: String,
    var roomNum: String,
    var title: String
) : HouseTypeDetailBean() ,Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // The size goes first so the reader knows where the list ends and the three strings
            // begin.
            writeInt(data.size)
            data.forEach {
                it.writeToParcel(this, 0)
            }
            writeString(buildId)
            writeString(roomNum)
            writeString(title)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<HouseTypeHouseBean> {
        override fun createFromParcel(parcel: Parcel): HouseTypeHouseBean {
            return HouseTypeHouseBean(
                arrayListOf<HouseTypeHouseListBean>().apply {
                    val len = parcel.readInt()
                    for (i in 0 until len) {
                        add(HouseTypeHouseListBean.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<HouseTypeHouseBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HouseTypeHouseBean> = Creator()
    }
}
