/*
 * Puts a community's location on an embedded map view inside a list item. The bean's mapx and mapy
 * strings are parsed, converted from GPS to Baidu coordinates by getDesLatLng, and handed to the
 * map view with the name, city and address. The holder registers itself as the map's callback, so
 * a map tap opens the house map screen with the coordinates the map reports. The geocode and
 * area-detail callbacks do nothing.
 */
package com.belvotec.android.ui.hongkong.holder

import android.content.Context
import android.view.View
import cn.com.belvotec.module_base.util.parseDouble
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.CoordinateConverter
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityAddressBean
import com.belvotec.android.ui.map.activity.HouseMapActivity
import com.belvotec.android.widget.mapview.PeripheryMapView

class HongKongCommunityAddressHolder : AsyncRvAdapterKt.ItemHolder<HongKongCommunityAddressBean>(),
    PeripheryMapView.OnPeripheryMapCallback {

    override fun bindData(
        helper: AsyncRvAdapterKt.ItemHelper,
        item: HongKongCommunityAddressBean
    ) {
        val mapView: PeripheryMapView = helper.findViewById(R.id.hk_map_view)
        mapView.setPeripheryMapCallback(this)
        if (item.data != null) {
            val data = item.data!!
            if (!data.mapx.isNullOrEmpty() && !data.mapy.isNullOrEmpty()) {
                // mapx is read as the latitude and mapy as the longitude; both are trimmed before
                // parsing.
                val lat = data.mapx!!.trim().parseDouble()
                val lng = data.mapy!!.trim().parseDouble()
                val latLng = LatLng(lat, lng)
                val overlayLatLng = getDesLatLng(latLng)
                // The longitude string is passed before the latitude string here, the reverse of
                // the LatLng constructor order.
                mapView.setLocationData(
                    data.name,
                    data.cityName,
                    data.address,
                    overlayLatLng.longitude.toString(),
                    overlayLatLng.latitude.toString()
                )
            } else {
                // If either coordinate is missing or empty, empty strings are passed so the map
                // still gets the name, city and address.
                mapView.setLocationData(
                    data.name,
                    data.cityName,
                    data.address,
                    "",
                    ""
                )
            }
        }

        item.data?.let { mapView.setAddress(it.address) }
        // The bottom divider is hidden on every bind.
        helper.setVisibility(R.id.hk_map_bottom_line, View.GONE)
    }

    override fun onPeripheryMapGeocodeCallBack(locationX: String, locationY: String) {}
    override fun onPeripheryMapAreaDetail() {}

    override fun onPeripheryMapClick(
        context: Context,
        locationX: String,
        locationY: String,
        houseName: String,
        poiName: String
    ) {
        // The coordinates from the map are trimmed before they are passed to the map screen.
        HouseMapActivity.startMySelf(
            context,
            locationX.trim(),
            locationY.trim(),
            houseName,
            poiName,
            true
        )
    }

    /**
     * GPS 坐标转百度类型
     *
     * @param latLng GPS 坐标
     * @return LatLng 百度类型的坐标
     */
    fun getDesLatLng(latLng: LatLng): LatLng {
        // A new converter is built on each call; the source type and the input coordinate are both
        // set before convert is called.
        val converter: CoordinateConverter = CoordinateConverter()
        val source = CoordinateConverter.CoordType.GPS
        converter.from(source)
        converter.coord(latLng)
        return converter.convert()
    }
}
