/*
 * Binds a second-hand house detail item's community section: name, area, build data, developer and
 * property company, with "--" for missing values, plus an optional grid of index entries. bindData
 * fills the views and registers child clicks for the detail link and the expand row. initView
 * installs one listener that handles both clicks. The two index adapters are holder fields,
 * created on the first bind and reused on later binds.
 */
package com.belvotec.android.ui.housedetails.secondHouse.holder

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.belvotec.module_base.singleton.PointSingleton
import cn.com.belvotec.module_base.util.ResUtil
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.community.CommunityActivity
import com.belvotec.android.ui.housedetails.secondHouse.adapter.MidlandIndexAdapter
import com.belvotec.android.ui.housedetails.secondHouse.adapter.SecondHandHouseDetailsAdapter
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseCommunityBean

class SecondHandHouseDetailCommunityHolder : AsyncRvAdapterKt.ItemHolder<SecondHandHouseCommunityBean>() {


    /**
     * The listener closes over the item given to initView, so the nid and gardenid it sends come
     * from that item.
     */
    override fun initView(helper: AsyncRvAdapterKt.ItemHelper, item: SecondHandHouseCommunityBean) {
        super.initView(helper, item)
        //点击进入小区详情
        helper.setOnItemChildClickListener { _, view, _ ->
            when (view.id) {
                R.id.community_detail_tv -> {

                    (helper.adapter as? SecondHandHouseDetailsAdapter)?.apply {
                        val map = mutableMapOf<String, String>()
                        map["houseType"] = houseType
                        map["listingType"] = listingType
                        map["houseId"] = item.data.nid
                        map["inWay"] = "17"
                        PointSingleton.get().addPointData(helper.itemView.context, "CLICK_COMMUNITY_DETAIL", map)
                    }
                    helper.itemView.context.startActivity(Intent(helper.itemView.context, CommunityActivity::class.java).apply {
                        putExtra("id", item.data.gardenid)
                    })
                }
                R.id.ll_midland_index_more -> {
                    val llMore = helper.findViewById<LinearLayout>(R.id.ll_midland_index_more)
                    val tvIndexMore = helper.findViewById<TextView>(R.id.tv_midland_index_text)
                    // The expanded state lives in the row's tag, and a tag that is null or not a
                    // Boolean counts as collapsed, so the first tap expands the bottom grid.
                    if (llMore.tag as? Boolean == true) {
                        helper.setVisibility(R.id.recycler_midland_index_bottom, View.GONE)
                        llMore.tag = false
                        // Bounds are set to the drawable's minimum size because
                        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws
                        // nothing for a drawable without bounds.
                        ResUtil.getDrawable(R.drawable.ic_arrow_down_gray).let {
                            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                            tvIndexMore.setCompoundDrawables(null, null, it, null)
                        }
                        tvIndexMore.text = "展开更多指数"
                    } else {
                        helper.setVisibility(R.id.recycler_midland_index_bottom, View.VISIBLE)
                        llMore.tag = true
                        ResUtil.getDrawable(R.drawable.ic_arrow_up_gray).let {
                            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                            tvIndexMore.setCompoundDrawables(null, null, it, null)
                        }
                        tvIndexMore.text = "收起更多指数"

                    }
                }
            }
        }
    }

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: SecondHandHouseCommunityBean) {
        //二手房详情页面
        helper.setText(R.id.tv_community_name, item.data.gardenname.getDefaultValueEmpty(defaultValue = "--"))
        helper.setText(R.id.tv_community_build_area, item.data.communityBuildArea.getDefaultValueEmpty(R.string.house_area_unit, "--"))
        helper.setText(R.id.tv_project_cover, item.data.projectCover.getDefaultValueEmpty(R.string.community_sale_count, "--"))
        helper.setText(R.id.tv_build_type_name, item.data.buildTypeName.getDefaultValueEmpty(defaultValue = "--"))
        helper.setText(R.id.tv_build_time, item.data.buildtime.getDefaultValueEmpty(R.string.house_build_year_unit, "--"))
        helper.setText(R.id.tv_developer, item.data.developer.getDefaultValueEmpty(defaultValue = "--"))
        helper.setText(R.id.tv_property_company, item.data.propertyCompany.getDefaultValueEmpty(defaultValue = "--"))
        helper.addOnClickListener(R.id.community_detail_tv)

        // At least three entries are required because the top grid always takes exactly the first
        // three; with two entries the whole index block is hidden.
        if (item.midlandNumList != null && item.midlandNumList.size >= 3) {
            helper.setVisibility(R.id.ll_midland_index, View.VISIBLE)
            if (midlandIndexTopAdapter == null) {
                midlandIndexTopAdapter = MidlandIndexAdapter().apply {
                    setData(item.midlandNumList.toMutableList().subList(0, 3))
                }
                helper.findViewById<RecyclerView>(R.id.recycler_midland_index_top).apply {
                    layoutManager = GridLayoutManager(helper.itemView.context, 3)
                    adapter = midlandIndexTopAdapter
                }
            } else {
                midlandIndexTopAdapter?.setData(item.midlandNumList.toMutableList().subList(0, 3))
            }
            // This runs before the bottom adapter can be created, so on the first bind the
            // null-safe call does nothing. On later binds, five entries give the top indices 0–2
            // and the bottom 3–4, and exactly three give the bottom an empty list.
            midlandIndexBottomAdapter?.setData(item.midlandNumList.toMutableList().subList(3, item.midlandNumList.size))
            // The bottom adapter is created only when more than three entries exist, so a first
            // list of exactly three leaves that grid without an adapter until a later bind brings
            // more.
            if (midlandIndexBottomAdapter == null && item.midlandNumList.size > 3) {
                midlandIndexBottomAdapter = MidlandIndexAdapter().apply {
                    setData(item.midlandNumList.toMutableList().subList(3, item.midlandNumList.size))
                }
                helper.findViewById<RecyclerView>(R.id.recycler_midland_index_bottom).apply {
                    layoutManager = GridLayoutManager(helper.itemView.context, 3)
                    adapter = midlandIndexBottomAdapter
                }
            }
        } else {
            helper.setVisibility(R.id.ll_midland_index, View.GONE)
        }
        // This is registered even when the block is hidden, so the expand row always reports its
        // clicks to the listener set in initView.
        helper.addOnClickListener(R.id.ll_midland_index_more)


    }

    /**
     * Both fields outlive a single bind and hold the adapters attached to the two RecyclerViews;
     * null means not yet created.
     */
    private var midlandIndexTopAdapter: MidlandIndexAdapter? = null
    private var midlandIndexBottomAdapter: MidlandIndexAdapter? = null
}
