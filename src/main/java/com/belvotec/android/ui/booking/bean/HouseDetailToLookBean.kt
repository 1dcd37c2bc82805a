/*
 * Parcelable holder for an id, a solrCore value and an optional agent list. @Parcelize generates
 * the parcel code.
 */
package com.belvotec.android.ui.booking.bean

import android.os.Parcelable

import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailAgentBean

import kotlinx.android.parcel.Parcelize

@Parcelize
data class HouseDetailToLookBean(
    var id: String?,
    var solrCore: String?,
    var agentList: ArrayList<HouseDetailAgentBean>? = null
) : Parcelable
