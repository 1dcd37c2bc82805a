/*
 * Callback contract delivering two location values, X and Y, as strings.
 */
package com.belvotec.android.ui.housedetails.newhouse.callback

interface HouseDetailMapGeocodeCallBack {
    fun geocode(locationX: String, locationY: String)
}
