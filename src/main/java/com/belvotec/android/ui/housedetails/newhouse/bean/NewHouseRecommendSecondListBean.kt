/*
 * Parcels a list of SecondHandHouseListBean.DataBean entries as a count, then each entry in list
 * order. Reading mirrors this: it takes the count first and builds an ArrayList through the
 * entry's CREATOR.
 */
package com.belvotec.android.ui.housedetails.newhouse.bean

import android.os.Parcel
import android.os.Parcelable
import com.belvotec.android.ui.houselist.bean.SecondHandHouseListBean

data class NewHouseRecommendSecondListBean(
    val data: List<SecondHandHouseListBean.DataBean>
): NewHouseBean(), Parcelable{
    companion object CREATOR : Parcelable.Creator<NewHouseRecommendSecondListBean> {
        override fun createFromParcel(parcel: Parcel): NewHouseRecommendSecondListBean {
            return NewHouseRecommendSecondListBean(parcel)
        }

        override fun newArray(size: Int): Array<NewHouseRecommendSecondListBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The count read here decides how many entries are consumed. With 3 written, the loop calls
     * createFromParcel three times and leaves the parcel positioned just after the third entry.
     */
    constructor(parcel: Parcel) : this(
        parcel.let {
            arrayListOf<SecondHandHouseListBean.DataBean>().apply {
                val size = it.readInt()
                for (i in 0 until size){
                    add(SecondHandHouseListBean.DataBean.CREATOR.createFromParcel(it))
                }
            }
        }
    )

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
