/*
 * Writes one evaluation entry to a Parcel as an Int followed by nine strings, and rebuilds it from
 * them in the same field order. The nested Creator, exposed as CREATOR, is what
 * HouseTypeEvaluateDataBean calls to read each entry of its lists.
 */
package com.belvotec.android.ui.housetype.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 户型评测列表bean
 */
data class HouseTypeEvaluateListBean(
    val archiveId: Int,
    val userName: String,
    val userMobile: String,
    val userNo: String,
    val virtualPhone: String,
    val content: String,
    val licenseNo: String,
    val licenseUrl: String,
    val photoUrl: String,
    val bussinessType: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The field order here must match the argument order in createFromParcel, because a Parcel
        // carries no field names.
        parcel.writeInt(archiveId)
        parcel.writeString(userName)
        parcel.writeString(userMobile)
        parcel.writeString(userNo)
        parcel.writeString(virtualPhone)
        parcel.writeString(content)
        parcel.writeString(licenseNo)
        parcel.writeString(licenseUrl)
        parcel.writeString(photoUrl)
        parcel.writeString(bussinessType)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<HouseTypeEvaluateListBean> {
        override fun createFromParcel(parcel: Parcel): HouseTypeEvaluateListBean {
            // Each readString() result is asserted non-null with !!, so a null string in the
            // parcel throws NullPointerException here.
            return HouseTypeEvaluateListBean(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<HouseTypeEvaluateListBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HouseTypeEvaluateListBean> = Creator()
    }
}
