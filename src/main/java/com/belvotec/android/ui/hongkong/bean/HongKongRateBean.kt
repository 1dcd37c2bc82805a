/*
 * Wraps one Double rate in a nested DataBean under the BaseBean response type.
 */
package com.belvotec.android.ui.hongkong.bean

import cn.com.belvotec.module_base.bean.BaseBean

class HongKongRateBean(
    val data: DataBean
) : BaseBean() {
    data class DataBean(
        val rate: Double
    )
}
