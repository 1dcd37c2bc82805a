/*
 * Lists room types with their count and a usable area range, converting each area from square feet
 * to square metres before display.
 */
package com.belvotec.android.ui.hongkong.adapter

import cn.com.belvotec.module_base.adapter.AsyncRvAdapterKt
import com.belvotec.android.R
import com.belvotec.android.ui.hongkong.bean.IntervalBean
import com.belvotec.android.utils.CommonUtils

class HongKongHouseIntervalAdapter : AsyncRvAdapterKt<IntervalBean>() {
    companion object {
        // Square feet per square metre
        private const val AREA_RATE = 10.76
    }

    override fun bindData(helper: ItemHelper, data: IntervalBean) {
        helper.setText(R.id.tv_name, data.room_type)
        helper.setText(R.id.tv_area, buildArea(data))
        helper.setText(R.id.tv_count, data.count)
    }

    private fun buildArea(data: IntervalBean): String {
        val builder = StringBuilder()
        // A negative bound means that bound is absent. With area_from 430.4 and area_to 538, the
        // quotients 40 and 50 are formatted and joined with a dash. With only one bound
        // non-negative, just that one is shown. With both negative, the text is empty.
        if (data.area_from >= 0 && data.area_to >= 0) {
            builder.append(CommonUtils.retainTwoDecimalsClear(data.area_from / AREA_RATE) + "-" + CommonUtils.retainTwoDecimalsClear(data.area_to / AREA_RATE) + "平(实用)")
        } else {
            // Reaching here means at least one bound is negative, so at most one of the two
            // appends below runs.
            if (data.area_from >= 0) {
                builder.append(CommonUtils.retainTwoDecimalsClear(data.area_from / AREA_RATE) + "平(实用)")
            }
            if (data.area_to >= 0) {
                builder.append(CommonUtils.retainTwoDecimalsClear(data.area_to / AREA_RATE) + "平(实用)")
            }
        }
        return builder.toString()
    }

    override fun getItemLayout(position: Int): Int {
        return R.layout.item_hk_house_interval
    }
}
