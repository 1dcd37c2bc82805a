/*
 * Parcelable SecondHandHouseBean subtype carrying a single CommunityHouseBean as its only data
 * payload.
 */
package com.belvotec.android.ui.housedetails.secondHouse.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SecondHandHouseCommunityHouseBean (
    val data: CommunityHouseBean
) : SecondHandHouseBean(),Parcelable
