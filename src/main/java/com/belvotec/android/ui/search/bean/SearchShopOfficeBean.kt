/*
 * Wraps a list of type and hit-count pairs from shop and office searches.
 */
package com.belvotec.android.ui.search.bean

import cn.com.belvotec.module_base.bean.BaseBean

class SearchShopOfficeBean (val data: List<DataBean>): BaseBean() {
    data class DataBean(
        val type: String,
        val numFound: Int
    )
}
