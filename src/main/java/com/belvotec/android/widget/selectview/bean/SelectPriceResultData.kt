/*
 * Carries the result of a price picker (two list positions, a min and max price, a price name and
 * a house type) as a Parcelable, so it can travel in an Intent or Bundle. writeToParcel and
 * CREATOR must handle the fields in the same order, so adding or reordering a field means changing
 * both.
 */
package com.belvotec.android.widget.selectview.bean

import android.os.Parcel
import android.os.Parcelable

data class SelectPriceResultData(
    val titlePosition: Int,
    val valuePosition: Int,
    val minPrice: String,
    val maxPrice: String,
    val priceName: String,
    val houseType: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(titlePosition)
        parcel.writeInt(valuePosition)
        // Each String is written non-null here, which is what lets createFromParcel use !! when
        // reading it back.
        parcel.writeString(minPrice)
        parcel.writeString(maxPrice)
        parcel.writeString(priceName)
        parcel.writeString(houseType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectPriceResultData> {
        /**
         * The reads match the write order (two ints, then four strings), and a parcel not written
         * by writeToParcel can fail on !!.
         */
        override fun createFromParcel(source: Parcel): SelectPriceResultData {
            return SelectPriceResultData(
                source.readInt(),
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SelectPriceResultData?> {
            return arrayOfNulls(size)
        }
    }

}
