/*
 * Maps each item of a Hong Kong community detail list to a row layout and a holder class, both
 * chosen from the item's concrete HongKongCommunityBean subtype. getItemLayout returns the layout
 * resource for a position. bindData only registers the holder class through
 * ItemHelper.setItemHolder and sets no view content itself. The two when blocks switch on the same
 * seven subtypes, so they must stay paired: one layout and one holder per bean type.
 */
package com.belvotec.android.ui.hongkong.adapter

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityAddressBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityAgentBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityBaseInfoBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityDetailBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityPropertyPricesBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityRentResourcesBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityResourcesBean
import com.belvotec.android.ui.hongkong.holder.HongKongCommunityAddressHolder
import com.belvotec.android.ui.hongkong.holder.HongKongCommunityAgentHolder
import com.belvotec.android.ui.hongkong.holder.HongKongCommunityBaseInfoHolder
import com.belvotec.android.ui.hongkong.holder.HongKongCommunityDetailHeadHolder
import com.belvotec.android.ui.hongkong.holder.HongKongCommunityPricesHolder
import com.belvotec.android.ui.hongkong.holder.HongKongCommunityRentResourcesHolder
import com.belvotec.android.ui.hongkong.holder.HongKongCommunityResourcesHolder

class HongKongCommunityDetailAdapter : AsyncRvAdapterKt<HongKongCommunityBean>() {
    override fun getItemLayout(position: Int): Int {
        // The when is the returned Int and has no else branch, so the compiler requires every
        // HongKongCommunityBean subtype to be listed. Adding a subtype will not compile until it
        // gets a layout here.
        return when (getItem(position)) {
            is HongKongCommunityDetailBean -> {
                R.layout.layout_hk_community_head
            }
            is HongKongCommunityBaseInfoBean -> {
                R.layout.layout_hk_community_base_info
            }
            is HongKongCommunityResourcesBean -> {
                R.layout.layout_hk_housing_resources
            }
            is HongKongCommunityRentResourcesBean -> {
                R.layout.layout_hk_housing_rent_resources
            }
            is HongKongCommunityAddressBean -> {
                // Community address rows use the same layout as the address row in
                // HongKongHouseDetailAdapter, so editing that layout changes both screens.
                R.layout.layout_hk_house_detail_address
            }
            is HongKongCommunityAgentBean -> {
                // The agent list layout is also shared with HongKongHouseDetailAdapter, which
                // pairs it with a different holder class.
                R.layout.layout_hk_agent_list
            }
            is HongKongCommunityPropertyPricesBean -> {
                // The property prices bean is drawn with the chart layout and pairs with
                // HongKongCommunityPricesHolder below.
                R.layout.layout_hk_community_detail_chart
            }
        }
    }

    override fun bindData(helper: ItemHelper, data: HongKongCommunityBean) {
        // Keep each branch in step with getItemLayout: both switch on the same subtype, and a row
        // inflated from one layout should not be given the holder class meant for another.
        when (data) {
            is HongKongCommunityDetailBean -> {
                helper.setItemHolder(HongKongCommunityDetailHeadHolder::class.java)
            }
            is HongKongCommunityBaseInfoBean -> {
                helper.setItemHolder(HongKongCommunityBaseInfoHolder::class.java)
            }
            is HongKongCommunityResourcesBean -> {
                helper.setItemHolder(HongKongCommunityResourcesHolder::class.java)
            }
            is HongKongCommunityRentResourcesBean -> {
                helper.setItemHolder(HongKongCommunityRentResourcesHolder::class.java)
            }
            is HongKongCommunityAddressBean -> {
                helper.setItemHolder(HongKongCommunityAddressHolder::class.java)
            }
            is HongKongCommunityAgentBean -> {
                helper.setItemHolder(HongKongCommunityAgentHolder::class.java)
            }
            is HongKongCommunityPropertyPricesBean -> {
                helper.setItemHolder(HongKongCommunityPricesHolder::class.java)
            }
        }
    }

}
