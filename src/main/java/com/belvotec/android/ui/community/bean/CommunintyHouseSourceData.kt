/*
 * Plain data record that does not extend BaseBean; every field is non-null, with rent and price as
 * Int and all others as String.
 */
package com.belvotec.android.ui.community.bean

data class CommunintyHouseSourceData(
    val nid: String,
    val gardenname: String,
    val advTitle: String,
    val bedroom: String,
    val livingroom: String,
    val bathroom: String,
    val direction: String,
    val buildArea: String,
    val propertyType: String,
    val description: String,
    val rent: Int,
    val price: Int,
)
