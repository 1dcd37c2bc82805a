/*
 * Picks a row layout and a view holder class for each community item by testing the item's
 * concrete bean type. getItemLayout and bindData each run their own chain of type checks over the
 * same beans, so the pairing of type to layout and of type to holder is kept in step by hand, and
 * a new bean type has to be added to both chains. The adapter starts out with its own empty list
 * as its data.
 */
package com.belvotec.android.ui.community.adapter

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.community.bean.CommunintyAddressBean
import com.belvotec.android.ui.community.bean.CommunintyBean
import com.belvotec.android.ui.community.bean.CommunintyDetailBean
import com.belvotec.android.ui.community.bean.CommunintyEstateUnitBean
import com.belvotec.android.ui.community.bean.CommunintyHouseBean
import com.belvotec.android.ui.community.bean.CommunintyHousingEstateBean
import com.belvotec.android.ui.community.bean.CommunityBannerBean
import com.belvotec.android.ui.community.holder.CommunityAddressItemHolder
import com.belvotec.android.ui.community.holder.CommunityDetailItemHolder
import com.belvotec.android.ui.community.holder.CommunityEstateUnitItemHolder
import com.belvotec.android.ui.community.holder.CommunityHouseItemHolder
import com.belvotec.android.ui.community.holder.CommunityHousingEstateItemHolder

import java.util.ArrayList

class CommunityAdapter : AsyncRvAdapterKt<CommunintyBean>() {
    /**
     * Backing list, created empty and passed to the base adapter when the adapter is constructed.
     */
    private val mDatas: MutableList<CommunintyBean> = ArrayList()

    init {
        setData(mDatas)
    }
    /**
     * Branches are tested in order, and an item that matches none of them yields 0 instead of a
     * layout id.
     */
    override fun getItemLayout(position: Int): Int {
        val data = getItem(position)
        return if (data is CommunintyDetailBean) {
            R.layout.layout_comunity_detail
        } else if (data is CommunintyAddressBean) {
            R.layout.layout_item_community_address
        } else if (data is CommunintyEstateUnitBean) {
            R.layout.layout_community_estate_unit
        } else if (data is CommunintyHousingEstateBean){
            R.layout.layout_community_housing_estate
        } else if (data is CommunintyHouseBean || data is CommunityBannerBean){
            R.layout.layout_community_house
        } else 0
    }

    /**
     * The holder class is chosen by the same order of type tests as in getItemLayout, so each bean
     * type gets the holder that matches its layout.
     */
    override fun bindData(helper: ItemHelper, data: CommunintyBean) {
        if(data is CommunintyDetailBean){
            helper.setItemHolder(CommunityDetailItemHolder::class.java)
        }else if(data is CommunintyAddressBean){
            helper.setItemHolder(CommunityAddressItemHolder::class.java)
        }else if(data is CommunintyEstateUnitBean){
            helper.setItemHolder(CommunityEstateUnitItemHolder::class.java)
        }else if(data is CommunintyHousingEstateBean){
            helper.setItemHolder(CommunityHousingEstateItemHolder::class.java)
        }else if(data is CommunintyHouseBean){
            helper.setItemHolder(CommunityHouseItemHolder::class.java)
        }
    }
}
