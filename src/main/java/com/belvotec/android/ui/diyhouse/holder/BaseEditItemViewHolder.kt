/*
 * Shares editing state among item holders: initView copies the adapter, house type, listing type
 * and data map into fields, and postValue sends changed values through the adapter's
 * mEditLiveData. Subclasses must call super.initView before reading these fields.
 */
package com.belvotec.android.ui.diyhouse.holder

import android.content.Context
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.diyhouse.adapter.EditDiyAdapter

abstract class BaseEditItemViewHolder: AsyncRvAdapterKt.ItemHolder<String>() {

    lateinit var adapter: EditDiyAdapter
    lateinit var houseType : String
    lateinit var houseListingType : String
    lateinit var context: Context
    lateinit var dataMap : HashMap<String,String>
    override fun initView(helper: AsyncRvAdapterKt.ItemHelper, item: String) {
        super.initView(helper, item)
        context = helper.itemView.context
        adapter = helper.adapter as EditDiyAdapter
        houseType = adapter.houseType
        houseListingType = adapter.houseListingType
        dataMap = adapter.dataMap
    }

    /**
     * Calls made before initView has set adapter are dropped without effect.
     */
    fun postValue(data: Map<String,String>){
        if (this::adapter.isInitialized)
             adapter.mEditLiveData.postValue(data)
    }
}
