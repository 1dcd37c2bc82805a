/*
 * Holds the activity entries carried by a BaseBean response. The adapter treats needMobile 1 as
 * needing login and a bound phone, and isHeat 1 as hot.
 */
package com.belvotec.android.ui.activitylist.bean

import cn.com.belvotec.module_base.bean.BaseBean

class ActivityListBean(val data: List<DataBean>) : BaseBean() {
    data class DataBean(val id: String,
                        val title: String,
                        val publicityUrl: String,
                        val isHeat: Int,
                        val h5: String,
                        var needMobile:Int
    )
}
