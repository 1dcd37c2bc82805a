/*
 * Shows a block of estate facts: sale dates, tenure, unit and floor counts, developer, management
 * fee, school net and sales office details. A button expands or collapses an extra section.
 * initView installs a child click listener, and bindData registers btn_open_close for child clicks
 * on every bind. The expanded state lives in the button's tag, so it stays with the view rather
 * than with the bound item.
 */
package com.belvotec.android.ui.hongkong.holder

import android.widget.TextView

import cn.com.belvotec.module_base.util.DateUtils
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.hongkong.bean.HongKongHouseDetailDataBean
import com.belvotec.android.ui.hongkong.bean.HongKongHouseInfoValueBean

class HongKongHouseInfoHolder : AsyncRvAdapterKt.ItemHolder<HongKongHouseInfoValueBean>() {

    override fun initView(helper: AsyncRvAdapterKt.ItemHelper, item: HongKongHouseInfoValueBean) {
        super.initView(helper, item)
        // Toggles cl_more_info. A null tag counts as collapsed, so the first tap expands the
        // section and changes the label from 展开 to 收起.
        helper.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.btn_open_close) {
                val button = helper.findViewById<TextView>(R.id.btn_open_close)
                if (button.tag != null && button.tag as Boolean){
                    helper.setViewGone(R.id.cl_more_info)
                    button.tag = false
                    helper.setText(R.id.btn_open_close, "展开")
                } else {
                    helper.setViewVisible(R.id.cl_more_info)
                    button.tag = true
                    helper.setText(R.id.btn_open_close, "收起")
                }
            }
        }
    }

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, data: HongKongHouseInfoValueBean) {
        val item = data.data
        // Empty or null dates become empty text in getTime before the "--" default is applied.
        helper.setText(R.id.tv_first_sale, getTime(item.firstSaleDate).getDefaultValueEmpty(defaultValue = "--"))
        helper.setText(R.id.tv_expected_delivery, getTime(item.keyDate).getDefaultValueEmpty(defaultValue = "--"))
        helper.setText(R.id.tv_property_status, item.STU.getDefaultValueEmpty(defaultValue = "--"))
        helper.setText(R.id.tv_number_units, item.totalFlats.getDefaultValueEmpty(defaultValue = "--"))

        var yer = item.YER
        val yearText: String
        // A tenure such as 50 is shown as 50年(自动续). Null or empty shows "--".
        if (yer != null && yer.isNotEmpty()) {
            yearText = item.YER + "年(自动续)"
        } else {
            yearText = "--"
        }
        helper.setText(R.id.tv_property_year, yearText)

        var itt = item.ITT
        val unitText: String
        // A unit count such as 120 is shown as 120室.
        if (itt != null && itt.isNotEmpty()) {
            unitText = item.ITT + "室"
        } else {
            unitText = "--"
        }
        helper.setText(R.id.tv_property_unit, unitText)

        helper.setText(R.id.tv_number_floor, item.FLR.getDefaultValueEmpty(defaultValue = "--"))
        helper.setText(R.id.tv_total_parking_spaces, item.CAR.getDefaultValueEmpty(defaultValue = "--"))
        helper.setText(R.id.tv_development_projects, item.projectName.getDefaultValueEmpty(defaultValue = "--"))
        helper.setText(R.id.tv_developers, item.DEV.getDefaultValueEmpty(defaultValue = "--"))
        helper.setText(R.id.tv_property_management, item.MCY.getDefaultValueEmpty(defaultValue = "--"))

        var mpr = item.MPR
        // The literal "Nil" is treated like a missing fee. Otherwise the monthly per-square-metre
        // unit is appended, for example 3.5 becomes 3.5元/㎡/月.
        if (mpr == null || mpr == "Nil" || mpr.isEmpty()){
            mpr = "--"
        } else {
            mpr += "元/㎡/月"
        }
        helper.setText(R.id.tv_management_expense, mpr)
        helper.setText(R.id.tv_area, item.ARA.getDefaultValueEmpty(defaultValue = "--"))
        helper.setText(R.id.tv_address, item.ADD.getDefaultValueEmpty(defaultValue = "--"))
        helper.setText(R.id.tv_school, buildSchool(item).getDefaultValueEmpty(defaultValue = "--"))
        helper.setText(R.id.tv_planning_supporting, item.HFT.getDefaultValueEmpty(defaultValue = "--"))
        helper.setText(R.id.tv_sales_address, item.SAD.getDefaultValueEmpty(defaultValue = "--"))
        helper.setText(R.id.tv_sales_time, item.STM.getDefaultValueEmpty(defaultValue = "--"))
        helper.setText(R.id.tv_opening_hours, item.UTM.getDefaultValueEmpty(defaultValue = "--"))
        // Registers the button on each bind so that its taps can reach the child click listener
        // installed in initView.
        helper.addOnClickListener(R.id.btn_open_close)
    }

    /**
     * Null or empty input returns empty text without calling DateUtils. Any other input is passed
     * on with the yyyy-MM-dd pattern.
     */
    private fun getTime(time: String?): String {
        if (time.isNullOrEmpty()) {
            return ""
        }
        return DateUtils.getDateUTCChange(time, "yyyy-MM-dd")
    }


    /**
     * Returns "--" when there is no school net. Otherwise it joins 小学 plus the primary id, a
     * Chinese comma, and 中学 plus the secondary name.
     */
    private fun buildSchool(item: HongKongHouseDetailDataBean): String {
        val schoolNetBean = item.schoolNet ?: return "--"
        val schoolBuilder = StringBuilder()
        val primaryBean = schoolNetBean.primary
        if (primaryBean != null) {
            schoolBuilder.append("小学" + primaryBean.id)
        }
        if (schoolBuilder.isNotEmpty()) {
            schoolBuilder.append("，")
        }
        val secondaryBean = schoolNetBean.secondary
        if (secondaryBean != null) {
            schoolBuilder.append("中学" + secondaryBean.name)
        }
        return schoolBuilder.toString()
    }
}
