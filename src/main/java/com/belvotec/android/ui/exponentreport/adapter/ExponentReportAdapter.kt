/*
 * Binds the report cards of an editable list. Each card shows the report number, budget,
 * positions, room patterns, area and building-age ranges. Any range that counts as unset or
 * unbounded prints "-". RENT reports format the budget with modifyAvgPrice, and every other report
 * type uses modifyTotalPrice. A selection checkbox appears only while BaseEditAdapter's
 * isManagerStatus is true. The comma-separated midlandIndex keys are turned by addLabelItem into
 * icon and name beans. Those beans are shown in a three-column grid by a nested adapter that is
 * rebuilt on every bind.
 */
package com.belvotec.android.ui.exponentreport.adapter

import android.text.TextUtils
import android.view.View
import android.widget.CheckBox

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.base.BaseEditAdapter
import com.belvotec.android.ui.exponentreport.bean.ExponentReportDataBean
import com.belvotec.android.ui.exponentreport.bean.ExponentReportLabelBean
import com.belvotec.android.utils.CommonUtils

class ExponentReportAdapter : BaseEditAdapter<ExponentReportDataBean.DataBean>() {

    override fun bindData(helper: ItemHelper, item: ExponentReportDataBean.DataBean) {
        // The report number is prefixed with "NO." and passed through getDefaultValueEmpty with
        // its default argument.
        helper.setText(R.id.tv_report_id, "NO.${item.reportNo.getDefaultValueEmpty()}")
        //居住状态
        if (item.reportType == "RENT"){
            //预算
            if (item.minHousePrice <= 0 && item.maxHousePrice <= 0){
                // When both bounds are zero or below, the budget counts as unset.
                helper.setText(R.id.tv_budget,"-")
            }else{
                // A minimum at or below zero together with a maximum of exactly 9999999 also
                // prints "-". Every other pair prints a "min-max" range. For example, min 0 and
                // max 5000 still gives a range.
                if (item.minHousePrice <= 0 && item.maxHousePrice == 9999999){
                    helper.setText(R.id.tv_budget,"-")
                }else{
                    // For RENT, both ends are formatted with modifyAvgPrice, joined with "-", and
                    // the result goes through modifyEmptyString.
                    helper.setText(R.id.tv_budget,CommonUtils.modifyEmptyString(CommonUtils.modifyAvgPrice(helper.itemView.context, item.minHousePrice.toDouble()) + "-" +CommonUtils.modifyAvgPrice(helper.itemView.context, item.maxHousePrice.toDouble())))
                }
            }
        }else {
            //预算
            if (item.minHousePrice <= 0 && item.maxHousePrice <= 0){
                helper.setText(R.id.tv_budget,"-")
            }else{
                if (item.minHousePrice <= 0 && item.maxHousePrice == 9999999){
                    helper.setText(R.id.tv_budget,"-")
                }else{
                    // The non-RENT branch uses the same conditions but formats both ends with
                    // modifyTotalPrice.
                    helper.setText(R.id.tv_budget,CommonUtils.modifyEmptyString(CommonUtils.modifyTotalPrice(helper.itemView.context, item.minHousePrice.toDouble()) + "-" +CommonUtils.modifyTotalPrice(helper.itemView.context, item.maxHousePrice.toDouble())))
                }
            }
        }
        //期望位置
        helper.setText(R.id.tv_position, item.positions.getDefaultValueEmpty(defaultValue = "-"))

        //期望户型
        if (!TextUtils.isEmpty(item.roomPatterns)){
            // roomPatterns is split on commas. Codes "1" to "7" map to a room-count word. Any
            // other token, including an empty one left by a stray comma, becomes "八室以上". For
            // example, "1,3" becomes "一室,三室".
            val type = StringBuilder()
            val strings = item.roomPatterns.split(",")
            for (i in strings.indices) {
                when (strings[i]) {
                    "1" -> {
                        type.append("一室")
                    }
                    "2" -> {
                        type.append("二室")
                    }
                    "3" -> {
                        type.append("三室")
                    }
                    "4" -> {
                        type.append("四室")
                    }
                    "5" -> {
                        type.append("五室")
                    }
                    "6" -> {
                        type.append("六室")
                    }
                    "7" -> {
                        type.append("七室")
                    }
                    else -> {
                        type.append("八室以上")
                    }
                }
                // The separator goes only between entries, so the text never ends with a comma.
                if (i != strings.size - 1) {
                    type.append(",")
                }
            }
            helper.setText(R.id.tv_roomTypes, type.toString().getDefaultValueEmpty(defaultValue = "-"))
        }else{
            helper.setText(R.id.tv_roomTypes, "-")
        }

        //面积
        if (("0" == item.minHouseArea.toString()) && ("0" == item.maxHouseArea.toString())){
            // Area bounds are compared through toString against "0". When both are zero, the area
            // counts as unset.
            helper.setText(R.id.tv_area, "-")
        }else{
            // A minimum of 0 together with a maximum of 999999999 also prints "-".
            if (("0" == item.minHouseArea.toString()) && ("999999999" == item.maxHouseArea.toString())){
                helper.setText(R.id.tv_area, "-")
            }else{
                // A nonzero minimum with a maximum of 0 means no upper bound, so 90 and 0 gives
                // "90m²以上". Every other pair prints a range, so 50 and 90 gives "50-90m²" and 0
                // and 90 gives "0-90m²".
                if (item.minHouseArea != 0 && item.maxHouseArea == 0){
                    helper.setText(R.id.tv_area, "${item.minHouseArea}m²以上".getDefaultValueEmpty())
                }else{
                    helper.setText(R.id.tv_area, "${item.minHouseArea}-${item.maxHouseArea}m²".getDefaultValueEmpty())
                }
            }
        }

        //楼龄
        if (("0" == item.minHouseAge.toString()) && ("200" == item.maxHouseAge.toString())){
            // A minimum of 0 with a maximum of 200 counts as unset.
            helper.setText(R.id.tv_house_age, "-")
        }else{
            // A minimum of 0 with any maximum of 99 or more also prints "-". For example, 0 and
            // 150 shows "-".
            if (("0" == item.minHouseAge.toString()) && (item.maxHouseAge >= 99)){
                helper.setText(R.id.tv_house_age, "-")
            }else{
                // A nonzero minimum with a maximum of 0 means no upper bound, so 5 and 0 gives
                // "5年以上". Otherwise 5 and 20 gives "5-20年".
                if (item.minHouseAge != 0 && item.maxHouseAge == 0){
                    helper.setText(R.id.tv_house_age, "${item.minHouseAge}年以上".getDefaultValueEmpty())
                }else{
                    helper.setText(R.id.tv_house_age, "${item.minHouseAge}-${item.maxHouseAge}年".getDefaultValueEmpty())
                }
            }
        }

        // In manager mode the checkbox is shown and bound to isCheckSelect. Outside it the
        // checkbox is hidden and also unchecked, so a recycled card never carries over a stale
        // tick.
        if (isManagerStatus()){
            helper.setVisibility(R.id.cb_selected, View.VISIBLE)
            helper.findViewById<CheckBox>(R.id.cb_selected).isChecked = item.isCheckSelect
        }else{
            helper.setVisibility(R.id.cb_selected, View.GONE)
            helper.findViewById<CheckBox>(R.id.cb_selected).isChecked = false
        }

        // midlandIndex holds comma-separated keys, and each known key becomes one label in the
        // grid.
        val labels = item.midlandIndex

        // The label grid is filled whenever the string is not empty, a single key such as
        // "eduNum" included; otherwise rv_label is cleared.
        if (!TextUtils.isEmpty(labels)){
            // A new three-span GridLayoutManager and label adapter are created on each bind.
            val rvInfo = helper.findViewById<RecyclerView>(R.id.rv_label)
            rvInfo.layoutManager = GridLayoutManager(helper.itemView.context,3)
            val labelAdapter = ExponentReportLabelAdapter()
            labelAdapter.setData(addLabelItem(labels, helper))
            rvInfo.adapter = labelAdapter
        }else{
            // Clearing the adapter stops a recycled card from showing the previous report's
            // labels.
            helper.findViewById<RecyclerView>(R.id.rv_label).adapter = null
        }

    }

