/*
 * Drives a list of edit sections whose items are fixed key strings, picking a layout in
 * getItemLayout and a matching holder class in bindData for each key. The budget row depends on
 * houseListingType: "SALE" gets the sale layout and holder, and any other value gets the rent
 * ones. Edits are posted to mEditLiveData, which the adapter observes itself, and onChanged merges
 * them into mEditMap, which is seeded from dataMap. getEditData exposes that map.
 */
package com.belvotec.android.ui.diyhouse.adapter

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import cn.com.belvotec.module_base.logger.Logger
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.diyhouse.holder.HouseEditDiyPreferenceHolder
import com.belvotec.android.ui.diyhouse.holder.HouseEditDiyRegionHolder
import com.belvotec.android.ui.diyhouse.holder.HouseEditDiyRemarksHolder
import com.belvotec.android.ui.diyhouse.holder.HouseEditDiyRentBudgetTypeHolder
import com.belvotec.android.ui.diyhouse.holder.HouseEditDiySaleBudgetTypeHolder
import com.belvotec.android.ui.diyhouse.holder.HouseEditDiyTypeHolder

class EditDiyAdapter(context: Context, houseType: String, houseListingType: String, dataMap: HashMap<String, String>) : AsyncRvAdapterKt<String>(), Observer<Map<String, String>> {

    val context = context
    val houseType = houseType
    val houseListingType = houseListingType
    val dataMap = dataMap
    /**
     * Posted maps may be partial; each one is merged key by key in onChanged rather than replacing
     * the whole state.
     */
    val mEditLiveData = MutableLiveData<Map<String, String>>()
    /**
     * Current edit state, starting with a copy of dataMap's entries, so merges here never alter
     * dataMap itself.
     */
    private val mEditMap = mutableMapOf<String, String>()

    init {
        // The cast throws if the context is not a LifecycleOwner; LiveData stops calling onChanged
        // once that owner is destroyed.
        mEditLiveData.observe(context as LifecycleOwner, this)
        mEditMap.putAll(dataMap)
    }
    override fun getItemLayout(position: Int): Int {
        // A key not listed here yields -1, and bindData has no branch for it either.
        return when (getItem(position)) {
            "edit_area_type" -> R.layout.item_house_edit_diy_type_layout
            "edit_first_type" -> R.layout.item_house_edit_diy_type_layout
            "edit_house_type" -> R.layout.item_house_edit_diy_type_layout
            "edit_apartment_type" -> R.layout.item_house_edit_diy_type_layout
            "edit_budget_type" -> {
                when (houseListingType) {
                    "SALE" -> R.layout.item_house_edit_diy_budget_layout
                    else -> R.layout.item_rent_house_edit_diy_budget_layout
                }
            }
            "edit_objective_type" -> R.layout.item_house_edit_diy_type_layout
            "edit_remarks_type" -> R.layout.item_house_edit_diy_remarks_layout
            "edit_region_type" -> R.layout.item_house_edit_diy_region_layout /* 意向地区 */
            "edit_preference_type" -> R.layout.item_house_edit_diy_preference_layout //偏好选择
            else -> -1
        }
    }

    override fun bindData(helper: ItemHelper, data: String) {
        when (data) {
            "edit_area_type" -> helper.setItemHolder(HouseEditDiyTypeHolder::class.java)
            "edit_first_type" -> helper.setItemHolder(HouseEditDiyTypeHolder::class.java)
            "edit_house_type" -> helper.setItemHolder(HouseEditDiyTypeHolder::class.java)
            "edit_apartment_type" -> helper.setItemHolder(HouseEditDiyTypeHolder::class.java)
            "edit_budget_type" -> {
                when (houseListingType) {
                    "SALE" -> helper.setItemHolder(HouseEditDiySaleBudgetTypeHolder::class.java)
                    else -> helper.setItemHolder(HouseEditDiyRentBudgetTypeHolder::class.java)
                }
            }
            "edit_objective_type" -> helper.setItemHolder(HouseEditDiyTypeHolder::class.java)
            "edit_remarks_type" -> helper.setItemHolder(HouseEditDiyRemarksHolder::class.java)
            "edit_region_type" -> helper.setItemHolder(HouseEditDiyRegionHolder::class.java) /* 意向地区 */
            "edit_preference_type" -> helper.setItemHolder(HouseEditDiyPreferenceHolder::class.java) //偏好选择
        }
    }


    /**
     * Returns the live map, not a snapshot, so later merges show through in a map already handed
     * out.
     */
    fun getEditData(): Map<String, String> = mEditMap
    override fun onChanged(editLMap: Map<String, String>?) {
        // Each incoming key drops its old entry first. A key whose value in the update is empty
        // is only cleared, nothing is added for it.
        editLMap?.let {
            // For example, with mEditMap {a=1, b=2} and an update {a="", b=3, c=4}, the result is
            // {b=3, c=4}.
            editLMap.forEach {
                if (mEditMap.containsKey(it.key)) {
                    mEditMap.remove(it.key)
                }
                if (!it.value.isNullOrEmpty()) {
                    mEditMap[it.key] = it.value
                }
            }
        }
        // Logs the whole merged map after every call, including when the update was null.
        Logger.d("ml=", mEditMap.toString())
    }
}
