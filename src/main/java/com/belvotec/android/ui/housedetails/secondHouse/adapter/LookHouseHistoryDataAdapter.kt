/*
 * Binds one title-value pair per LookHistoryData into a single row layout. Both fields pass
 * through getDefaultValueEmpty before setText, and every row uses the same layout regardless of
 * position.
 */
package com.belvotec.android.ui.housedetails.secondHouse.adapter

import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.housedetails.secondHouse.bean.LookHistoryData

class LookHouseHistoryDataAdapter : AsyncRvAdapterKt<LookHistoryData>() {

    override fun getItemLayout(position: Int): Int {
        return R.layout.item_look_house_history_data
    }

    override fun bindData(helper: ItemHelper, item: LookHistoryData) {
        helper.setText(R.id.item_value,item.value.getDefaultValueEmpty())
        helper.setText(R.id.item_title,item.title.getDefaultValueEmpty())
    }
}
