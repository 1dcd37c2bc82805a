/*
 * Wraps one EvaluationBean as a Parcelable SecondHandHouseBean by delegation: writeToParcel lets
 * the bean write its own fields, and the Parcel constructor reads them back through
 * EvaluationBean.CREATOR.
 */
package com.belvotec.android.ui.housedetails.secondHouse.bean

import android.os.Parcel
import android.os.Parcelable

data class SecondHouseEvaluationBean(val data: EvaluationBean) : SecondHandHouseBean(), Parcelable {
    constructor(parcel: Parcel) : this(
        EvaluationBean.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // No class name is written, so the reader must already expect an EvaluationBean at this
        // point in the parcel.
        data.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SecondHouseEvaluationBean> {
        override fun createFromParcel(parcel: Parcel): SecondHouseEvaluationBean {
            return SecondHouseEvaluationBean(parcel)
        }

        override fun newArray(size: Int): Array<SecondHouseEvaluationBean?> {
            return arrayOfNulls(size)
        }
    }
}
