/*
 * Parcelable carrier for a VR banner: four required strings plus an optional HouseInfo.
 * writeToParcel and CREATOR must keep the same field order, because the parcel is read back by
 * position.
 */
package com.belvotec.android.ui.housedetails.newhouse.bean

import android.os.Parcel
import android.os.Parcelable
import com.belvotec.android.entity.HouseInfo

data class HouseVRBannerBean(val VRSourceType: String,
                             val houseType: String,
                             val houseListingType: String,
                             val houseId: String, val houseInfo: HouseInfo?) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HouseVRBannerBean> {
            override fun createFromParcel(p: Parcel) = p.run {
                // The !! asserts throw if any of the four strings reads back as null, while
                // houseInfo goes through Java serialization and may be null.
                HouseVRBannerBean(readString()!!, readString()!!, readString()!!,
                        readString()!!, readSerializable() as HouseInfo?)
            }

            override fun newArray(size: Int) = arrayOfNulls<HouseVRBannerBean>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(VRSourceType)
            writeString(houseType)
            writeString(houseListingType)
            writeString(houseId)
            writeSerializable(houseInfo)
        }
    }
}
