/*
 * Shows an estate's location on an embedded map view and reacts to taps on it. bindData registers
 * this holder as the map's callback. When both coordinates are present, it converts the item's GPS
 * coordinates to Baidu coordinates and hands name, city, address and the converted longitude and
 * latitude strings to the view. A tap on the map opens HouseMapActivity with the coordinates the
 * view reports back.
 */
package com.belvotec.android.ui.hongkong.holder

import android.content.Context
import cn.com.belvotec.module_base.util.parseDouble
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.CoordinateConverter
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.hongkong.bean.HongKongHouseAddressBean
import com.belvotec.android.ui.map.activity.HouseMapActivity
import com.belvotec.android.widget.mapview.PeripheryMapView

class HongKongHouseAddressHolder : AsyncRvAdapterKt.ItemHolder<HongKongHouseAddressBean>(),
    PeripheryMapView.OnPeripheryMapCallback {


    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: HongKongHouseAddressBean) {
        val hkHouseMapView = helper.findViewById<PeripheryMapView>(R.id.hk_map_view)
        hkHouseMapView.setPeripheryMapCallback(this)

        item.data?.let {
            // If either coordinate is null or empty, both position strings sent to the view are
            // empty, so no partial position is given.
            if (it.mapx.isNullOrEmpty() || it.mapy.isNullOrEmpty()) {
                hkHouseMapView.setLocationData(it.name, it.cityName, it.address, "", "")
            } else {
                // mapx goes into the latitude slot and mapy into the longitude slot. After
                // conversion, longitude is passed before latitude.
                val gpsLatLng = LatLng(it.mapx.trim().parseDouble(), it.mapy.trim().parseDouble())
                val latLng = getDesLatLng(gpsLatLng)
                hkHouseMapView.setLocationData(
                    it.name,
                    it.cityName,
                    it.address,
                    latLng.longitude.toString(),
                    latLng.latitude.toString()
                )
            }
        }
        // item.data must be non-null by this point, because the !! throws when it is null.
        hkHouseMapView.setAddress(item.data!!.address)


    }

    override fun onPeripheryMapClick(
        context: Context,
        locationX: String,
        locationY: String,
        houseName: String,
        poiName: String
    ) {
        // Coordinates coming from the view are trimmed before they are handed to the map activity.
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
     * Area-detail and geocode callbacks do nothing in this holder.
     */
    override fun onPeripheryMapAreaDetail() {

    }

    override fun onPeripheryMapGeocodeCallBack(locationX: String, locationY: String) {

    }

    /**
     * 坐标转换
     */
    fun getDesLatLng(latLng: LatLng): LatLng {
        //将GPS设备采集的原始GPS坐标转换成百度坐标
        val converter = CoordinateConverter()
        // The source type and the input point must both be set on the converter before convert
        // runs. convert returns the point in Baidu's coordinate system.
        converter.from(CoordinateConverter.CoordType.GPS)
        // latLng待转换坐标
        converter.coord(latLng)
        return converter.convert()
    }
}
