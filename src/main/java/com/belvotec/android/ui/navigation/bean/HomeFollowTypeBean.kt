/*
 * Wraps a data object that carries one Int for each of six property categories, with field names
 * in snake_case.
 */
package com.belvotec.android.ui.navigation.bean

import cn.com.belvotec.module_base.bean.BaseBean

class HomeFollowTypeBean(val data: DataBean) : BaseBean() {
    data class DataBean(val shop: Int,
                        val rent_apartment: Int,
                        val sale_apartment: Int,
                        val garden: Int,
                        val building: Int,
                        val new_house: Int
    )
}
