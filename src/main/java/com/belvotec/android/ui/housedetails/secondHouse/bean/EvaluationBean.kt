/*
 * Wraps an evaluation ID, a count and a list of comment entries as a Parcelable. They are written
 * and read in this order: nid, count, list size, then list items.
 */
package com.belvotec.android.ui.housedetails.secondHouse.bean

import android.os.Parcel
import android.os.Parcelable

data class EvaluationBean(
    var nid: String,
    val count: Int,
    val comment: List<EvaluationListBean>
) : Parcelable {
    /**
     * count is stored separately from the list, so it need not equal comment.size.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        mutableListOf<EvaluationListBean>().apply {
            for (i in 1..parcel.readInt()) {
                add(parcel.readParcelable<EvaluationListBean>(EvaluationListBean::class.java.classLoader)!!)
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nid)
        parcel.writeInt(count)
        parcel.writeInt(comment.size)
        // writeParcelable also writes each item's class name, which readParcelable resolves with
        // the class loader passed when reading.
        comment.forEach { parcel.writeParcelable(it, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EvaluationBean> {
        override fun createFromParcel(parcel: Parcel): EvaluationBean {
            return EvaluationBean(parcel)
        }

        override fun newArray(size: Int): Array<EvaluationBean?> {
            return arrayOfNulls(size)
        }
    }
}
