/*
 * Holds one agent's profile, contact, office and rating fields as an immutable value that Android
 * components can pass to each other through a Parcel.
 */
package com.belvotec.android.ui.housedetails.newhouse.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcel write and read code from the constructor properties, so adding or
 * removing a property changes both sides together.
 */
@Parcelize
data class AgentBean(
    val pfid: String,
    val pfnumber: String,
    val pfname: String,
    val licenseName:String,
    val licenseNo:String,
    val pfkorgid: String,
    val pfsex: String,
    val pfworkphone: String,
    val realPhone: String,
    val pfphone: String,
    val pfphoto: String,
    val pfworkyear: String,
    val orgfname: String,
    val orgfmapy: String,
    val orgfaddress: String,
    val orgfmapx: String,
    val job: String,
    val displayname: String,
    val imId: String,
    val neteaseImId: String,
    val fansNum: Int,
    val lookNum: Int,
    val star: Int,
    val familiarGardens: String,
    val isCollection: Boolean,
    val cityName: String,
    val qualificationImg: List<String>,
    val sfzxurl: String,
    val complianceRecordStatus: Int
) : Parcelable
