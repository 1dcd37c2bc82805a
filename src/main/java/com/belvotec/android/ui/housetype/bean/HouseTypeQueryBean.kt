/*
 * Carries four query strings (room, hall and bathroom counts plus saleReg) and implements
 * Parcelable by hand so it can travel in a Bundle or Intent. writeToParcel writes the fields in a
 * fixed order and createFromParcel reads them back in that same order, so the two must change
 * together.
 */
package com.belvotec.android.ui.housetype.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 户型管家的查询参数
 * 房间数量、厅数量、卫生间数量、saleReg
 */
data class HouseTypeQueryBean(val roomNum: String, val hallNum: String, val weiNum: String, val saleReg: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HouseTypeQueryBean> = Creator()
    }

    class Creator : Parcelable.Creator<HouseTypeQueryBean> {
        override fun createFromParcel(parcel: Parcel): HouseTypeQueryBean {
            // Each read uses !! because the fields are non-null, so a parcel that writeToParcel
            // did not produce can throw here.
            return HouseTypeQueryBean(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<HouseTypeQueryBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(roomNum)
        parcel.writeString(hallNum)
        parcel.writeString(weiNum)
        parcel.writeString(saleReg)
    }
}
