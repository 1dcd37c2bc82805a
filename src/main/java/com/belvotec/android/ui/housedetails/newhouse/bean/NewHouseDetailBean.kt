/*
 * Wraps one DetailBean as a new-house bean and makes it Parcelable without adding fields of its
 * own.
 */
package com.belvotec.android.ui.housedetails.newhouse.bean

import android.os.Parcel
import android.os.Parcelable

//楼盘详情
data class NewHouseDetailBean(
    var data: DetailBean
) : NewHouseBean(), Parcelable {
    /**
     * The parcel holds only DetailBean's fields, written by writeToParcel below, so they are read
     * back directly through its CREATOR.
     */
    constructor(parcel: Parcel) : this(
        DetailBean.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewHouseDetailBean> {
        override fun createFromParcel(parcel: Parcel): NewHouseDetailBean {
            return NewHouseDetailBean(parcel)
        }

        override fun newArray(size: Int): Array<NewHouseDetailBean?> {
            return arrayOfNulls(size)
        }
    }

}
