/*
 * Binds each house report row: name, creation time, an optional price followed by 万, a selection
 * checkbox shown only in manager mode, and a nested list of rooms. Each bind builds a fresh child
 * adapter from the row's child list. Each room row shows its raw readings and, when a number can
 * be pulled from a reading, a status text from MeasureUtils. The light status uses one of two
 * helpers, depending on whether the reading text mentions 流明 or lx.
 */
package com.belvotec.android.ui.exponentreport.adapter

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import cn.com.belvotec.module_base.util.getNum
import cn.com.belvotec.module_base.util.parseDouble
import cn.com.belvotec.module_base.util.parseFloat
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.base.BaseEditAdapter
import com.belvotec.android.ui.exponentreport.bean.HouseMeasureReportDataBean
import com.belvotec.android.utils.MeasureUtils
import com.belvotec.android.widget.ColorDivItemDecoration

class HouseMeasureReportAdapter : BaseEditAdapter<HouseMeasureReportDataBean.DataBean>() {
    override fun getItemLayout(position: Int): Int = R.layout.item_house_measure_report

    override fun bindData(helper: ItemHelper, item: HouseMeasureReportDataBean.DataBean) {
        helper.setText(R.id.tv_report_title, item.houseName)
        helper.setText(R.id.tv_report_time, item.createTime)
        // Both branches set visibility, so a reused row view never keeps the price state of an
        // item bound earlier.
        if (item.housePrice.isNullOrEmpty()) helper.setVisibility(R.id.tv_report_price, View.GONE)
        else {
            helper.setVisibility(R.id.tv_report_price, View.VISIBLE)
            helper.setText(R.id.tv_report_price, "${item.housePrice}万")
        }
        //是否是管理状态
        if (isManagerStatus()) {
            helper.setVisibility(R.id.cb_selected, View.VISIBLE)
            //是否选中
            helper.findViewById<CheckBox>(R.id.cb_selected).isChecked = item.isCheckSelect
        } else {
            helper.setVisibility(R.id.cb_selected, View.GONE)
            //是否选中
            helper.findViewById<CheckBox>(R.id.cb_selected).isChecked = false
        }
        val rvChild = helper.findViewById<RecyclerView>(R.id.rv_room)
        // A new LinearLayoutManager is assigned on every bind, replacing any earlier one.
        rvChild.layoutManager = LinearLayoutManager(helper.itemView.context)
        // The count check adds the divider only once; without it every rebind of a reused view
        // would stack another decoration. The first divider has height 0 and the ones between
        // rooms have height 1.
        if (rvChild.itemDecorationCount == 0) rvChild.addItemDecoration(
            ColorDivItemDecoration.Builder()
                .firstDivHeight(0)
                .divHeight(1)
                .build()
        )
        // A new adapter per bind, given a mutable copy of item.child so the row's own list is not
        // handed over.
        val adapter = HouseMeasureReportChildAdapter()
        adapter.setData(item.child.toMutableList())
        rvChild.adapter = adapter
    }

    private inner class HouseMeasureReportChildAdapter :
        AsyncRvAdapterKt<HouseMeasureReportDataBean.ChildBean>() {
        override fun getItemLayout(position: Int): Int =
            R.layout.item_house_measure_report_child

        /**
         * The four text fields take the raw strings as they are, passed through
         * getDefaultValueEmpty.
         */
        override fun bindData(helper: ItemHelper, data: HouseMeasureReportDataBean.ChildBean) {
            helper.setText(R.id.tv_room_name, data.layout.getDefaultValueEmpty())
            helper.setText(R.id.tv_room_orientation, data.direction.getDefaultValueEmpty())
            helper.setText(R.id.tv_room_voice, data.voice.getDefaultValueEmpty())
            helper.setText(R.id.tv_room_light, data.light.getDefaultValueEmpty())

            // The voice status appears only when getNum returns a non-empty string; that string is
            // parsed as a Double for getVoiceStatus.
            val voice = data.voice.getNum()
            if (voice.isNullOrEmpty()) {
                helper.setVisibility(R.id.tv_room_voice_status, View.GONE)
            } else {
                helper.setVisibility(R.id.tv_room_voice_status, View.VISIBLE)
                helper.setText(
                    R.id.tv_room_voice_status,
                    MeasureUtils.getVoiceStatus(voice.parseDouble())
                )
            }
            val light = data.light.getNum()
            if (light.isNullOrEmpty()) {
                helper.setVisibility(R.id.tv_room_light_status, View.GONE)
            } else {
                helper.setVisibility(R.id.tv_room_light_status, View.VISIBLE)
                helper.setText(
                    R.id.tv_room_light_status,
                    if (data.light.contains("流明") || data.light.contains("lx")) {
                        MeasureUtils.getLightAndroidStatus(light.parseFloat())
                    } else {
                        MeasureUtils.getLightIOSStatus(light.parseFloat())
                    }
                )
            }
        }

    }
}
