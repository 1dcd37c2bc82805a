/*
 * Holds a total count and a list of report records, each with price, age and area ranges and a
 * mutable selection flag that BaseEditAdapter.EditBean reads and writes through the two overrides.
 */
package com.belvotec.android.ui.exponentreport.bean

import cn.com.belvotec.module_base.bean.BaseBean

import com.belvotec.android.base.BaseEditAdapter

class ExponentReportDataBean(
    val count: Int, val data: List<DataBean>
) : BaseBean() {

    data class DataBean(
        val id: Int,
        val userId: Int,
        val reportNo: String,
        val reportType: String,
        val minHousePrice: Int,
        val maxHousePrice: Int,
        val minHouseAge: Int,
        val maxHouseAge: Int,
        val minHouseArea: Int,
        val maxHouseArea: Int,
        val midlandIndex: String,
        val roomPatterns: String,
        val positions: String,
        val createTime: String,
        var isSelected: Boolean
    ) : BaseEditAdapter.EditBean {

        /**
         * isSelected is a data class constructor property, so toggling it here also changes equals
         * and hashCode.
         */
        override fun setCheckSelect(isSelect: Boolean) {
            this.isSelected = isSelect
        }

        override fun isCheckSelect(): Boolean {
            return this.isSelected
        }
    }
}
