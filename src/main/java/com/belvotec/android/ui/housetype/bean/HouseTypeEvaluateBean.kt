/*
 * Parcelable HouseTypeDetailBean wrapping evaluation data; @Parcelize generates its parcel code
 * from the constructor property.
 */
package com.belvotec.android.ui.housetype.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HouseTypeEvaluateBean(val data: HouseTypeEvaluateDataBean): HouseTypeDetailBean(), Parcelable
