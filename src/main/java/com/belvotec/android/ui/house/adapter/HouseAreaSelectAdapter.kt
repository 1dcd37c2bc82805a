/*
 * Shows a list of city regions and puts each region's areaName into the item_content_tv text of
 * its row.
 */
package com.belvotec.android.ui.house.adapter

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.house.bean.CityRegionBean

class HouseAreaSelectAdapter : AsyncRvAdapterKt<CityRegionBean.RegionData>() {
    override fun bindData(helper: ItemHelper, data: CityRegionBean.RegionData) {
        helper.setText(R.id.item_content_tv, data.areaName)
    }

    /**
     * Every position uses the same row layout.
     */
    override fun getItemLayout(position: Int) = R.layout.item_area_select

}
