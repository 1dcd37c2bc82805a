/*
 * Binds the community surroundings section of a second-hand house detail page to a
 * PeripheryMapView. bindData keeps the view in mMapView and registers this holder as its callback.
 * It then passes location and address, and point data built from the adapter's house and listing
 * types when the adapter is a SecondHandHouseDetailsAdapter. Map clicks are forwarded to
 * HouseMapActivity.
 */
package com.belvotec.android.ui.housedetails.secondHouse.holder

import android.content.Context
import android.view.View

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHelper
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHolder
import com.belvotec.android.ui.housedetails.secondHouse.adapter.SecondHandHouseDetailsAdapter
import com.belvotec.android.ui.housedetails.secondHouse.bean.MapPointData
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseAddressBean
import com.belvotec.android.ui.map.activity.HouseMapActivity
import com.belvotec.android.widget.mapview.PeripheryMapView

/**
 * 二手房详情页  小区配套 holder
 */
class SecondHandHouseDetailAddressHolder :
    ItemHolder<SecondHandHouseAddressBean>(),
    PeripheryMapView.OnPeripheryMapCallback{
    private var mMapView: PeripheryMapView? = null

    override fun onPeripheryMapAreaDetail() {

    }

    override fun onPeripheryMapGeocodeCallBack(locationX: String, locationY: String) {

    }

    override fun onPeripheryMapClick(
        context: Context,
        locationX: String,
        locationY: String,
        houseName: String,
        poiName: String
    ) {
        // Coordinates are trimmed before launch; house and POI names pass through unchanged.
        HouseMapActivity.startMySelf(
            context,
            locationX.trim(),
            locationY.trim(),
            houseName,
            poiName
        )

    }

    override fun bindData(helper: ItemHelper, item: SecondHandHouseAddressBean) {
        mMapView = helper.findViewById<View>(R.id.community_map_view) as PeripheryMapView
        mMapView!!.setPeripheryMapCallback(this)
            item.data?.let {
              // mapx and mapy are trimmed before reaching the map view, matching the click path.
              mMapView!!.setLocationData(it.name , it.cityName,it.address,it.mapx.trim(),it.mapy.trim())
            }
            mMapView!!.setAddress(item.data.address)
            val secondHandHouseDetailsAdapter =
                helper.adapter as? SecondHandHouseDetailsAdapter
            // The safe cast yields null for any other adapter, in which case no point data is set.
            secondHandHouseDetailsAdapter?.let {
                mMapView!!.setPointData(MapPointData(it.houseType,it.listingType,item.data.houseId,item.data.gardenid))
            }



    }
}
