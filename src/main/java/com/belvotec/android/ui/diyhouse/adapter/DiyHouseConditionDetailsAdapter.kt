/*
 * Shows each DiyHouseConditionBean as a detail row: the title is written as is, while a null or
 * empty value becomes the fixed placeholder text in light grey and any other value is shown in
 * dark text.
 */
package com.belvotec.android.ui.diyhouse.adapter

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.diyhouse.bean.DiyHouseConditionBean

class DiyHouseConditionDetailsAdapter:AsyncRvAdapterKt<DiyHouseConditionBean>(){
    override fun bindData(helper: ItemHelper, data: DiyHouseConditionBean) {
        helper.setText(R.id.item_edit_diy_condition_detail_title_tv,data.title)
        // Both branches set the colour as well as the text, so a recycled row never keeps the
        // colour left by the other case.
        if (data.value.isNullOrEmpty()){
            helper.setTextColorRes(R.id.item_edit_diy_condition_detail_content_tv,R.color.color_cccccc)
            helper.setText(R.id.item_edit_diy_condition_detail_content_tv,"不限")
        }else{
            helper.setTextColorRes(R.id.item_edit_diy_condition_detail_content_tv,R.color.color_333333)
            helper.setText(R.id.item_edit_diy_condition_detail_content_tv,data.value)
        }
    }

    override fun getItemLayout(position: Int): Int {
        return R.layout.item_diy_house_condition_detail
    }
}
