/*
 * Wraps a SecondHouseBean so it can travel in a Parcel, delegating both writing and reading to
 * that bean's own parcel code.
 */
package com.belvotec.android.ui.housedetails.secondHouse.bean

import android.os.Parcel
import android.os.Parcelable

data class RentHouseMatchingBean(
    val data: SecondHouseBean
) : SecondHandHouseBean(), Parcelable {
    /**
     * Reads back exactly the layout that writeToParcel produces, so the two must stay in step.
     */
    constructor(parcel: Parcel) : this(
        SecondHouseBean.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the wrapped bean is written, so any state held by the SecondHandHouseBean parent
        // does not survive a parcel round trip.
        data.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RentHouseMatchingBean> {
        override fun createFromParcel(parcel: Parcel): RentHouseMatchingBean {
            return RentHouseMatchingBean(parcel)
        }

        override fun newArray(size: Int): Array<RentHouseMatchingBean?> {
            return arrayOfNulls(size)
        }
    }

}
