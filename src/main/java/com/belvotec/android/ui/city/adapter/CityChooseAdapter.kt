/*
 * Adapter for the hot-city list: every position uses the same item layout and shows only the city
 * name.
 */
package com.belvotec.android.ui.city.adapter

import cn.com.belvotec.module_base.bean.CityBean

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt

class CityChooseAdapter: AsyncRvAdapterKt<CityBean.CityData>() {
    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, data: CityBean.CityData) {
        var cityName = data.cityName

        // Only the exact name 珠海横琴 is shortened to 珠海; any other name is shown unchanged.
        helper.setText(R.id.item_city_tv,if(cityName == "珠海横琴") "珠海" else cityName)
    }

    override fun getItemLayout(position: Int): Int {
        return R.layout.item_city_choose_layout
    }

}
