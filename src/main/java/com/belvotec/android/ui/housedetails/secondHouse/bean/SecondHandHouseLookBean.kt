package com.belvotec.android.ui.housedetails.secondHouse.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 *  带看
 */
@Parcelize
data class SecondHandHouseLookBean (
    val data: WatchRecordBean
) : SecondHandHouseBean(), Parcelable
