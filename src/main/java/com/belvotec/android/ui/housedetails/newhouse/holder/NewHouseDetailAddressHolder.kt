/*
 * Binds the address section of a new-house detail page to a PeripheryMapView and serves as that
 * view's callback. bindData keeps the host context if it implements HouseDetailMapGeocodeCallBack,
 * keeps the map view, and then passes it location, address and point data. The map later calls
 * back into this holder in two cases: on a tap it opens HouseMapActivity, and on a geocode result
 * it forwards the coordinates to the host.
 */
package com.belvotec.android.ui.housedetails.newhouse.holder

import android.content.Context

import com.belvotec.android.R
import com.belvotec.android.base.ItemHelper
import com.belvotec.android.base.ItemHolder
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseAddressBean
import com.belvotec.android.ui.housedetails.newhouse.callback.HouseDetailMapGeocodeCallBack
import com.belvotec.android.ui.housedetails.secondHouse.bean.MapPointData
import com.belvotec.android.ui.map.activity.HouseMapActivity
import com.belvotec.android.widget.mapview.PeripheryMapView

/**
 * 新房详情，地址 holder
 */
class NewHouseDetailAddressHolder : ItemHolder<NewHouseAddressBean>(), PeripheryMapView.OnPeripheryMapCallback {

    private var mActivity: HouseDetailMapGeocodeCallBack? = null
    private var mMapView: PeripheryMapView? = null

    override fun bindData(helper: ItemHelper, item: NewHouseAddressBean) {
        val context: Context = helper.itemView.context
        // This is null when the context does not implement the callback, and in that case geocode
        // results are dropped.
        mActivity = context as? HouseDetailMapGeocodeCallBack
        mMapView = helper.findViewById(R.id.community_map_view)
        val mapView = mMapView
        mapView!!.setPeripheryMapCallback(this)
        // mapx and mapy must be non-null, or the !! throws during bind. Both are trimmed before
        // they are passed on.
        mapView.setLocationData(item.data.name, item.data.cityName, item.data.address,
                item.data.mapx!!.trim(), item.data.mapy!!.trim())
        mapView.setAddress(item.data.address)
        mapView.setPointData(MapPointData("newHouses", "SALE", item.data.houseId, ""))
    }

    override fun onPeripheryMapAreaDetail() {

    }

    override fun onPeripheryMapClick(context: Context, locationX: String, locationY: String, houseName: String, poiName: String) {
        HouseMapActivity.startMySelf(context, locationX, locationY, houseName, poiName)
    }

    override fun onPeripheryMapGeocodeCallBack(locationX: String, locationY: String) {
        mActivity?.geocode(locationX, locationY)
    }
}
