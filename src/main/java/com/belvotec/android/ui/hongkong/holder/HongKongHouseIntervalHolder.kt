/*
 * Shows the total count and a two-column grid of intervals. Each bind creates a fresh
 * GridLayoutManager and HongKongHouseIntervalAdapter, so no adapter state carries over between
 * recycled items.
 */
package com.belvotec.android.ui.hongkong.holder

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.hongkong.adapter.HongKongHouseIntervalAdapter
import com.belvotec.android.ui.hongkong.bean.HongKongHouseIntervalBean

class HongKongHouseIntervalHolder: AsyncRvAdapterKt.ItemHolder<HongKongHouseIntervalBean>() {
    override fun bindData(
        helper: AsyncRvAdapterKt.ItemHelper,
        item: HongKongHouseIntervalBean
    ) {
        helper.setText(R.id.tv_total_count, item.totalCount)

        val rv = helper.findViewById<RecyclerView>(R.id.rv_interval)
        rv.layoutManager = GridLayoutManager(helper.itemView.context, 2)
        val adapter = HongKongHouseIntervalAdapter()
        // toMutableList makes a new list, so the adapter holds its own copy rather than the bean's
        // list.
        adapter.setData(item.data.toMutableList())
        rv.adapter = adapter
    }
}
