/*
 * Binds a CommunintyHousingEstateBean into a horizontal HousingEstateAdapter list. The inner
 * adapter, its click listener and the RecyclerView's layout manager are set up on the first bind
 * only and kept in mAdapter. Each later bind just swaps in the item's data list.
 */
package com.belvotec.android.ui.community.holder

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.community.CommunityActivity
import com.belvotec.android.ui.community.adapter.HousingEstateAdapter
import com.belvotec.android.ui.community.bean.CommunintyHousingEstateBean
import com.belvotec.android.ui.community.bean.Data

/**
 * 周边小区
 * A horizontal list of nearby communities; a tap opens that community's detail.
 */
class CommunityHousingEstateItemHolder : AsyncRvAdapterKt.ItemHolder<CommunintyHousingEstateBean>() {

    private var mAdapter: HousingEstateAdapter? = null

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: CommunintyHousingEstateBean) {
        // Creation happens once per holder, so the RecyclerView found on the first bind is the one
        // that keeps this adapter.
        val adapter = mAdapter ?: HousingEstateAdapter().also { estateAdapter ->
            mAdapter = estateAdapter
            estateAdapter.setOnItemClickListener { baseAdapter, view, position ->
                val community = baseAdapter.getItem(position) as Data
                // CommunityActivity receives the tapped community's id under the plain key "id".
                view.context.startActivity(Intent(view.context, CommunityActivity::class.java).apply {
                    putExtra("id", community.id)
                })
            }
            helper.findViewById<RecyclerView>(R.id.rv_housing_estate).apply {
                layoutManager = LinearLayoutManager(helper.itemView.context, LinearLayoutManager.HORIZONTAL, false)
                this.adapter = estateAdapter
            }
        }
        adapter.setData(item.data.toMutableList())
        adapter.notifyDataSetChanged()
    }
}
