/*
 * Binds the recommended-buildings section of a new-house detail page. It shows a count title and
 * wraps each recommended bean in a HouseMultipleItem of the recommend type. These items go into a
 * vertical RecyclerView with one-pixel dividers. Tapping a row reads that row's bean back from the
 * adapter and opens NewHouseDetailsActivity for it, using the city currently selected in
 * LocationSingleton.
 */
package com.belvotec.android.ui.housedetails.newhouse.holder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvotec.android.R
import com.belvotec.android.base.ItemHelper
import com.belvotec.android.base.ItemHolder
import com.belvotec.android.entity.HouseMultipleItem
import com.belvotec.android.ui.housedetails.newhouse.NewHouseDetailsActivity
import com.belvotec.android.ui.housedetails.newhouse.adapter.NewHouseRecommendListAdapter
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseRecommendHouseListBean
import com.belvotec.android.ui.houselist.bean.NewHouseListBean
import com.belvotec.android.widget.ColorDivItemDecoration
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.ToastUtil

/**
 * 新房详情，推荐楼盘
 */
class NewHouseDetailRecommendHolder : ItemHolder<NewHouseRecommendHouseListBean>() {
    override fun bindData(helper: ItemHelper, item: NewHouseRecommendHouseListBean) {
        // With three recommendations the title reads 推荐楼盘(3), and an empty list gives 推荐楼盘(0).
        helper.setText(R.id.tv_recommend_house_tip, "推荐楼盘(${item.data.size})")
        val itemArray = arrayListOf<HouseMultipleItem>()
        for (i in item.data.indices) {
            itemArray.add(HouseMultipleItem(HouseMultipleItem.TYPE_NEW_HOUSE_RECOMMEND, item.data[i]))
        }

        val context = helper.itemView.context
        val recyclerView = helper.findViewById<RecyclerView>(R.id.recycler_view)
        // Nested scrolling is turned off so this inner list does not take part in the outer page's
        // nested scroll.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The same RecyclerView can be bound again. Without this check, each bind would add
        // another divider on top of the last one.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(ColorDivItemDecoration.Builder().firstDivHeight(0).divHeight(1).divColor(context.resources.getColor(R.color.color_e1e2e6)).build())
        }
        // A new adapter is built on every bind, and the click listener below reads rows from that
        // adapter's data.
        val houseListAdapter = NewHouseRecommendListAdapter(itemArray)
        recyclerView.adapter = houseListAdapter
        houseListAdapter.setOnItemClickListener { _, _, position ->
            val multipleItem: HouseMultipleItem = houseListAdapter.data[position]
            // The cast assumes every item's content is a NewHouseListBean.DataBean, and content of
            // any other type throws.
            val newHouseListBean = multipleItem.content as NewHouseListBean.DataBean
            if (newHouseListBean != null) {
                context.startActivity(NewHouseDetailsActivity.getStartIntent(context, newHouseListBean.nid, newHouseListBean.fid, newHouseListBean.solrCore, LocationSingleton.get().selectCity, "4"))
            } else {
                ToastUtil.shortToast("无效房源")
            }
        }
    }
}
