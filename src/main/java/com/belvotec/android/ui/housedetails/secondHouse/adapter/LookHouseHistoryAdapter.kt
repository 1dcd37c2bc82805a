/*
 * Binds one viewing-record row per AgentRecordBean into a single layout: agent name, count and
 * time. Name and time go through getDefaultValueEmpty, while count is passed to setText unchanged.
 * The time value fills the tv_agent_phone view.
 */
package com.belvotec.android.ui.housedetails.secondHouse.adapter

import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.housedetails.secondHouse.bean.AgentRecordBean

class LookHouseHistoryAdapter : AsyncRvAdapterKt<AgentRecordBean>() {


    override fun getItemLayout(position: Int): Int {
        return R.layout.item_look_house_history
    }

    override fun bindData(helper: ItemHelper, item: AgentRecordBean) {
        helper.setText(R.id.tv_agent_name,item.agentName.getDefaultValueEmpty())
        helper.setText(R.id.tv_count,item.count)
        helper.setText(R.id.tv_agent_phone,item.time.getDefaultValueEmpty())

    }
}
