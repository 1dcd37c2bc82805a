/*
 * Wraps a second-hand house's address and map coordinates so they can travel through an Android
 * Parcel. The outer bean stores nothing of its own and hands all reading and writing to the nested
 * AddressData. AddressData writes its nine strings in a fixed order and reads them back in that
 * same order.
 */
package com.belvotec.android.ui.housedetails.secondHouse.bean

import android.os.Parcel
import android.os.Parcelable

data class SecondHandHouseAddressBean(val data: AddressData) : SecondHandHouseBean(), Parcelable {
    data class AddressData(
        val cityName: String?,
        val address: String?,
        val name: String,
        val mapx:String,
        val mapy: String,
        var houseType:String ,
        var listingType:String,
        var houseId:String,
        var gardenid:String
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order must match the read order in createFromParcel, because a Parcel is read
         * by position; swapping two writes would, for example, load mapx into name.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(cityName)
            dest.writeString(address)
            dest.writeString(name)
            dest.writeString(mapx)
            dest.writeString(mapy)
            dest.writeString(houseType)
            dest.writeString(listingType)
            dest.writeString(houseId)
            dest.writeString(gardenid)
        }

        companion object CREATOR : Parcelable.Creator<AddressData> {
            override fun createFromParcel(parcel: Parcel): AddressData {
                // Arguments are read positionally. cityName and address may come back null, but
                // the other seven pass through !!, so a null at any of those positions throws
                // NullPointerException.
                return AddressData(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<AddressData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The outer bean adds no fields of its own, so its parcel form is exactly the nine strings
        // of AddressData, with flags passed as 0.
        data.writeToParcel(dest, 0)
    }

    companion object CREATOR : Parcelable.Creator<SecondHandHouseAddressBean> {
        override fun createFromParcel(parcel: Parcel): SecondHandHouseAddressBean {
            // Mirrors writeToParcel by reading AddressData directly from the same parcel position,
            // with no outer header to skip.
            return SecondHandHouseAddressBean(AddressData.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<SecondHandHouseAddressBean?> {
            return arrayOfNulls(size)
        }
    }
}
