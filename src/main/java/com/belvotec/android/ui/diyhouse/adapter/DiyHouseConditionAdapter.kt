/*
 * Binds each DiyHouseConditionBean to one condition row, writing its title and value into the two
 * text views as they are, with no special case for an empty value.
 */
package com.belvotec.android.ui.diyhouse.adapter

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.diyhouse.bean.DiyHouseConditionBean

class DiyHouseConditionAdapter:AsyncRvAdapterKt<DiyHouseConditionBean>(){
    override fun bindData(helper: ItemHelper, data: DiyHouseConditionBean) {
        helper.setText(R.id.item_edit_diy_condition_title_tv,data.title)
        helper.setText(R.id.item_edit_diy_condition_content_tv,data.value)
    }

    override fun getItemLayout(position: Int): Int {
         return R.layout.item_diy_house_condition
    }
}
