package com.belvotec.android.ui.house.holder

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.house.adapter.HouseRegionAdapter
import com.belvotec.android.ui.house.bean.CityRegionBean
import com.belvotec.android.ui.house.callback.CityRegionCallback

/**
 * 区域，最多可选三项
 * The regions come from the hosting screen (CityRegionCallback). When that screen loads the
 * regions of another city, the list is replaced, the old picks are dropped and an empty region
 * value is posted.
 */
class HouseRegionTypeHolder : BaseHouseItemViewHolder() {

    private var regionAdapter: HouseRegionAdapter? = null

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: String) {
        val recyclerView = helper.findViewById<RecyclerView>(R.id.rv_house_region)
        if (regionAdapter == null) {
            regionAdapter = HouseRegionAdapter(adapter.mConditionLiveData)
            recyclerView.layoutManager = GridLayoutManager(context, 4)
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.adapter = regionAdapter
        }
        // A host that does not provide regions leaves the list empty.
        val regionCallback = context as? CityRegionCallback ?: return
        setRegions(regionCallback.getCityRegionData())
        regionCallback.setCityRegionCallback { regions ->
            regionAdapter?.clearSelectRegion()
            setRegions(regions)
            postValue(mapOf(HouseRegionAdapter.HOUSE_AREA_NAME to ""))
        }
    }

    private fun setRegions(regions: List<CityRegionBean.RegionData>?) {
        regionAdapter?.run {
            setData(regions?.toMutableList() ?: mutableListOf())
            notifyDataSetChanged()
        }
    }
}
