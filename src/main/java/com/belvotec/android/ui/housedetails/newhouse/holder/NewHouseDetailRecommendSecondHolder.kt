/*
 * Binds the nearby second-hand houses block of the new-house detail. The first bind creates a
 * NewHouseRecommendSecondAdapter with its click handler and sets the nested list's layout manager,
 * divider and adapter; later binds reuse it and only replace the rows.
 */
package com.belvotec.android.ui.housedetails.newhouse.holder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.housedetails.newhouse.adapter.NewHouseRecommendSecondAdapter
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseRecommendSecondListBean
import com.belvotec.android.ui.housedetails.secondHouse.SecondHandHouseDetailActivity
import com.belvotec.android.ui.houselist.bean.SecondHandHouseListBean
import com.belvotec.android.widget.ColorDivItemDecoration

/**
 * 新房详情 -- 周边二手房
 * Second-hand houses near the project (price and position based); a tap opens the second-hand
 * detail page.
 */
class NewHouseDetailRecommendSecondHolder : AsyncRvAdapterKt.ItemHolder<NewHouseRecommendSecondListBean>() {

    /**
     * Kept across binds so the divider decoration, added only in the first-bind branch, is not
     * stacked again on each bind.
     */
    private var mRecommendAdapter: NewHouseRecommendSecondAdapter? = null

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: NewHouseRecommendSecondListBean) {
        val context = helper.itemView.context
        val recommendAdapter = mRecommendAdapter ?: NewHouseRecommendSecondAdapter().also { adapter ->
            mRecommendAdapter = adapter
            // A tap opens the second-hand detail with the fixed "secondHouses" type, the row's nid
            // and the row's own listingType.
            adapter.setOnItemClickListener { baseAdapter, view, position ->
                val house = baseAdapter.getItem(position) as SecondHandHouseListBean.DataBean
                SecondHandHouseDetailActivity.startMySelf(
                    view.context, "secondHouses", house.nid, house.listingType
                )
            }
            helper.findViewById<RecyclerView>(R.id.recycler_view).apply {
                layoutManager = LinearLayoutManager(context)
                isNestedScrollingEnabled = false
                // No divider above the first row; a divider of height 1 in color_e1e2e6 goes
                // between rows.
                addItemDecoration(
                    ColorDivItemDecoration.Builder().firstDivHeight(0).divHeight(1)
                        .divColor(context.resources.getColor(R.color.color_e1e2e6)).build()
                )
                this.adapter = adapter
            }
        }
        // A mutable copy of item.data replaces the rows on each bind.
        recommendAdapter.setNewData(item.data.toMutableList())
    }
}
