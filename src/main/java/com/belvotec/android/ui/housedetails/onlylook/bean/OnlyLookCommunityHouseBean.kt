/*
 * Carries a garden's id, name and area names together with its sale and rent lists of
 * SecondHouseBean, and implements Parcelable so the whole group can be flattened into a Parcel and
 * rebuilt from one.
 */
package com.belvotec.android.ui.housedetails.onlylook.bean

import android.os.Parcel
import android.os.Parcelable

import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHouseBean

data class OnlyLookCommunityHouseBean(
    var gardenName: String,
    var gardenId: String,
    var preAreaName: String?,
    var areaName: String?,
    val sale: List<SecondHouseBean>,
    val rent: List<SecondHouseBean>
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; gardenName and gardenId use !!,
     * so a parcel holding null in either slot throws NullPointerException here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        ArrayList<SecondHouseBean>().apply {
            // Each list is stored as a count followed by that many beans; a written count of 2
            // makes repeat read two SecondHouseBean entries before the rent count.
            repeat(parcel.readInt()) {
                this.add(SecondHouseBean.CREATOR.createFromParcel(parcel))
            }
        },
        ArrayList<SecondHouseBean>().apply {
            repeat(parcel.readInt()) {
                this.add(SecondHouseBean.CREATOR.createFromParcel(parcel))
            }
        }
    ) {
    }

    /**
     * Write order must stay identical to the Parcel constructor's read order, or every later field
     * is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gardenName)
        parcel.writeString(gardenId)
        parcel.writeString(preAreaName)
        parcel.writeString(areaName)
        parcel.writeInt(sale.size)
        for (bean in sale) {
            bean.writeToParcel(parcel, 0)
        }
        parcel.writeInt(rent.size)
        for (bean in rent) {
            bean.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so the Android Parcelable mechanism can find the creator
     * through that static field.
     */
    companion object CREATOR : Parcelable.Creator<OnlyLookCommunityHouseBean> {
        override fun createFromParcel(parcel: Parcel): OnlyLookCommunityHouseBean {
            return OnlyLookCommunityHouseBean(parcel)
        }

        override fun newArray(size: Int): Array<OnlyLookCommunityHouseBean?> {
            return arrayOfNulls(size)
        }
    }
}
