/*
 * Shows a region list as selectable chips and lets the user toggle up to three of them. Selections
 * live in subArray, keyed by adapter position. Each click updates it, rebinds all rows so bindData
 * can restyle them, and posts a map whose preAreaName value joins the chosen names with commas, or
 * is empty when none remain.
 */
package com.belvotec.android.ui.house.adapter

import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import cn.com.belvotec.module_base.util.ResUtil
import cn.com.belvotec.module_base.util.ToastUtil
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.house.bean.CityRegionBean

class HouseRegionAdapter(val liveData: MutableLiveData<Map<String, String>>) : AsyncRvAdapterKt<CityRegionBean.RegionData>() {

    companion object {
        const val HOUSE_AREA_NAME = "preAreaName"
    }

    /**
     * Maps adapter position to area name, and an entry exists only while that row is selected.
     * Selections follow positions, not region data.
     */
    private val subArray = SparseArray<String>()

    init {
        setOnItemClickListener { adpater, view, position ->
            val cache = subArray.get(position, "")
            if (cache.isEmpty()) {
                // A fourth pick is refused with a toast, and nothing is posted.
                if (subArray.size() >= 3) {
                    ToastUtil.shortToast("最多可选三项")
                    return@setOnItemClickListener
                } else {
                    subArray.put(position, (adpater.getItem(position) as CityRegionBean.RegionData).areaName)
                }
            } else {
                subArray.remove(position)
            }
            notifyDataSetChanged()
            val map = mutableMapOf<String, String>()
            val builder = StringBuffer()
            val lastIndex = subArray.size() - 1
            if (lastIndex >= 0) {
                // SparseArray iterates keys in ascending order, so picking position 4 "East" and
                // then position 1 "West" yields "West,East".
                for (i in 0..lastIndex) {
                    val value = subArray[subArray.keyAt(i)]
                    builder.append(value)
                    builder.append(",")
                }
            }
            // Drops the trailing comma. With nothing selected, the key is still posted with an
            // empty value so listeners can clear the region filter.
            if (builder.isNotEmpty()) {
                val result = builder.substring(0, builder.length - 1)
                map[HOUSE_AREA_NAME] = result
            } else {
                map[HOUSE_AREA_NAME] = ""
            }
            // postValue hands the map to the main thread, so observers may receive it after this
            // click handler returns.
            liveData.postValue(map)
        }
    }

    /**
     * 清空已選項
     */
    fun clearSelectRegion() {
        // Only resets state: nothing is posted, and rows take their unselected style on their next
        // bind.
        subArray.clear()
    }

    override fun bindData(helper: ItemHelper, data: CityRegionBean.RegionData) {
        helper.setText(R.id.item_content_tv, data.areaName)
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
