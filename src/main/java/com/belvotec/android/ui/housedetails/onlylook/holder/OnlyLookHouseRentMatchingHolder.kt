/*
 * Shows the rent amenities grid, graying out each amenity the listing lacks. Three parallel
 * resource arrays supply the drawables, names and matching keys by position; leaseSetValue is
 * split on single spaces into the listing's tags, and getIsGray checks each key against them
 * before the list goes to a four-column RentHouseMatchingAdapter.
 */
package com.belvotec.android.ui.housedetails.onlylook.holder

import android.app.Activity

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.util.ResUtil

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHelper
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHolder
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseRentMatchingBean
import com.belvotec.android.ui.housedetails.secondHouse.adapter.RentHouseMatchingAdapter
import com.belvotec.android.ui.housedetails.secondHouse.bean.RentHouseMatchingData

class OnlyLookHouseRentMatchingHolder: ItemHolder<OnlyLookHouseRentMatchingBean>() {
    override fun bindData(helper: ItemHelper, item: OnlyLookHouseRentMatchingBean) {
        val context = helper.itemView.context as Activity
        val imageIds = ResUtil.getIntArray(R.array.rent_house_matching_drawable).toMutableList()
        val names = ResUtil.getStringArray(R.array.rent_house_matching_name).toMutableList()
        // names and keys are read at the drawable's index, so both arrays must be at least as long
        // as the drawable array or the loop throws IndexOutOfBoundsException.
        val keys = ResUtil.getStringArray(R.array.rent_house_matching_id).toMutableList()
        val leaseSetValueList = arrayListOf<String>()
        // A null or empty leaseSetValue leaves the tag list empty, which makes every amenity gray.
        if (!item.leaseSetValue.isNullOrEmpty()) {
            leaseSetValueList.addAll(item.leaseSetValue.split(" "))
        }
        val matchingRv = helper.findViewById<RecyclerView>(R.id.rv_rent_house_matching)
        matchingRv.layoutManager = GridLayoutManager(context, 4)
        val adapter = RentHouseMatchingAdapter()
        val matchingList = arrayListOf<RentHouseMatchingData>()
        imageIds.forEachIndexed { index, image ->
            matchingList.add(
                RentHouseMatchingData(
                    image,
                    names[index],
                    getIsGray(keys[index], leaseSetValueList)
                )
            )
        }
        adapter.setData(matchingList)
        matchingRv.adapter = adapter
    }

    /**
     * @param id 标签id
     * @param leaseSetValueList 系统标签
     * id含，的  遍历leaseSetValueList 看有无包含 其中一个 有则 返回 不是灰标签 否则返回灰标签
     * 不含,的   如果leaseSetValueList 有则 返回不是灰标签 否则返回灰标签
     * leaseSetValueList为空的返回为灰标签
     */
    private fun getIsGray(id: String, leaseSetValueList: List<String>): Boolean {
        if (leaseSetValueList.isEmpty()) {
            return true
        }
        // A key without a comma needs an exact tag match: key "wifi" with tags ["wifi", "bed"]
        // returns false, so it is not gray.
        if (!id.contains(",")) {
            return leaseSetValueList.indexOf(id) < 0
        } else {
            // A comma key is not gray as soon as any one part is a tag: "tv,sofa" with tags
            // ["sofa"] returns false, while tags ["bed"] reach the final true.
            val ids: List<String> = id.split(",")
            for (i in ids) {
                if (leaseSetValueList.indexOf(i) >= 0) {
                    return false
                }
            }
            return true
        }
    }
}
