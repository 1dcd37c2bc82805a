/*
 * Binds the floor-plan section of a new-house detail page to a BuildingHouseholdView. The view
 * shows a horizontal list of room types along with a total count. Tapping a plan that has an image
 * path opens that image in a BigImageDialogFragment.
 */
package com.belvotec.android.ui.housedetails.newhouse.holder

import android.text.TextUtils

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvotec.android.R
import com.belvotec.android.adapter.RoomTypeListAdapter
import com.belvotec.android.base.ItemHelper
import com.belvotec.android.base.ItemHolder
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseDetailRoomTypeBean
import com.belvotec.android.view.fragment.BigImageDialogFragment
import com.belvotec.widget_module.BuildingHouseholdView

/**
 * 新房详情，户型
 */
class NewHouseDetailRoomTypeHolder : ItemHolder<NewHouseDetailRoomTypeBean>() {
    override fun bindData(helper: ItemHelper, item: NewHouseDetailRoomTypeBean) {
        val parentProperty = helper.findViewById<BuildingHouseholdView>(R.id.parent_property_roomt_type)
        val context = helper.itemView.context
        val activity = context as? FragmentActivity
        // The adapter is created without data, and setRecyclerViewData at the end of bind fills
        // it. The layout manager and adapter are both built anew on every bind.
        parentProperty.setLayoutManagerAndAdapter(LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false), RoomTypeListAdapter(null))
                .setOnItemClickListener { adapter, _, position ->
                    val roomTypeAdapter = adapter as RoomTypeListAdapter
                    // Entries that are null or have an empty image path are skipped, so tapping
                    // them does nothing.
                    if (roomTypeAdapter.data[position] != null && !TextUtils.isEmpty(roomTypeAdapter.data[position].imgPath)) {
                        val dialogFragment = BigImageDialogFragment()
                        val url = arrayListOf<String>()
                        url.add(roomTypeAdapter.data[position].imgPath)
                        // The dialog receives a one-item list and opens at index 0.
                        dialogFragment.setData(0, url)
                        // This requires the context to be a FragmentActivity. Otherwise activity
                        // is null and the !! throws when a plan is tapped.
                        dialogFragment.show(activity?.supportFragmentManager!!, "BigImage")
                    }
                }
        // For five plans the label reads 共5个.
        parentProperty.setMoreText("共${item.data.size}个")
        parentProperty.setRecyclerViewData(item.data)
    }
}
