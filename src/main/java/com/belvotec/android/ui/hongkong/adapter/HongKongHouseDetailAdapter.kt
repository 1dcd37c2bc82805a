/*
 * Chooses a row layout and a holder class for each item of a Hong Kong house detail list, based on
 * the item's concrete HongKongHouseBean subtype. It works the same way as the community detail
 * adapter. getItemLayout returns the layout resource for a position. bindData only registers the
 * holder class through ItemHelper.setItemHolder and sets no view content itself. The six subtypes
 * listed in both when blocks must stay paired, one layout and one holder each.
 */
package com.belvotec.android.ui.hongkong.adapter

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.hongkong.bean.HongKongHouseAddressBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseDetailBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseInfoValueBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseIntervalBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseSaleStatusBean
import com.belvotec.android.ui.hongkong.bean.HongKongNewHouseAgentBean
import com.belvotec.android.ui.hongkong.holder.HongKongHouseAddressHolder
import com.belvotec.android.ui.hongkong.holder.HongKongHouseDetailHeadHolder
import com.belvotec.android.ui.hongkong.holder.HongKongHouseInfoHolder
import com.belvotec.android.ui.hongkong.holder.HongKongHouseIntervalHolder
import com.belvotec.android.ui.hongkong.holder.HongKongHouseSaleStatusHolder
import com.belvotec.android.ui.hongkong.holder.HongKongNewHouseAgentHolder

class HongKongHouseDetailAdapter(val rate: Double) : AsyncRvAdapterKt<HongKongHouseBean>() {
    override fun getItemLayout(position: Int): Int {
        // Because this when is the returned Int and has no else branch, the compiler requires
        // every HongKongHouseBean subtype to be covered. A new subtype will not compile until it
        // is given a layout here.
        return when (getItem(position)) {
            is HongKongHouseDetailBean -> {
                R.layout.layout_hk_house_head
            }
            is HongKongHouseInfoValueBean -> {
                R.layout.layout_hk_house_detail_top_info
            }
            is HongKongHouseIntervalBean -> {
                R.layout.layout_hk_house_detail_interval
            }
            is HongKongHouseSaleStatusBean -> {
                R.layout.layout_hk_house_detail_sale
            }
            is HongKongHouseAddressBean -> {
                // The address and agent layouts are the same ones the community detail adapter
                // inflates, so changes to either layout affect both detail screens.
                R.layout.layout_hk_house_detail_address
            }
            is HongKongNewHouseAgentBean -> {
                R.layout.layout_hk_agent_list
            }
        }
    }

    override fun bindData(helper: ItemHelper, data: HongKongHouseBean) {
        // Each branch must match the layout picked for the same subtype in getItemLayout, so that
        // a row gets the holder class meant for its layout.
        when (data) {
            is HongKongHouseDetailBean -> {
                helper.setItemHolder(HongKongHouseDetailHeadHolder::class.java)
            }
            is HongKongHouseInfoValueBean -> {
                helper.setItemHolder(HongKongHouseInfoHolder::class.java)
            }
            is HongKongHouseIntervalBean -> {
                helper.setItemHolder(HongKongHouseIntervalHolder::class.java)
            }
            is HongKongHouseSaleStatusBean -> {
                helper.setItemHolder(HongKongHouseSaleStatusHolder::class.java)
            }
            is HongKongHouseAddressBean -> {
                helper.setItemHolder(HongKongHouseAddressHolder::class.java)
            }
            is HongKongNewHouseAgentBean -> {
                // The new-house agent bean takes HongKongNewHouseAgentHolder. It shares
                // layout_hk_agent_list with the community agent row but not its holder.
                helper.setItemHolder(HongKongNewHouseAgentHolder::class.java)
            }
        }
    }
}
