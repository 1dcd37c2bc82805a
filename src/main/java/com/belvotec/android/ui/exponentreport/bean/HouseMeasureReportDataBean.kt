/*
 * Wraps a list of measurement records, each with a house name, a price, nested child entries and a
 * selection flag that BaseEditAdapter.EditBean reads and writes through the overrides.
 */
package com.belvotec.android.ui.exponentreport.bean

import cn.com.belvotec.module_base.bean.BaseBean

import com.belvotec.android.base.BaseEditAdapter

class HouseMeasureReportDataBean(
    val data: List<DataBean>
) : BaseBean() {

    data class DataBean(
        val measureId: String,
        val houseName: String,
        val housePrice: String,
        val child: List<ChildBean>,
        val createTime: String,
        var isSelected: Boolean
    ) : BaseEditAdapter.EditBean {

        /**
         * Setting isSelected alters equals and hashCode, because it is a data class constructor
         * property.
         */
        override fun setCheckSelect(isSelect: Boolean) {
            this.isSelected = isSelect
        }

        override fun isCheckSelect(): Boolean {
            return this.isSelected
        }
    }

    data class ChildBean(
        val layout: String,
        val direction: String,
        val voice: String,
        val light: String,
        val createTime: String
    )
}
