/*
 * Carries one Data record of image-list groups, and both the wrapper and Data implement Parcelable
 * by hand. The outer writeToParcel delegates to Data, and the outer CREATOR rebuilds Data through
 * Data.CREATOR, so the parcel holds only Data's fields, with nothing written for the wrapper.
 * Reads must match the write order: two strings, then four string lists, so any field change has
 * to be made in both writeToParcel and createFromParcel.
 */
package com.belvotec.android.ui.community.bean

import android.os.Parcel
import android.os.Parcelable

data class CommunityBannerBean(
    val data: Data
) : CommunintyBean(),Parcelable {

    data class Data(
        val id: String? = "",
        val aerialPic: String? = "",
        val outSideImage: MutableList<String>? = null,
        val liveActionImage: MutableList<String>? = null,
        val effectImage: MutableList<String>? = null,
        val layoutImage: MutableList<String>? = null
    ):Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(aerialPic)
            // writeStringList accepts null, and createStringArrayList then returns null, so a null
            // list comes back as null rather than as an empty list.
            parcel.writeStringList(outSideImage)
            parcel.writeStringList(liveActionImage)
            parcel.writeStringList(effectImage)
            parcel.writeStringList(layoutImage)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommunityBannerBean> {
        override fun createFromParcel(parcel: Parcel): CommunityBannerBean {
            // Reads straight into Data, because the outer writeToParcel writes nothing before
            // Data's fields.
            return CommunityBannerBean(Data.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<CommunityBannerBean?> {
            return arrayOfNulls(size)
        }
    }
}
