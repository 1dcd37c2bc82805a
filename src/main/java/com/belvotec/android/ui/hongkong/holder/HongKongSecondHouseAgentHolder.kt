/*
 * Renders the agent card for a second-hand listing, showing up to three agents in a nested list
 * and an all-agents link only when there are more. Call and WeChat taps reach the host only when
 * the context is HongKongSecondHouseDetailActivity. IM taps go to any context implementing
 * HongKongHouseAgentClickListener, and other hosts ignore all three. initView's listener opens the
 * full agent list, but it only fires because bindData registers tv_all_agent with
 * addOnClickListener.
 */
package com.belvotec.android.ui.hongkong.holder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvotec.android.R
import com.belvotec.android.base.ItemHelper
import com.belvotec.android.base.ItemHolder
import com.belvotec.android.ui.hongkong.HongKongAgentListActivity
import com.belvotec.android.ui.hongkong.HongKongSecondHouseDetailActivity
import com.belvotec.android.ui.hongkong.adapter.HongKongAgentListAdapter
import com.belvotec.android.ui.hongkong.bean.HongKongAgentBean
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseAgentBean
import com.belvotec.android.ui.hongkong.callback.HongKongHouseAgentClickListener

/**
 * @description:港湾版二手房樓盤詳情-經紀人卡片
 **/
class HongKongSecondHouseAgentHolder : ItemHolder<HongKongSecondHouseAgentBean>() {

    override fun initView(helper: ItemHelper, item: HongKongSecondHouseAgentBean) {
        super.initView(helper, item)
        helper.setOnItemChildClickListener { _, view, _ ->
            when (view.id) {
                R.id.tv_all_agent -> {
                    // Passes the fixed value 2 with the estateId, where the new-house card passes
                    // 3.
                    HongKongAgentListActivity.startMySelf(helper.itemView.context,2,item.estateId)
                }
            }
        }
    }

    override fun bindData(helper: ItemHelper, item: HongKongSecondHouseAgentBean) {
        val context = helper.itemView.context
        val rvHkAgentList: RecyclerView = helper.findViewById(R.id.rv_hk_agent_list)
        rvHkAgentList.layoutManager = LinearLayoutManager(helper.itemView.context)
        // Size is read before trimming, so with 7 agents only 3 render but the link check still
        // sees 7.
        val size = item.data.size
        // at most three agents are shown on the card
        val renderList = if (item.data.size > 3) {
            item.data.subList(0, 3).toMutableList()
        } else {
            item.data.toMutableList()
        }
        // A fresh adapter and listener replace any from an earlier bind of this recycled view.
        val agentListAdapter = HongKongAgentListAdapter()
        agentListAdapter.setOnItemChildClickListener { adapter, v, i ->
            val agentData = adapter.data[i] as HongKongAgentBean
            when(v.id) {
                R.id.iv_hk_agent_call -> {//打电话
                    (context as? HongKongSecondHouseDetailActivity)?.callPhone(agentData.virtualPhoneNo)
                }
                R.id.iv_hk_agent_wechat -> {//微信号
                    (context as? HongKongSecondHouseDetailActivity)?.showWechatDialog(agentData.wechatId,agentData.wechatQrPath)
                }
                R.id.iv_hk_agent_im -> {//im
                    (context as? HongKongHouseAgentClickListener)?.apply {
                        this.goAgentChatIm(agentData.licenceNo)
                    }
                }
                else -> {}
            }
        }
        rvHkAgentList.adapter = agentListAdapter
        agentListAdapter.setData(renderList)
        // With exactly 3 agents the link is hidden because nothing is left to show.
        if (size <= 3) {
            helper.setVisibility(R.id.tv_all_agent, View.GONE)
        } else {
            helper.setVisibility(R.id.tv_all_agent, View.VISIBLE)
        }
        helper.addOnClickListener(R.id.tv_all_agent)
    }
}
