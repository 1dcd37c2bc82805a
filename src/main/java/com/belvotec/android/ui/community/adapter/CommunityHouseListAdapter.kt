/*
 * Builds a list that mixes housing estate rows with house list rows. A when on the item's type
 * picks the layout, and a second when over the same two types attaches the matching holder class.
 */
package com.belvotec.android.ui.community.adapter

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.community.bean.CommunintyBean
import com.belvotec.android.ui.community.bean.CommunintyHousingEstateBean
import com.belvotec.android.ui.community.bean.CommunityListBean
import com.belvotec.android.ui.community.holder.CommunityHouseListHolder
import com.belvotec.android.ui.community.holder.CommunityHousingEstateItemHolder

class CommunityHouseListAdapter : AsyncRvAdapterKt<CommunintyBean>() {
    /**
     * Any other bean type yields layout 0.
     */
    override fun getItemLayout(position: Int): Int {
        return when (getItem(position)) {
            is CommunintyHousingEstateBean ->{
                R.layout.layout_community_housing_estate
            }
            is CommunityListBean ->{
                R.layout.layout_community_house_list
            }
            else ->{
                0
            }
        }
    }

    /**
     * Items of any other type get no holder attached, because the else branch is empty.
     */
    override fun bindData(helper: ItemHelper, data: CommunintyBean) {
        when(data){
            is CommunintyHousingEstateBean ->helper.setItemHolder(CommunityHousingEstateItemHolder::class.java)
            is CommunityListBean ->{
                helper.setItemHolder(CommunityHouseListHolder::class.java)
            }
            else -> {
            }
        }
    }
}
