/*
 * Shows string items in a fixed row layout; bindData writes nothing, so every row looks the same.
 */
package com.belvotec.android.ui.navigation.adapter

import cn.com.belvotec.module_base.adapter.AsyncRvAdapterKt
import com.belvotec.android.R

class MessageAgentAdapter : AsyncRvAdapterKt<String>() {
    override fun bindData(helper: ItemHelper, data: String) {

    }

    override fun getItemLayout(position: Int): Int = R.layout.adapter_message_agent

}
