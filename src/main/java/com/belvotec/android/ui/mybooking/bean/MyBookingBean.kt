/*
 * Carries an optional reservation status and optional booking data across a Parcel. writeToParcel
 * emits the status, an int marker, then the nested data only when present; Creator reads back in
 * exactly that order, so both sides must change together.
 */
package com.belvotec.android.ui.mybooking.bean

import android.os.Parcel
import android.os.Parcelable

data class MyBookingBean (
    val reservationStatus: String?,
    val myBookingData: MyBookingListDataBean.DataBean?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reservationStatus)
        // A 1/0 marker tells the reader whether the booking data follows
        if (myBookingData != null) {
            parcel.writeInt(1)
            // The nested data is written inline right after the marker, always with flags 0.
            myBookingData.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static Java field, which is where Android looks for it.
         */
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<MyBookingBean> {
        override fun createFromParcel(parcel: Parcel): MyBookingBean {
            return MyBookingBean(
                parcel.readString(),
                parcel.readInt().let {
                    // For example, a null myBookingData was written as marker 0, so it reads back
                    // as null and no nested bytes are consumed.
                    if (it != 0)
                        MyBookingListDataBean.DataBean.CREATOR.createFromParcel(parcel)
                    else
                        null
                }
            )
        }

        override fun newArray(size: Int): Array<MyBookingBean?> {
            return arrayOfNulls(size)
        }
    }

}
