/*
 * Binds the recommended-agent block of the new-house detail list. The first bind creates one
 * HouseAgentAdapter, hooks up its child clicks and installs it in the nested list. Every later
 * bind reuses that adapter and only pushes fresh house info, tracking values and rows. The static
 * onAgentChildClick maps a child click to an action by view id, and the second-hand agent holder
 * calls the same routing, so a change there affects both detail pages.
 */
package com.belvotec.android.ui.housedetails.newhouse.holder

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.base.web.AppWebActivity
import com.belvotec.android.ui.housedetails.newhouse.adapter.HouseAgentAdapter
import com.belvotec.android.ui.housedetails.newhouse.adapter.NewHouseDetailsAdapter
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailAgentBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseAgentListBean
import com.belvotec.android.ui.housedetails.newhouse.callback.HouseDetailAgentHolderClickListener

/**
 * 新房详情 -- 推荐经纪人
 * Rows use HouseAgentAdapter's house-detail type. Follow and the WeChat card go to the hosting
 * activity (HouseDetailAgentHolderClickListener); the row opens the chat; the certificate tag opens
 * its page.
 */
class NewHouseDetailAgentHolder : AsyncRvAdapterKt.ItemHolder<NewHouseAgentListBean>() {

    /**
     * Null until the first bind; keeping it means the listener and the RecyclerView setup run once
     * per holder, not on every bind.
     */
    private var mAgentAdapter: HouseAgentAdapter? = null

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: NewHouseAgentListBean) {
        // onEach sets type on the beans inside item.data themselves, not on copies, before a
        // mutable list is made for setNewData.
        val agents = item.data.onEach { it.type = HouseDetailAgentBean.TYPE_HOUSE_DETAIL_AGENT }.toMutableList()
        val agentAdapter = mAgentAdapter ?: HouseAgentAdapter(null).also { adapter ->
            mAgentAdapter = adapter
            adapter.setOnItemChildClickListener { childAdapter, view, position ->
                val agent = childAdapter.getItem(position) as? HouseDetailAgentBean
                    ?: return@setOnItemChildClickListener
                onAgentChildClick(view.id, view.context, agent, position, adapter)
            }
            // The list is configured only inside the first-bind branch, so the holder relies on
            // keeping the same item view; nested scrolling is off so the outer detail list does
            // the scrolling.
            helper.findViewById<RecyclerView>(R.id.rv_agent_list).apply {
                layoutManager = LinearLayoutManager(helper.itemView.context)
                isNestedScrollingEnabled = false
                this.adapter = adapter
            }
        }
        // Null when the outer adapter is not a NewHouseDetailsAdapter.
        agentAdapter.setHouseInfo((helper.adapter as? NewHouseDetailsAdapter)?.mHouseInfo)
        agentAdapter.setHouseValue("newHouses", "SALE", item.houseId)
        agentAdapter.setNewData(agents)
    }

    companion object {
        /**
         * Child clicks of a house-detail agent row, shared with the second-hand detail.
         */
        fun onAgentChildClick(
            viewId: Int,
            context: android.content.Context,
            agent: HouseDetailAgentBean,
            position: Int,
            adapter: HouseAgentAdapter
        ) {
            when (viewId) {
                // Follow reaches the context only if it implements
                // HouseDetailAgentHolderClickListener; otherwise the tap does nothing.
                R.id.house_detail_agent_collect_img ->
                    (context as? HouseDetailAgentHolderClickListener)?.attention(agent, position, adapter)
                // The number falls back to realPhone when mobile is null or empty, e.g. a mobile
                // of "" sends realPhone instead.
                R.id.style_img ->
                    (context as? HouseDetailAgentHolderClickListener)?.getAgentWechatCode(
                        if (agent.mobile.isNullOrEmpty()) agent.realPhone else agent.mobile, agent.name
                    )
                R.id.tag_certify -> {
                    val url = agent.sfzxurl
                    // Nothing opens when the certificate url is null or empty or the context is
                    // not an Activity.
                    if (!url.isNullOrEmpty() && context is Activity) {
                        AppWebActivity.startMySelf(context, url, "经纪人证")
                    }
                }
                R.id.item_ll_parent -> adapter.starMessageChat(agent)
            }
        }
    }
}
