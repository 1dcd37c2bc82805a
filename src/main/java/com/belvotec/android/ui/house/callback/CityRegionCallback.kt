/*
 * Contract to register a callback that takes a nullable region list, or to read the regions
 * directly.
 */
package com.belvotec.android.ui.house.callback

import com.belvotec.android.ui.house.bean.CityRegionBean

interface CityRegionCallback {
    fun setCityRegionCallback(callback :(List<CityRegionBean.RegionData>?) -> Unit)
    fun  getCityRegionData():List<CityRegionBean.RegionData>
}
