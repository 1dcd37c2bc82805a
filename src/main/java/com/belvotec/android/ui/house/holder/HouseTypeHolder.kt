package com.belvotec.android.ui.house.holder

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvotec.android.R
import com.belvotec.android.annotation.HouseSelectionKey
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.house.adapter.SubConditionAdapter
import com.belvotec.android.ui.house.entity.HouseConditionEntity

/**
 * 新房物业类型（单选）
 * The options are the cached new-house property types ("propertyType"); SubConditionAdapter posts
 * the picked value under its HOUSE_TYPE key, and an empty value when the pick is cleared.
 */
class HouseTypeHolder : BaseHouseItemViewHolder() {

    private var typeAdapter: SubConditionAdapter? = null

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: String) {
        val recyclerView = helper.findViewById<RecyclerView>(R.id.rv_house_condition)
        if (typeAdapter == null) {
            typeAdapter = SubConditionAdapter(adapter.mConditionLiveData)
            recyclerView.layoutManager = GridLayoutManager(context, 4)
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.adapter = typeAdapter
        }
        val conditions = HouseApartmentTypeHolder.getSelectionItems(
            houseType, houseListingType, HouseSelectionKey.SELECTION_KEY_USEAGE
        ).filter { it.value.isNotEmpty() }
            .map { HouseConditionEntity(it.value, it.name) }
        typeAdapter?.setData(conditions.toMutableList())
    }
}
