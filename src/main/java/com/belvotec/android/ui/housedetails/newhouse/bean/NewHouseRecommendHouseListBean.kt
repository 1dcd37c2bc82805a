/*
 * Wraps a list of NewHouseListBean.DataBean entries so the whole list can travel in one Parcel.
 * writeToParcel emits the list size and then each entry. The Parcel constructor reads the size and
 * calls DataBean.createFromParcel once per entry, so both sides must keep that layout.
 */
package com.belvotec.android.ui.housedetails.newhouse.bean

import android.os.Parcel
import android.os.Parcelable
import com.belvotec.android.ui.houselist.bean.NewHouseListBean

data class NewHouseRecommendHouseListBean(
    val data: List<NewHouseListBean.DataBean>
): NewHouseBean(), Parcelable{
    companion object CREATOR : Parcelable.Creator<NewHouseRecommendHouseListBean> {
        override fun createFromParcel(parcel: Parcel): NewHouseRecommendHouseListBean {
            return NewHouseRecommendHouseListBean(parcel)
        }

        override fun newArray(size: Int): Array<NewHouseRecommendHouseListBean?> {
            return arrayOfNulls(size)
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.let {
            arrayListOf<NewHouseListBean.DataBean>().apply {
                val size = it.readInt()
                for (i in 0 until size){
                    add(NewHouseListBean.DataBean.createFromParcel(it))
                }
            }
        }
    )

    /**
     * Entries are written with flags 0, not the caller's flags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(data.size)
        data.forEach {
            it.writeToParcel(parcel,0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
