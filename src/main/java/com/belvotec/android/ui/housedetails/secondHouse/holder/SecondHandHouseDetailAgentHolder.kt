/*
 * Binds the agent block of the second-hand detail with the same HouseAgentAdapter setup as the
 * new-house block. The adapter and nested list are created on the first bind and reused after
 * that, and child clicks go through NewHouseDetailAgentHolder.onAgentChildClick.
 */
package com.belvotec.android.ui.housedetails.secondHouse.holder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.housedetails.newhouse.adapter.HouseAgentAdapter
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailAgentBean
import com.belvotec.android.ui.housedetails.newhouse.holder.NewHouseDetailAgentHolder
import com.belvotec.android.ui.housedetails.secondHouse.adapter.SecondHandHouseDetailsAdapter
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHouseAgentListBean

/**
 * 二手房详情 -- 经纪人
 * Same rows and clicks as the new-house agent block; the tracking values come from the detail
 * adapter's house and listing type.
 */
class SecondHandHouseDetailAgentHolder : AsyncRvAdapterKt.ItemHolder<SecondHouseAgentListBean>() {

    private var mAgentAdapter: HouseAgentAdapter? = null

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: SecondHouseAgentListBean) {
        // Marks each agent bean in item.data with the house-detail row type before a mutable copy
        // is handed to setNewData.
        val agents = item.data.onEach { it.type = HouseDetailAgentBean.TYPE_HOUSE_DETAIL_AGENT }.toMutableList()
        val agentAdapter = mAgentAdapter ?: HouseAgentAdapter(null).also { adapter ->
            mAgentAdapter = adapter
            adapter.setOnItemChildClickListener { childAdapter, view, position ->
                val agent = childAdapter.getItem(position) as? HouseDetailAgentBean
                    ?: return@setOnItemChildClickListener
                // The routing by view id is shared with the new-house detail, so changes there
                // apply here too.
                NewHouseDetailAgentHolder.onAgentChildClick(view.id, view.context, agent, position, adapter)
            }
            helper.findViewById<RecyclerView>(R.id.rv_agent_list).apply {
                layoutManager = LinearLayoutManager(helper.itemView.context)
                isNestedScrollingEnabled = false
                this.adapter = adapter
            }
        }
        val detailsAdapter = helper.adapter as? SecondHandHouseDetailsAdapter
        agentAdapter.setHouseInfo(detailsAdapter?.mHouseInfo)
        // Unlike the new-house block, house type and listing type are read from the outer adapter;
        // both are null when the outer adapter is not a SecondHandHouseDetailsAdapter.
        agentAdapter.setHouseValue(detailsAdapter?.houseType, detailsAdapter?.listingType, item.houseId)
        agentAdapter.setNewData(agents)
    }
}
