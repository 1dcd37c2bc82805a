/*
 * Binds each look-history entry into an item_look_history row: the status change time shown as a
 * year.month.day date, the agent name, and click hooks on the message and phone views that the
 * adapter's click listener receives.
 */
package com.belvotec.android.ui.lookhistory.adapter

import cn.com.belvotec.module_base.adapter.AsyncRvAdapterKt
import cn.com.belvotec.module_base.util.DateUtils
import com.belvotec.android.R
import com.belvotec.android.ui.lookhistory.bean.DaiKanListBean

class LookHistoryAdapter : AsyncRvAdapterKt<DaiKanListBean.DataBean>() {
    override fun getItemLayout(position: Int): Int {
        return R.layout.item_look_history
    }

    override fun bindData(helper: ItemHelper, data: DaiKanListBean.DataBean) {
        helper.setText(R.id.item_look_time,DateUtils.getDateFormat(data.statusChangeTime,"yyyy.MM.dd"))
        helper.setText(R.id.item_look_agent_name,data.agentName)
        helper.addOnClickListener(R.id.item_look_agent_message)
        helper.addOnClickListener(R.id.item_look_agent_phone)
    }
}
