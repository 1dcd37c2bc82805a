/*
 * Fills a characteristics card from item.data, writing tag descriptions, garden description,
 * building case and traffic text into four TextViews. Each value goes through getDefaultValueEmpty
 * with no extra arguments, and the calls chain because each setText returns the helper.
 */
package com.belvotec.android.ui.housedetails.onlylook.holder

import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHelper
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHolder
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseCharacteristicBean

class OnlyLookHouseCharacteristicHolder : ItemHolder<OnlyLookHouseCharacteristicBean>() {
    override fun bindData(helper: ItemHelper, item: OnlyLookHouseCharacteristicBean) {
        val characteristic = item.data
        helper.setText(R.id.tv_tag_descs, characteristic.tagDescs.getDefaultValueEmpty())
            .setText(R.id.tv_garden_desc, characteristic.gardenDesc.getDefaultValueEmpty())
            .setText(R.id.tv_build_add_case, characteristic.buildAddCase.getDefaultValueEmpty())
            .setText(R.id.tv_traffic, characteristic.traffic.getDefaultValueEmpty())
    }
}
