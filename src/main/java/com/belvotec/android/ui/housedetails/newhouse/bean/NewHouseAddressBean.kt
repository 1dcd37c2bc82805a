/*
 * Parcelable address data for a new house, typed as a NewHouseBean. The outer bean adds nothing of
 * its own to the parcel: it writes only its AddressData fields, and its CREATOR reads them back
 * through AddressData.CREATOR, so both levels share one field layout.
 */
package com.belvotec.android.ui.housedetails.newhouse.bean

import android.os.Parcel
import android.os.Parcelable

//地址
data class NewHouseAddressBean(val data: AddressData) : NewHouseBean(), Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewHouseAddressBean> {
            override fun createFromParcel(p: Parcel) = p.run {
                NewHouseAddressBean(AddressData.CREATOR.createFromParcel(p))
            }

            override fun newArray(size: Int) = arrayOfNulls<NewHouseAddressBean>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        data.writeToParcel(dest, 0)
    }

    /**
     * cityName and address are nullable; the other four strings are not.
     */
    data class AddressData(
            val cityName: String?,
            val address: String?,
            val name: String,
            val mapx: String,
            val mapy: String,
            val houseId: String) : Parcelable {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AddressData> {
                override fun createFromParcel(p: Parcel) = p.run {
                    // Reads the six strings in the order writeToParcel writes them; the !! on the
                    // last four throws if any arrives null, while cityName and address pass null
                    // through.
                    AddressData(
                            readString(), readString(), readString()!!, readString()!!, readString()!!,
                            readString()!!
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<AddressData>(size)
            }
        }

        override fun describeContents() = 0

        /**
         * The order here must match the reads in createFromParcel, and writeString accepts null
         * for the two nullable fields.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeString(cityName)
                writeString(address)
                writeString(name)
                writeString(mapx)
                writeString(mapy)
                writeString(houseId)
            }
        }
    }
}
