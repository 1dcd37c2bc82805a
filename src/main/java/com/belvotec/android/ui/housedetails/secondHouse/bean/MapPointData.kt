/*
 * Plain data holder of four mutable strings, with generated equals, hashCode and copy.
 */
package com.belvotec.android.ui.housedetails.secondHouse.bean

 data class MapPointData(
         var houseType: String,
         var listingType: String,
         var houseId: String,
         var gardenid: String
 )
