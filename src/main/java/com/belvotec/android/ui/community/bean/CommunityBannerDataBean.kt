/*
 * Banner entry made of two strings with a hand-written Parcelable; createFromParcel reads them in
 * write order, imgUrl then bannerType.
 */
package com.belvotec.android.ui.community.bean

import android.os.Parcel
import android.os.Parcelable

data class CommunityBannerDataBean (
    val imgUrl:String,
    val bannerType:String
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imgUrl)
        parcel.writeString(bannerType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommunityBannerDataBean> {
        override fun createFromParcel(parcel: Parcel): CommunityBannerDataBean {
            return CommunityBannerDataBean(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CommunityBannerDataBean?> {
            return arrayOfNulls(size)
        }
    }

}
