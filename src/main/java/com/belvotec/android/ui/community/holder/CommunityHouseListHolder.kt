/*
 * Binds one community row in an async RecyclerView list. The header shows the community name, the
 * area and the listing count, and tapping it opens the community screen. A nested RecyclerView
 * lists the row's house sources, and tapping one opens its second-hand detail screen. bindData
 * builds a fresh nested adapter on every bind, then shows either the data layouts or the empty
 * layout depending on whether item.data has entries.
 */
package com.belvotec.android.ui.community.holder

import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.community.CommunityActivity
import com.belvotec.android.ui.community.adapter.HouseSourceListAdapter
import com.belvotec.android.ui.community.bean.CommunityListBean
import com.belvotec.android.ui.housedetails.secondHouse.SecondHandHouseDetailActivity
import com.belvotec.android.widget.ColorDivItemDecoration

class CommunityHouseListHolder : AsyncRvAdapterKt.ItemHolder<CommunityListBean>() {

    /**
     * The tap handler passes item.gardenId to CommunityActivity under the "id" extra.
     */
    override fun initView(helper: AsyncRvAdapterKt.ItemHelper, item: CommunityListBean) {
        super.initView(helper, item)
        helper.findViewById<ConstraintLayout>(R.id.search_house_information).setOnClickListener {
            helper.itemView.context.startActivity(Intent(helper.itemView.context, CommunityActivity::class.java).apply {
                putExtra("id", item.gardenId)
            })
        }
    }

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: CommunityListBean) {
        helper.setText(R.id.tv_community_name, item.gardenName.getDefaultValueEmpty())
        val preAreaName = item.preAreaName
        val areaName = item.areaName
        // Joins the two area names with a dash, e.g. preAreaName "A" and areaName "B" give "A-B";
        // when areaName is null or empty only the pre-area part is shown, with no trailing dash.
        helper.setText(
            R.id.tv_area_address,
            preAreaName.getDefaultValueEmpty() + ("-$areaName".takeIf { !areaName.isNullOrEmpty() }
                ?: ""))
        // The address view is hidden only when both parts are null or empty.
        helper.setVisibility(
            R.id.tv_area_address,
            if (preAreaName.isNullOrEmpty() && areaName.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        )
        // The count is the number of entries in item.data, shown after a leading dash, so an empty
        // list shows 0.
        helper.setText(R.id.tv_house_count, "-${item.data.size}套")
        val houseSourceList = helper.findViewById<RecyclerView>(R.id.rv_house_source)
        houseSourceList.layoutManager = LinearLayoutManager(helper.itemView.context)
        // Rows are recycled, so without this check every rebind would stack another divider
        // decoration on the same RecyclerView.
        if (houseSourceList.itemDecorationCount == 0) houseSourceList.addItemDecoration(
            ColorDivItemDecoration.Builder()
                .firstDivHeight(0)
                .divHeight(1).build()
        )
        val houseSourceListAdapter = HouseSourceListAdapter()
        houseSourceListAdapter.setOnItemClickListener { adapter, view, position ->

            houseSourceListAdapter.getItem(position)?.let {
                // The item view's context is cast to Activity, so this holder must be shown inside
                // an Activity.
                SecondHandHouseDetailActivity.startMySelf(
                    helper.itemView.context as Activity, "secondHouses", it.nid, it.listingType, "10"
                )
            }
        }
        houseSourceList.adapter = houseSourceListAdapter
        houseSourceListAdapter.submitList(null)
        // Each entry is reduced to its house field, which is what the nested adapter displays.
        val data = if (item.data.isNotEmpty()) item.data.map { it.house } else listOf()
        val isNullOrEmpty = data.isNullOrEmpty()
        // With houses present, data_layout and no_more_layout are shown and no_data_layout is
        // hidden; with none, only no_data_layout shows.
        helper.setVisibility(
            R.id.data_layout,
            if (isNullOrEmpty) {
                View.GONE
            } else {
                View.VISIBLE
            }
        )
        helper.setVisibility(
            R.id.no_more_layout,
            if (isNullOrEmpty) {
                View.GONE
            } else {
                View.VISIBLE
            }
        )
        helper.setVisibility(
            R.id.no_data_layout, if (isNullOrEmpty) {
                View.VISIBLE
            } else {
                View.GONE
            }
        )
        if (isNullOrEmpty.not()) houseSourceListAdapter.submitList(data)
    }

}
