/*
 * Shows at most three of a community's agents in a RecyclerView nested inside one list item, plus
 * an all-agents link when there are more. Taps on an agent's call, IM and WeChat icons go to the
 * item's context when that context implements HongKongHouseAgentClickListener; otherwise nothing
 * happens. bindData registers the link with addOnClickListener. The listener set in initView
 * handles the tap and opens the agent list screen with the item's estateId.
 */
package com.belvotec.android.ui.hongkong.holder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.hongkong.HongKongAgentListActivity
import com.belvotec.android.ui.hongkong.adapter.HongKongAgentListAdapter
import com.belvotec.android.ui.hongkong.bean.HongKongAgentBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityAgentBean
import com.belvotec.android.ui.hongkong.callback.HongKongHouseAgentClickListener

/**
 * 港澳小区经纪人 - holder
 */
class HongKongCommunityAgentHolder : AsyncRvAdapterKt.ItemHolder<HongKongCommunityAgentBean>() {

    override fun initView(helper: AsyncRvAdapterKt.ItemHelper, item: HongKongCommunityAgentBean) {
        super.initView(helper, item)
        // This listener reacts only to tv_all_agent, whose click bindData registers.
        helper.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_all_agent -> {
                    val context = helper.itemView.context
                    HongKongAgentListActivity.startMySelf(context, 1, item.estateId)
                }
            }
        }
    }

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: HongKongCommunityAgentBean) {
        val activity = helper.itemView.context
        val agentRv =
            helper.findViewById<RecyclerView>(R.id.rv_hk_agent_list)
        // A fresh layout manager and adapter are created on every bind.
        agentRv.layoutManager = LinearLayoutManager(helper.itemView.context)
        // at most three agents are shown here
        val dataList = if (item.data.size > 3) {
            // For example, with 5 agents indices 0 to 2 are shown. subList is a view of item.data,
            // and toMutableList below copies it into a new list for the adapter.
            item.data.subList(0, 3)
        } else {
            item.data
        }
        val adapter = HongKongAgentListAdapter()
        adapter.setOnItemChildClickListener { agentAdapter, view, position ->
            val bean = agentAdapter.data[position] as HongKongAgentBean
            when (view.getId()) {
                // The as? cast makes each of these clicks a no-op when the context is not a
                // HongKongHouseAgentClickListener.
                R.id.iv_hk_agent_call -> {
                    (activity as? HongKongHouseAgentClickListener)?.callPhone(bean.virtualPhoneNo)
                }
                R.id.iv_hk_agent_im -> {
                    (activity as? HongKongHouseAgentClickListener)?.goAgentChatIm(bean.licenceNo)
                }
                R.id.iv_hk_agent_wechat -> {
                    (activity as? HongKongHouseAgentClickListener)?.showWechatDialog(
                        bean.wechatId,
                        bean.wechatQrPath
                    )
                }
            }
        }
        agentRv.adapter = adapter
        adapter.setData(dataList.toMutableList())
        // The same more-than-three test as the trim above decides whether the link is shown.
        helper.setVisibility(R.id.tv_all_agent, if (item.data.size > 3) View.VISIBLE else View.GONE)
        helper.addOnClickListener(R.id.tv_all_agent)
    }
}
