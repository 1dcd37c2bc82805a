/*
 * Binds an address card in a list item. It looks up the periphery map view, registers itself as
 * that view's callback, and gives the view the name, city, address, coordinates and a garden point
 * built from item.data. Map clicks are forwarded to HouseMapActivity, and the other two callbacks
 * do nothing.
 */
package com.belvotec.android.ui.community.holder

import android.content.Context
import android.util.Log

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHelper
import com.belvotec.android.ui.community.bean.CommunintyAddressBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.MapPointData
import com.belvotec.android.ui.map.activity.HouseMapActivity
import com.belvotec.android.widget.mapview.PeripheryMapView

class CommunityAddressItemHolder : AsyncRvAdapterKt.ItemHolder<CommunintyAddressBean>(),
    PeripheryMapView.OnPeripheryMapCallback {
    private var mMapView: PeripheryMapView? = null
    override fun bindData(helper: ItemHelper, item: CommunintyAddressBean) {
        Log.d("CommunityAddressItemHolder", item.toString())
        mMapView = helper.findViewById(R.id.community_map_view)
        mMapView!!.setPeripheryMapCallback(this@CommunityAddressItemHolder)
        // When item.data is null, nothing here resets the map view, so it keeps whatever location
        // it was last given.
        item.data?.run {
            mMapView!!.setLocationData(name, cityName, address, mapx, mapy)
            mMapView!!.setAddress(address)
            mMapView!!.setPointData(MapPointData("garden", "", "", gardenId))
        }
    }

    override fun onPeripheryMapAreaDetail() {
    }

    override fun onPeripheryMapClick(
        context: Context,
        locationX: String,
        locationY: String,
        houseName: String,
        poiName: String
    ) {
        // Opens the map screen with the coordinates and names that the map view passes back.
        HouseMapActivity.startMySelf(context, locationX, locationY, houseName, poiName)
    }

    override fun onPeripheryMapGeocodeCallBack(locationX: String, locationY: String) {
    }
}
