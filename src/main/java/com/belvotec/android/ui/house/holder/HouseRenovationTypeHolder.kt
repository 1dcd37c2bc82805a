package com.belvotec.android.ui.house.holder

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvotec.android.R
import com.belvotec.android.annotation.HouseSelectionKey
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.house.adapter.HouseApartmentAdapter

/**
 * 装修，最多可选三项
 * The options are the cached filter options under the "decoration" key; the selection is posted as
 * a comma-joined value under that key, and an empty value when everything is cleared.
 */
class HouseRenovationTypeHolder : BaseHouseItemViewHolder() {

    private var renovationAdapter: HouseApartmentAdapter? = null

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: String) {
        val recyclerView = helper.findViewById<RecyclerView>(R.id.rv_house_renovation)
        if (renovationAdapter == null) {
            renovationAdapter = HouseApartmentAdapter(HouseSelectionKey.SELECTION_KEY_DECORATION).apply {
                setOnResultCallback { map, _, key ->
                    postValue(if (map.isEmpty()) mapOf(key to "") else map)
                }
            }
            recyclerView.layoutManager = GridLayoutManager(context, 4)
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.adapter = renovationAdapter
        }
        renovationAdapter?.setNewData(
            HouseApartmentTypeHolder.getSelectionItems(
                houseType, houseListingType, HouseSelectionKey.SELECTION_KEY_DECORATION
            ).filter { it.value.isNotEmpty() }.toMutableList()
        )
    }
}
