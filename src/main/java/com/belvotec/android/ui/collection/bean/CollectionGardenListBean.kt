/*
 * Holds a list of community entries parsed into a BaseBean response. Each DataBean carries display
 * fields and a mutable selection flag.
 */
package com.belvotec.android.ui.collection.bean

import cn.com.belvotec.module_base.bean.BaseBean
import com.belvotec.android.base.BaseEditAdapter

class CollectionGardenListBean(
        val data: List<DataBean>
) : BaseBean() {

    data class DataBean(
            val id: String,
            val name: String,
            val imageUrl: String,
            val regionName: String,
            val sectionName: String,
            val buildYear: String,
            val saleNum: Int,
            val rentNum: Int,
            val vrUrl: String,
            val aerialUrl: String,
            var isSelect: Boolean
    ) : BaseEditAdapter.EditBean{
        /**
         * Lets BaseEditAdapter toggle and read isSelect, which the list adapter uses to set the
         * checkbox state.
         */
        override fun setCheckSelect(selectStatus: Boolean) {
            isSelect = selectStatus
        }

        override fun isCheckSelect(): Boolean {
            return isSelect
        }

    }

}
