/*
 * Fills one history-table row per ChildDataBean. Room, direction, voice and light cells fall back
 * to "-" through getDefaultValueEmpty. A positive time is split over two cells as a date and a
 * clock time, and otherwise the row shows a single "-".
 */
package com.belvotec.android.ui.orientation.adapter

import android.view.View

import cn.com.belvotec.module_base.adapter.AsyncRvAdapterKt
import cn.com.belvotec.module_base.util.DateUtils
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.ui.orientation.bean.ChildDataBean

class MeasureHistoryTableAdapter : AsyncRvAdapterKt<ChildDataBean>() {
    override fun bindData(helper: ItemHelper, data: ChildDataBean) {
        helper.setText(R.id.tv_room_name, data.layout.getDefaultValueEmpty(defaultValue = "-"))
        helper.setText(R.id.tv_orientation_num, data.direction.getDefaultValueEmpty(defaultValue = "-"))
        helper.setText(R.id.tv_voice_num, data.voice.getDefaultValueEmpty(defaultValue = "-"))
        helper.setText(R.id.tv_light_num, data.light.getDefaultValueEmpty(defaultValue = "-"))
        // A time of 0 or below counts as missing. Because rows are reused, the positive branch
        // must set the second cell back to VISIBLE after an earlier row has hidden it.
        if (data.time > 0) {
            helper.setVisibility(R.id.tv_time_two, View.VISIBLE)
            helper.setText(R.id.tv_time_one, DateUtils.getDateFormat(data.time, "yyyy.MM.dd"))
            helper.setText(R.id.tv_time_two, DateUtils.getDateFormat(data.time, "HH:mm"))
        } else {
            helper.setText(R.id.tv_time_one, "-")
            helper.setVisibility(R.id.tv_time_two, View.GONE)
        }
    }

    override fun getItemLayout(position: Int): Int {
        return R.layout.item_measure_history_table
    }
}
