/*
 * Builds a house detail list from mixed items, choosing a layout and a view holder class by each
 * item's concrete type: a detail head, base info, address or agent list. The layout choice and the
 * holder choice are made in two separate lookups, so each bean type's layout and holder must be
 * kept paired by hand.
 */
package com.belvotec.android.ui.hongkong.adapter

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseAddressBean
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseAgentBean
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseBaseInfoBean
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseBean
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseDetailBean
import com.belvotec.android.ui.hongkong.holder.HongKongSecondHouseAddressHolder
import com.belvotec.android.ui.hongkong.holder.HongKongSecondHouseAgentHolder
import com.belvotec.android.ui.hongkong.holder.HongKongSecondHouseBaseInfoHolder
import com.belvotec.android.ui.hongkong.holder.HongKongSecondHouseDetailHead

class HongKongSecondHouseDetailAdapter : AsyncRvAdapterKt<HongKongSecondHouseBean>() {

    override fun getItemLayout(position: Int): Int {
        // This when is used as a return value with no else branch, so it must cover every subtype
        // of HongKongSecondHouseBean; a new subtype needs a branch here.
        return when (val data = getItem(position)) {
            is HongKongSecondHouseDetailBean -> R.layout.layout_hk_second_housing_head
            is HongKongSecondHouseBaseInfoBean -> R.layout.layout_hk_community_base_info
            is HongKongSecondHouseAddressBean -> R.layout.layout_hk_house_detail_address
            is HongKongSecondHouseAgentBean -> R.layout.layout_hk_agent_list
        }
    }

    override fun bindData(helper: ItemHelper, data: HongKongSecondHouseBean) {
        // Keep these branches in step with getItemLayout, or an item's holder will not match its
        // inflated layout.
        when (data) {
            is HongKongSecondHouseDetailBean -> helper.setItemHolder(HongKongSecondHouseDetailHead::class.java)
            is HongKongSecondHouseBaseInfoBean -> helper.setItemHolder(HongKongSecondHouseBaseInfoHolder::class.java)
            is HongKongSecondHouseAddressBean -> helper.setItemHolder(HongKongSecondHouseAddressHolder::class.java)
            is HongKongSecondHouseAgentBean -> helper.setItemHolder(HongKongSecondHouseAgentHolder::class.java)
        }
    }
}
