/*
 * Fills a map card for a second-hand listing with the estate's name, city, address and position,
 * and opens a full map screen when the card is tapped. The holder registers itself as the map
 * view's callback on each bind, so onPeripheryMapClick receives the tap. Stored coordinates are
 * parsed, converted with getDesLatLng and then handed to the view as strings.
 */
package com.belvotec.android.ui.hongkong.holder

import android.content.Context
import android.view.View
import cn.com.belvotec.module_base.util.parseDouble
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.CoordinateConverter
import com.belvotec.android.R
import com.belvotec.android.base.ItemHelper
import com.belvotec.android.base.ItemHolder
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseAddressBean
import com.belvotec.android.ui.map.activity.HouseMapActivity
import com.belvotec.android.widget.mapview.PeripheryMapView

/**
 * @description:港湾版二手房樓盤詳情-樓盤地址卡片
 **/
class HongKongSecondHouseAddressHolder : ItemHolder<HongKongSecondHouseAddressBean>(), PeripheryMapView.OnPeripheryMapCallback {

    override fun bindData(helper: ItemHelper, item: HongKongSecondHouseAddressBean) {
        val mapView = helper.findViewById<PeripheryMapView>(R.id.hk_map_view)
        mapView.setPeripheryMapCallback(this)
        item.data?.let {
            // Both coordinates must be non-empty; if either is missing, the view gets empty
            // coordinate strings and only the text fields.
            if (!it.mapx.isNullOrEmpty() && !it.mapy.isNullOrEmpty()) {
                val mapX = it.mapx.trim().parseDouble()
                val mapY = it.mapy.trim().parseDouble()
                val transPoint = getDesLatLng(LatLng(mapX, mapY))
                // The converted point is passed longitude first, then latitude.
                mapView.setLocationData(
                    it.name,
                    it.cityName,
                    it.address,
                    transPoint.longitude.toString(),
                    transPoint.latitude.toString()
                )
            } else {
                mapView.setLocationData(it.name, it.cityName, it.address, "", "")
            }
        }
        mapView.setAddress(item.data.address)
        helper.setVisibility(R.id.hk_map_bottom_line, View.GONE)
    }

    override fun onPeripheryMapClick(
        context: Context,
        locationX: String,
        locationY: String,
        houseName: String,
        poiName: String
    ) {
        // Coordinates are trimmed before the map screen is launched; the final flag is always true
        // here.
        HouseMapActivity.startMySelf(
            context,
            locationX.trim(),
            locationY.trim(),
            houseName,
            poiName,
            true
        )
    }

    override fun onPeripheryMapGeocodeCallBack(locationX: String, locationY: String) {}

    override fun onPeripheryMapAreaDetail() {

    }

    // converts a GPS coordinate to the map's coordinate system
    fun getDesLatLng(latLng: LatLng): LatLng {
        val converter = CoordinateConverter()
        // The source type and input point must both be set before convert() is called.
        converter.from(CoordinateConverter.CoordType.GPS)
        converter.coord(latLng)
        return converter.convert()
    }
}
