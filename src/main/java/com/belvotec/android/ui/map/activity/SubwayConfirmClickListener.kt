/*
 * Handles the confirm button of the subway picker. It closes the dialog and centres the map at
 * zoom 18 on the coordinates stored by StationSelectedListener. It then asks the presenter for
 * houses near that station, using the activity's current city, house type, filters and price
 * range.
 */
package com.belvotec.android.ui.map.activity

import android.view.View
import cn.com.belvotec.module_base.singleton.LocationSingleton
import com.baidu.mapapi.model.LatLng

/**
 * 地图找房选择地铁站后点击确认
 */

class SubwayConfirmClickListener(private val activity: MapFindHouseActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.mSubwayPickDialog?.dismiss()
        //地铁中心点定位到18级
        activity.updateMapStatus(
            LatLng(
                activity.mSelectedStationMapy.toDouble(),
                activity.mSelectedStationMapx.toDouble()
            ), 18F
        )
        // mRequestParams must be a HashMap at runtime, or this cast throws.
        activity.mPresenter.onGetHouseListBySubwayStation(
            LocationSingleton.get().selectCity,
            activity.mHouseType,
            activity.mSelectedStationMapx,
            activity.mSelectedStationMapy,
            activity.mRequestParams as HashMap<String, String>,
            activity.mHouseListingType,
            activity.mPriceMin,
            activity.mPriceMax
        )
    }
}
