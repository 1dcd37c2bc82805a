/*
 * Builds the list of filter sections for a house search. Each item is a string key that picks both
 * a row layout and a holder class, and the budget section switches between sale and rent variants
 * by houseListingType. Maps posted to mConditionLiveData are observed on the context's lifecycle
 * and folded into mConditionMap, which getConditionData returns as the current set of chosen
 * conditions.
 */
package com.belvotec.android.ui.house.adapter

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import cn.com.belvotec.module_base.logger.Logger
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.house.holder.HouseApartmentTypeHolder
import com.belvotec.android.ui.house.holder.HouseAreaTypeHolder
import com.belvotec.android.ui.house.holder.HouseBuildingAgeTypeHolder
import com.belvotec.android.ui.house.holder.HouseBuyBudgetTypeHolder
import com.belvotec.android.ui.house.holder.HouseRegionTypeHolder
import com.belvotec.android.ui.house.holder.HouseRenovationTypeHolder
import com.belvotec.android.ui.house.holder.HouseRentBudgetTypeHolder
import com.belvotec.android.ui.house.holder.HouseTypeHolder

class HouseConditionAdapter(val context: Context, val houseType: String, val houseListingType: String) : AsyncRvAdapterKt<String>(), Observer<Map<String, String>> {

    /**
     * Any map posted here reaches onChanged only while the context's lifecycle is active, because
     * LiveData delivers only to active observers.
     */
    val mConditionLiveData = MutableLiveData<Map<String, String>>()

    /**
     * 记录选中的数据
     */
    private val mConditionMap = mutableMapOf<String, String>()

    val mHouseType: String

    init {
        // The cast throws ClassCastException when the context is not a LifecycleOwner, such as an
        // application context. The observer is removed automatically when that owner is destroyed.
        mConditionLiveData.observe(context as LifecycleOwner, this)
        mHouseType = houseType
    }

    override fun getItemLayout(position: Int): Int {
        // Items are section keys, and a key not listed yields -1. bindData must list the same keys
        // so that each layout gets a matching holder.
        return when (getItem(position)) {
            "house_buildingAge_type" -> R.layout.item_house_buildingage_layout
            "house_condition_type" -> R.layout.item_house_condition_layout
            "house_region_type" -> R.layout.item_house_region_layout
            "house_renovation_type" -> R.layout.item_house_renovation_layout
            "house_budget_type" -> {
                // Any listing type other than exactly "SALE" falls to the rent budget layout,
                // which matches the holder choice in bindData.
                if (houseListingType == "SALE") R.layout.item_house_budget_layout else R.layout.item_rent_house_budget_layout
            }
            "house_apartment_type" -> R.layout.item_house_apartment_layout
            "house_area_type" -> R.layout.item_house_area_layout
            else -> -1
        }
    }

    override fun bindData(helper: ItemHelper, data: String) {
        when (data) {
            "house_buildingAge_type" -> helper.setItemHolder(HouseBuildingAgeTypeHolder::class.java)
            "house_condition_type" -> helper.setItemHolder(HouseTypeHolder::class.java)
            "house_region_type" -> helper.setItemHolder(HouseRegionTypeHolder::class.java)
            "house_renovation_type" -> helper.setItemHolder(HouseRenovationTypeHolder::class.java)
            "house_budget_type" -> if (houseListingType == "SALE") {
                helper.setItemHolder(HouseBuyBudgetTypeHolder::class.java)
            } else {
                helper.setItemHolder(HouseRentBudgetTypeHolder::class.java)
            }
            "house_apartment_type" -> helper.setItemHolder(HouseApartmentTypeHolder::class.java)
            "house_area_type" -> helper.setItemHolder(HouseAreaTypeHolder::class.java)
        }
    }

    override fun onChanged(data: Map<String, String>?) {
        Logger.d("conditionData", data.toString())
        data?.let {
            // For each incoming entry, an existing key is dropped first, then any non-empty value
            // merges the whole incoming map. So posting {HOUSE_TYPE: ""} after {HOUSE_TYPE: "2"}
            // removes the key and clears that filter.
            for (entry in it.entries) {
                if (mConditionMap.containsKey(entry.key)) {
                    mConditionMap.remove(entry.key)
                    if (!entry.value.isNullOrEmpty()) {
                        mConditionMap.putAll(data)
                    }
                } else {
                    if (!entry.value.isNullOrEmpty()) {
                        mConditionMap.putAll(data)
                    }
                }
            }
        }
        Logger.d("conditionData", mConditionMap.toString())
    }

    /**
     * Returns the same map that onChanged keeps mutating, not a snapshot.
     */
    fun getConditionData(): Map<String, String> {
        return mConditionMap
    }
}
