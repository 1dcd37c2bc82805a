/*
 * Shows house-type options as chips, of which at most one can be chosen. A click on an unselected
 * chip replaces any previous choice and posts its value under HOUSE_TYPE, while a click on the
 * chosen chip clears it and posts an empty value. subArray holds the choice by position, and
 * bindData styles rows from it.
 */
package com.belvotec.android.ui.house.adapter

import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import cn.com.belvotec.module_base.util.ResUtil
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.house.entity.HouseConditionEntity

class SubConditionAdapter(val liveData: MutableLiveData<Map<String, String>>) : AsyncRvAdapterKt<HouseConditionEntity>() {

    companion object {
        const val HOUSE_TYPE = "HOUSE_TYPE"
    }

    /**
     * Holds at most one entry, from position to option value, because every change clears it
     * first.
     */
    private val subArray = SparseArray<String>()

    init {
        setOnItemClickListener { adpater, view, position ->
            val subValue = subArray.get(position, "")
            val data = adpater.getItem(position) as HouseConditionEntity
            val selectionMap = mutableMapOf<String, String>()
            // subValue is empty here whenever the clicked row is not the current choice.
            if (subValue.isEmpty()) {
                if (subArray.size() == 1 && subValue == data.value) {
                    return@setOnItemClickListener
                } else {
                    subArray.clear()
                    subArray.put(position, data.value)
                    selectionMap[HOUSE_TYPE] = data.value
                }
            } else {
                // Tapping the chosen chip again deselects it, and the empty value lets a listener
                // clear the type filter.
                selectionMap[HOUSE_TYPE] = ""
                subArray.clear()
            }
            liveData.postValue(selectionMap)
            // Every row is rebound so that the previous choice loses its highlight.
            notifyDataSetChanged()

        }
    }

    override fun bindData(helper: ItemHelper, data: HouseConditionEntity) {
        helper.setText(R.id.item_content_tv, data.name)
        val cache = subArray.get(helper.position, "")
        if (cache.isNotEmpty()) {
            helper.setTextColor(R.id.item_content_tv, ResUtil.getColor(R.color.color_FFFFFF))
            helper.setBackgroundResource(R.id.item_content_tv, R.drawable.house_sub_condition_bg)
        } else {
            helper.setTextColor(R.id.item_content_tv, ResUtil.getColor(R.color.color_999999))
            helper.setBackgroundResource(R.id.item_content_tv, R.drawable.house_sub_condition_white_bg)
        }
    }

    override fun getItemLayout(position: Int): Int {
        return R.layout.item_house_type_layout
    }

}
