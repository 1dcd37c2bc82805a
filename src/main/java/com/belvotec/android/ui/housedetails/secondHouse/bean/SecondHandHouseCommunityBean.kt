/*
 * Parcelable SecondHandHouseBean subtype holding one SecondHouseBean plus a nullable
 * MidlandNumBean list, with parceling generated by @Parcelize.
 */
package com.belvotec.android.ui.housedetails.secondHouse.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SecondHandHouseCommunityBean(
    val data: SecondHouseBean,
    val midlandNumList: MutableList<MidlandNumBean>?
) : SecondHandHouseBean(), Parcelable
