/*
 * Shows one card per room in a comparison report, with each card holding its own nested list of
 * measured items. The outer adapter writes the room name. It then gives the card's inner
 * RecyclerView a new vertical layout manager and a new MeasureDataAdapter. The inner adapter
 * prints an item name next to two or three values. For VOICE and LIGHT rows it also writes a
 * status line under each value. That status comes from MeasureUtils, working on the number that
 * getNum pulls out of the value text. DIRECTION rows hide all three status lines.
 */
package com.belvotec.android.ui.exponentreport.adapter

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import cn.com.belvotec.module_base.util.getNum
import cn.com.belvotec.module_base.util.parseDouble
import cn.com.belvotec.module_base.util.parseFloat

import com.belvotec.android.R
import com.belvotec.android.annotation.ContrastDataType
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.exponentreport.bean.ContrastListData
import com.belvotec.android.utils.MeasureUtils

class ContrastReportAdapter : AsyncRvAdapterKt<ContrastListData>() {

    /**
     * Each bind builds a new layout manager and inner adapter, so a recycled card never shows
     * another room's rows. toMutableList hands setData a new list rather than contrastData itself.
     */
    override fun bindData(helper: ItemHelper, data: ContrastListData) {
        helper.setText(R.id.tv_room_name, data.roomName)
        val rvMeasureData = helper.findViewById<RecyclerView>(R.id.rv_measure_data)
        rvMeasureData.layoutManager = LinearLayoutManager(helper.itemView.context)
        val measureDataAdapter = MeasureDataAdapter()
        measureDataAdapter.setData(data.contrastData.toMutableList())
        rvMeasureData.adapter = measureDataAdapter
    }

    override fun getItemLayout(position: Int): Int {
        return R.layout.item_contrast_report
    }

    /**
     * Binds one measured item. Its type is compared with the ContrastDataType constants to choose
     * how the status lines are filled.
     */
    private inner class MeasureDataAdapter : AsyncRvAdapterKt<ContrastListData.ContrastData>() {
        override fun bindData(
            helper: ItemHelper,
            data: ContrastListData.ContrastData
        ) {
            // The background is set on every bind because recycled views keep whatever background
            // they had last. isMid rows get color_FAF8F5 and all other rows get white.
            helper.setBackgroundResource(R.id.layout_container, if (data.isMid) R.color.color_FAF8F5 else R.color.white)
            helper.setText(R.id.tv_name, data.name.getDefaultValueEmpty(defaultValue = "-"))
            helper.setText(R.id.tv_value1, data.valueList[0].getDefaultValueEmpty(defaultValue = "-"))
            helper.setText(R.id.tv_value2, data.valueList[1].getDefaultValueEmpty(defaultValue = "-"))
            // The third column is optional. With only two values, tv_value3 gets an empty string
            // rather than "-", so the slot stays blank.
            helper.setText(R.id.tv_value3,
                if (data.valueList.size > 2) data.valueList[2].getDefaultValueEmpty(defaultValue = "-")
                else ""
            )
            // Only these three types touch the status views.
            when (data.type) {
                ContrastDataType.DIRECTION -> {
                    helper.setVisibility(R.id.tv_value1_describe, View.GONE)
                    helper.setVisibility(R.id.tv_value2_describe, View.GONE)
                    helper.setVisibility(R.id.tv_value3_describe, View.GONE)
                }
                ContrastDataType.VOICE -> {
                    showValue(helper, R.id.tv_value1_describe, data.valueList[0], data.type)
                    showValue(helper, R.id.tv_value2_describe, data.valueList[1], data.type)
                    // An absent third value is passed as "". In showValue that yields no number,
                    // so the third status view is hidden.
                    showValue(helper, R.id.tv_value3_describe,
                        if (data.valueList.size > 2) data.valueList[2].getDefaultValueEmpty(defaultValue = "")
                        else "",
                        data.type)
                }
                ContrastDataType.LIGHT -> {
                    showValue(helper, R.id.tv_value1_describe, data.valueList[0], data.type)
                    showValue(helper, R.id.tv_value2_describe, data.valueList[1], data.type)
                    showValue(helper, R.id.tv_value3_describe,
                        if (data.valueList.size > 2) data.valueList[2].getDefaultValueEmpty(defaultValue = "")
                        else "",
                        data.type)
                }
            }
        }

        /**
         * If getNum returns null or empty for the value, no text is written and the view is
         * hidden. Otherwise the status text comes from MeasureUtils, picked by type.
         */
        private fun showValue(helper: ItemHelper, resId: Int, value: String, type: Int) {
            val num = getNum(value)
            if (!num.isNullOrEmpty()) {
                if (type == ContrastDataType.VOICE) {
                    helper.setText(resId, MeasureUtils.getVoiceStatus(num.parseDouble()))
                } else if (type == ContrastDataType.LIGHT) {
                    // A LIGHT value whose text contains "流明" or "lx" is read with
                    // getLightAndroidStatus. Any other LIGHT value goes to getLightIOSStatus. Both
                    // get the same parsed float.
                    helper.setText(
                        resId,
                        if (value.contains("流明") || value.contains("lx"))
                            MeasureUtils.getLightAndroidStatus(num.parseFloat())
                        else MeasureUtils.getLightIOSStatus(num.parseFloat())
                    )
                }
            }
            // Visibility uses the same null-or-empty test as the text branch above, so a visible
            // VOICE or LIGHT status always carries text from this bind.
            helper.setVisibility(resId, if (num.isNullOrEmpty()) View.GONE else View.VISIBLE)
        }

        override fun getItemLayout(position: Int): Int {
            return R.layout.item_measure_data
        }
    }
}
