/*
 * Pairs an optional houseId string with a mutable list of ShortVideoDataModel items and moves both
 * through a Parcel. The layout is houseId, then the list count, then each item. The Parcel
 * constructor consumes them in that same sequence, so a change to writeToParcel needs the matching
 * change there.
 */
package com.belvotec.android.ui.housedetails.newhouse.bean

import android.os.Parcel
import android.os.Parcelable
import com.belvotec.android.ui.shortvideo.bean.ShortVideoDataModel

data class NewHouseVideoListBean(
    var houseId: String?,
    var data: MutableList<ShortVideoDataModel>
):NewHouseBean(),Parcelable {
    /**
     * houseId is read without !!, so a null written by writeString comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.let {
            arrayListOf<ShortVideoDataModel>().apply {
                val size = it.readInt()
                for (i in 0 until size){
                    add(ShortVideoDataModel.CREATOR.createFromParcel(it))
                }
            }
        })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(houseId)
        parcel.writeInt(data.size)
        data.forEach {
            it.writeToParcel(parcel,0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewHouseVideoListBean> {
        override fun createFromParcel(parcel: Parcel): NewHouseVideoListBean {
            return NewHouseVideoListBean(parcel)
        }

        override fun newArray(size: Int): Array<NewHouseVideoListBean?> {
            return arrayOfNulls(size)
        }
    }
}
