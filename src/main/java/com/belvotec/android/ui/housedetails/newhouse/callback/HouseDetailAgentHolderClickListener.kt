/*
 * Callback contract passing an agent's nullable phone and name, or an agent bean with its position
 * and adapter, to an implementer.
 */
package com.belvotec.android.ui.housedetails.newhouse.callback

import com.belvotec.android.ui.housedetails.newhouse.adapter.HouseAgentAdapter
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailAgentBean

interface HouseDetailAgentHolderClickListener {
    fun getAgentWechatCode(phone: String?, name: String?)
    fun attention(data: HouseDetailAgentBean ,position: Int,adapter: HouseAgentAdapter)
}
