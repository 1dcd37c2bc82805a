/*
 * Chooses, for each row of a RecyclerView list of OnlyLookHouseBean items, the layout resource and
 * the holder class that render it, on top of AsyncRvAdapterKt. The two overrides switch on the
 * same nine subtypes in the same order, so each item type gets a matching layout and holder. For
 * example, an OnlyLookTipBean gets layout_only_look_tip and OnlyLookTipHolder. Both when blocks
 * are used as expressions over a sealed type and have no else branch, so adding a new subtype
 * stops compilation until both blocks are extended.
 */
package com.belvotec.android.ui.housedetails.onlylook.adapter

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseCharacteristicBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseCommunityBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseCommunityHouseBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseDetailBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseOtherVillageHouse
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseRecommendHouseListBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseRentMatchingBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookRentHouseDetailBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookTipBean
import com.belvotec.android.ui.housedetails.onlylook.holder.OnlyLookHouseCharacteristicHolder
import com.belvotec.android.ui.housedetails.onlylook.holder.OnlyLookHouseCommunityHolder
import com.belvotec.android.ui.housedetails.onlylook.holder.OnlyLookHouseCommunityHouseHolder
import com.belvotec.android.ui.housedetails.onlylook.holder.OnlyLookHouseRecommendHolder
import com.belvotec.android.ui.housedetails.onlylook.holder.OnlyLookHouseRentDetailHolder
import com.belvotec.android.ui.housedetails.onlylook.holder.OnlyLookHouseRentMatchingHolder
import com.belvotec.android.ui.housedetails.onlylook.holder.OnlyLookHouseSaleDetailHolder
import com.belvotec.android.ui.housedetails.onlylook.holder.OnlyLookOtherVillageHolder
import com.belvotec.android.ui.housedetails.onlylook.holder.OnlyLookTipHolder

class OnlyLookHouseAdapter(val listingType: String) : AsyncRvAdapterKt<OnlyLookHouseBean>() {
    /**
     * Reads the item at position through getItem and picks the layout from its runtime type alone;
     * no field of the item affects the choice, so every OnlyLookHouseDetailBean row, whatever its
     * contents, gets the sale detail layout.
     */
    override fun getItemLayout(position: Int): Int {
        return when (getItem(position)) {
            is OnlyLookHouseDetailBean -> R.layout.layout_only_look_house_sale_detail
            is OnlyLookRentHouseDetailBean -> R.layout.layout_only_look_house_rent_detail
            is OnlyLookHouseRentMatchingBean -> R.layout.layout_only_look_house_rent_matching
            is OnlyLookHouseCommunityBean -> R.layout.layout_only_look_house_community
            is OnlyLookHouseCharacteristicBean -> R.layout.layout_only_look_house_characteristic
            is OnlyLookHouseCommunityHouseBean -> R.layout.layout_only_look_house_community_house
            is OnlyLookHouseRecommendHouseListBean -> R.layout.layout_only_look_recommend_house_list
            is OnlyLookHouseOtherVillageHouse -> R.layout.layout_only_look_other_village_house
            is OnlyLookTipBean -> R.layout.layout_only_look_tip
        }
    }

    /**
     * Attaches the holder class for the item's subtype through helper.setItemHolder; it must fit
     * the layout getItemLayout picked for the same subtype, e.g. OnlyLookRentHouseDetailBean pairs
     * layout_only_look_house_rent_detail with OnlyLookHouseRentDetailHolder, so matching branches
     * in the two methods must change together.
     */
    override fun bindData(helper: ItemHelper, data: OnlyLookHouseBean) {
        return when (data) {
            is OnlyLookHouseDetailBean -> helper.setItemHolder(OnlyLookHouseSaleDetailHolder::class.java)
            is OnlyLookRentHouseDetailBean -> helper.setItemHolder(OnlyLookHouseRentDetailHolder::class.java)
            is OnlyLookHouseRentMatchingBean -> helper.setItemHolder(OnlyLookHouseRentMatchingHolder::class.java)
            is OnlyLookHouseCommunityBean -> helper.setItemHolder(OnlyLookHouseCommunityHolder::class.java)
            is OnlyLookHouseCharacteristicBean -> helper.setItemHolder(OnlyLookHouseCharacteristicHolder::class.java)
            is OnlyLookHouseCommunityHouseBean -> helper.setItemHolder(OnlyLookHouseCommunityHouseHolder::class.java)
            is OnlyLookHouseRecommendHouseListBean -> helper.setItemHolder(OnlyLookHouseRecommendHolder::class.java)
            is OnlyLookHouseOtherVillageHouse -> helper.setItemHolder(OnlyLookOtherVillageHolder::class.java)
            is OnlyLookTipBean -> helper.setItemHolder(OnlyLookTipHolder::class.java)
        }
    }
}
