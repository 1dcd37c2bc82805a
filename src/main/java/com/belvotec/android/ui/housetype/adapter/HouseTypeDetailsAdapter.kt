/*
 * Shows a detail page as one list of mixed section items, all of type HouseTypeDetailBean.
 * getItemLayout picks a layout from the runtime subtype of the item at that position. bindData
 * attaches the holder class for the same subtype. The two when blocks must stay in step: adding a
 * section subtype needs a layout branch and a holder branch, or its rows get a layout but no
 * holder.
 */
package com.belvotec.android.ui.housetype.adapter

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.housetype.bean.HouseTypeDataInfoBean
import com.belvotec.android.ui.housetype.bean.HouseTypeDetailBean
import com.belvotec.android.ui.housetype.bean.HouseTypeEvaluateBean
import com.belvotec.android.ui.housetype.bean.HouseTypeHouseBean
import com.belvotec.android.ui.housetype.bean.HouseTypeOtherVillageHouse
import com.belvotec.android.ui.housetype.holder.HouseTypeDataInfoHolder
import com.belvotec.android.ui.housetype.holder.HouseTypeEvaluateHolder
import com.belvotec.android.ui.housetype.holder.HouseTypeHouseHolder
import com.belvotec.android.ui.housetype.holder.HouseTypeOtherVillageHolder

import kotlin.NoWhenBranchMatchedException

class HouseTypeDetailsAdapter : AsyncRvAdapterKt<HouseTypeDetailBean>() {

    /**
     * Any item that is not one of the four subtypes throws NoWhenBranchMatchedException here. So
     * every item put in this adapter's list must be one of them.
     */
    override fun getItemLayout(position: Int): Int {
        return when (val item = getItem(position)) {
            is HouseTypeDataInfoBean -> R.layout.layout_house_type_details_info
            is HouseTypeHouseBean -> R.layout.layout_house_type_details_house
            is HouseTypeEvaluateBean -> R.layout.layout_house_type_evaluate
            is HouseTypeOtherVillageHouse -> R.layout.layout_house_type_other_village_house
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * This when is a statement with no else branch, so for an unmatched subtype this method sets
     * no holder and returns quietly.
     */
    override fun bindData(helper: ItemHelper, data: HouseTypeDetailBean) {
        when (data) {
            is HouseTypeDataInfoBean -> helper.setItemHolder(HouseTypeDataInfoHolder::class.java)
            is HouseTypeHouseBean -> helper.setItemHolder(HouseTypeHouseHolder::class.java)
            is HouseTypeEvaluateBean -> helper.setItemHolder(HouseTypeEvaluateHolder::class.java)
            is HouseTypeOtherVillageHouse -> helper.setItemHolder(HouseTypeOtherVillageHolder::class.java)
        }
    }
}