    /**
     * 添加指标标签
     */
    private fun addLabelItem(
        labels: String,
        helper: ItemHelper
    ): MutableList<ExponentReportLabelBean> {
        // Keys are handled in order. Unknown keys are skipped without error, and a repeated key
        // adds a repeated label. For example, "eduNum,foo,noiseNum" yields two labels, education
        // first. If no key matches, the grid is bound to an empty list.
        val labelList =labels.split(",")
        val list: MutableList<ExponentReportLabelBean> = arrayListOf()
        for (item in labelList) {
            when (item) {
                "eduNum" -> {
                    list.add(ExponentReportLabelBean(R.drawable.icon_report_education, helper.itemView.context.getString(R.string.eduNum_index)))
                }
                "comfortNum" -> {
                    list.add(ExponentReportLabelBean(R.drawable.icon_report_comfort, helper.itemView.context.getString(R.string.comfortNum_index)))
                }
                "trafficNum" -> {
                    list.add(ExponentReportLabelBean(R.drawable.icon_report_traffic, helper.itemView.context.getString(R.string.trafficNum_index)))
                }
                "hospitalNum" -> {
                    list.add(ExponentReportLabelBean(R.drawable.icon_report_hospital, helper.itemView.context.getString(R.string.hospitalNum_index)))
                }
                "happyNum" -> {
                    list.add(ExponentReportLabelBean(R.drawable.icon_report_entertaiment, helper.itemView.context.getString(R.string.happyNum_index)))
                }
                "increaseNum" -> {
                    list.add(ExponentReportLabelBean(R.drawable.icon_report_worth, helper.itemView.context.getString(R.string.increaseNum_index)))
                }
                "noiseNum" -> {
                    list.add(ExponentReportLabelBean(R.drawable.icon_report_noise, helper.itemView.context.getString(R.string.noiseNum_index)))
                }
                "propertyNum" -> {
                    list.add(ExponentReportLabelBean(R.drawable.icon_report_property, helper.itemView.context.getString(R.string.propertyNum_index)))
                }
                "bussnessNum" -> {
                    list.add(ExponentReportLabelBean(R.drawable.icon_report_business, helper.itemView.context.getString(R.string.bussnessNum_index)))
                }
                "atmosphereNum" -> {
                    list.add(ExponentReportLabelBean(R.drawable.icon_report_air, helper.itemView.context.getString(R.string.atmosphereNum_index)))
                }
            }
        }
        return list
    }

    /**
     * Binds one label cell: the drawable from icon and the text from typeName.
     */
    private inner class ExponentReportLabelAdapter :
        AsyncRvAdapterKt<ExponentReportLabelBean>() {

        override fun bindData(holder: ItemHelper, item: ExponentReportLabelBean) {
            holder.setImageResource(R.id.item_icon, item.icon)
            holder.setText(R.id.item_name, item.typeName)
        }

        override fun getItemLayout(position: Int): Int {
            return R.layout.layout_exponent_report_label_item
        }

    }

    /**
     * Every outer row uses the same card layout whatever its position.
     */
    override fun getItemLayout(position: Int): Int {
        return R.layout.item_exponent_report
    }
}
