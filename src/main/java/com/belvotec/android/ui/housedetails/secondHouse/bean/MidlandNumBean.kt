package com.belvotec.android.ui.housedetails.secondHouse.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * description：二手房
 */
@Parcelize
data class MidlandNumBean(
        val name: String,
        val value: Int,
        val key: String
) : Parcelable
