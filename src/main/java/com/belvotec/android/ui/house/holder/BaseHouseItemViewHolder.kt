/*
 * Base for house-filter rows. initView takes the context and the parent HouseConditionAdapter's
 * house types from the item helper, and subclasses report filter changes through postValue into
 * that adapter's condition LiveData.
 */
package com.belvotec.android.ui.house.holder

import android.content.Context
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.house.adapter.HouseConditionAdapter

abstract class BaseHouseItemViewHolder : AsyncRvAdapterKt.ItemHolder<String>() {
    lateinit var context: Context
    lateinit var adapter: HouseConditionAdapter        //父adapter
    lateinit var houseListingType: String
    lateinit var houseType: String
    override fun initView(helper: AsyncRvAdapterKt.ItemHelper, item: String) {
        super.initView(helper, item)
        context = helper.itemView.context
        // The cast throws if the row is placed in any other adapter type.
        adapter = helper.adapter as HouseConditionAdapter
        houseType = adapter.mHouseType
        houseListingType = adapter.houseListingType
    }

    fun postValue(data: Map<String, String>) {
        // If this runs before initView has set the adapter, the map is dropped silently.
        if (::adapter.isInitialized) adapter.mConditionLiveData.postValue(data)
    }
}
