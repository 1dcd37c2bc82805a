/*
 * Carries a list of recommended SecondHandHouseListBean.DataBean entries as a Parcelable
 * SecondHandHouseBean. The list is written as its size followed by each entry's own fields, and
 * the Parcel constructor, used by CREATOR, reads the size and rebuilds that many entries in order.
 */
package com.belvotec.android.ui.housedetails.secondHouse.bean

import android.os.Parcel
import android.os.Parcelable

import com.belvotec.android.ui.houselist.bean.SecondHandHouseListBean

data class SecondHouseRecommendHouseListBean(val data: List<SecondHandHouseListBean.DataBean>) : SecondHandHouseBean(), Parcelable {
    constructor(parcel: Parcel) : this(
        ArrayList<SecondHandHouseListBean.DataBean>().apply {
            repeat(parcel.readInt()) {
                add(SecondHandHouseListBean.DataBean.CREATOR.createFromParcel(parcel))
            }
        }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(data.size)
        // Writing the fields directly stores no class name, unlike writeParcelable, so the reader
        // has to call DataBean.CREATOR itself rather than readParcelable.
        data.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SecondHouseRecommendHouseListBean> {
        override fun createFromParcel(parcel: Parcel): SecondHouseRecommendHouseListBean {
            return SecondHouseRecommendHouseListBean(parcel)
        }

        override fun newArray(size: Int): Array<SecondHouseRecommendHouseListBean?> {
            return arrayOfNulls(size)
        }
    }
}
