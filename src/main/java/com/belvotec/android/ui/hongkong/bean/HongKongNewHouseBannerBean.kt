/*
 * Writes its six fields to a Parcel and rebuilds an equal instance through the CREATOR companion,
 * which reads them back in the same order.
 */
package com.belvotec.android.ui.hongkong.bean

import android.os.Parcel
import android.os.Parcelable

data class HongKongNewHouseBannerBean(
    var id: Int,
    var type: Int,
    var detailUrl: String,
    var videoType: Int = -1,
    var imgUrl: String,
    var defaultImgUrl: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order int, int, string, int, string, int must match the reads in createFromParcel,
     * since a Parcel keeps no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(id)
            writeInt(type)
            writeString(detailUrl)
            writeInt(videoType)
            writeString(imgUrl)
            writeInt(defaultImgUrl)
        }
    }

    companion object CREATOR : Parcelable.Creator<HongKongNewHouseBannerBean> {
        override fun createFromParcel(parcel: Parcel): HongKongNewHouseBannerBean {
            return parcel.run {
                // Arguments are positional, so videoType is always read from the parcel and its -1
                // default never applies here.
                HongKongNewHouseBannerBean(
                    readInt(),
                    readInt(),
                    readString()!!,
                    readInt(),
                    readString()!!,
                    readInt()
                )
            }
        }

        override fun newArray(size: Int): Array<HongKongNewHouseBannerBean?> {
            return arrayOfNulls(size)
        }
    }
}
