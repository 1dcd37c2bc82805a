/*
 * Shows one evaluation entry per row, putting EvaluationData.title and value into two text views
 * of a single layout. HouseEvaluationListAdapter builds these rows and nests this adapter inside
 * each of its items.
 */
package com.belvotec.android.ui.housedetails.secondHouse.adapter

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.housedetails.secondHouse.bean.EvaluationData

class HouseEvaluationAdapter : AsyncRvAdapterKt<EvaluationData>() {
    override fun bindData(helper: ItemHelper, data: EvaluationData) {
        helper.setText(R.id.item_tv_title, data.title)
        helper.setText(R.id.item_tv_value, data.value)
    }

    override fun getItemLayout(position: Int): Int {
        return R.layout.item_house_evaluation_data
    }
}
