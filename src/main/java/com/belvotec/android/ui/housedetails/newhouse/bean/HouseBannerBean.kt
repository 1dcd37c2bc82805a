/*
 * Writes a banner entry, which may carry VR or video data, to a Parcel and rebuilds it. The write
 * order is id, type, optional bannerType, detailUrl, optional vrData, optional videoData, imgUrl
 * and defaultImgUrl. createFromParcel reads that same sequence as constructor arguments, relying
 * on Kotlin evaluating arguments left to right.
 */
package com.belvotec.android.ui.housedetails.newhouse.bean

import android.os.Parcel
import android.os.Parcelable
import com.belvotec.android.ui.shortvideo.bean.ShortVideoDataModel

data class HouseBannerBean(
    var id: Int,
    var type: Int,
    var bannerType: Int? = 2,
    var detailUrl: String,
    var vrData: HouseVRBannerBean? = null,
    var videoData: ShortVideoDataModel? = null,
    var imgUrl: String,
    var defaultImgUrl: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(type)
        // nullable values are preceded by a presence flag (1 = present, 0 = null)
        if (bannerType != null) {
            parcel.writeInt(1)
            // The !! is needed because a mutable property cannot be smart-cast after the null
            // check.
            parcel.writeInt(bannerType!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(detailUrl)
        if (vrData !=null) {
            parcel.writeInt(1)
            // vrData is restored through HouseVRBannerBean.CREATOR, so that bean's write and read
            // must stay symmetric or the following fields misalign.
            vrData!!.writeToParcel(parcel,0)
        } else {
            parcel.writeInt(0)
        }
        if (videoData !=null) {
            parcel.writeInt(1)
            videoData!!.writeToParcel(parcel,0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(imgUrl)
        parcel.writeInt(defaultImgUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HouseBannerBean> {
        override fun createFromParcel(parcel: Parcel): HouseBannerBean {
            // Each conditional argument consumes the flag int first and reads the payload only
            // when the flag is nonzero. A stored flag of 0 for bannerType passes null explicitly,
            // so the default of 2 is not applied.
            return HouseBannerBean(
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt()!= 0) parcel.readInt() else null,
                parcel.readString()!!,
                if (parcel.readInt()!=0) HouseVRBannerBean.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt()!=0) ShortVideoDataModel.createFromParcel(parcel) else null,
                parcel.readString()!! ,parcel.readInt())
        }

        override fun newArray(size: Int): Array<HouseBannerBean?> {
            return arrayOfNulls(size)
        }
    }
}
