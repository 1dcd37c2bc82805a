/*
 * Binds one facility item per RentHouseMatchingData: its icon resource, its name, and an opacity
 * driven by isGray on the row container.
 */
package com.belvotec.android.ui.housedetails.secondHouse.adapter

import android.widget.LinearLayout

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.housedetails.secondHouse.bean.RentHouseMatchingData

class RentHouseMatchingAdapter : AsyncRvAdapterKt<RentHouseMatchingData>() {


    companion object {
        const val ALPHA_30 = 0.3f
        const val ALPHA_100 = 1f
    }

    override fun bindData(helper: ItemHelper, data: RentHouseMatchingData) {
        helper.findViewById<LinearLayout>(R.id.ll_matching_view)
            .alpha = if(data.isGray){ALPHA_30}else{ALPHA_100}
        helper.setImageResource(R.id.iv_matching_img,data.icon)
        helper.setText(R.id.iv_matching_name,data.name)
    }

    override fun getItemLayout(position: Int): Int {
        return R.layout.adapter_rent_house_matching
    }
}
