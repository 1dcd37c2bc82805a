/*
 * Carries a house's identifiers, type labels, a policy flag and an optional video player bean
 * across a Parcel. The fields are written and read in declaration order, and the video bean is
 * rebuilt only when its flag is nonzero.
 */
package com.belvotec.android.ui.housedetails.newhouse.bean

import android.os.Parcel
import android.os.Parcelable

data class HouseBannerInformationBean(
  val nid: String,
  val houseType: String,
  val houseListingType: String,
  val isSzPolicy: Boolean,
  val shortVideoPlayerBean: NewHouseVideoPlayerBean? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nid)
        parcel.writeString(houseType)
        parcel.writeString(houseListingType)
        // The Boolean is stored as 1 or 0 and restored by comparing with zero, so any nonzero int
        // reads back as true.
        parcel.writeInt(if (isSzPolicy) 1 else 0)
        // presence flag precedes the optional video bean
        if (shortVideoPlayerBean !=null) {
            parcel.writeInt(1)
            // No !! is needed here because the property is a val, which Kotlin smart-casts after
            // the null check.
            shortVideoPlayerBean.writeToParcel(parcel,0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HouseBannerInformationBean> {
        override fun createFromParcel(parcel: Parcel): HouseBannerInformationBean {
            return HouseBannerInformationBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                if (parcel.readInt()!=0) NewHouseVideoPlayerBean.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<HouseBannerInformationBean?> {
            return arrayOfNulls(size)
        }
    }
}
