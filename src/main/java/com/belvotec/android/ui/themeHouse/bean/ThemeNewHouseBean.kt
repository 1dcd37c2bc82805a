/*
 * Response wrapper for the new-house ranking: a date string plus the rows the presenter tags
 * TYPE_NEW.
 */
package com.belvotec.android.ui.themeHouse.bean

import cn.com.belvotec.module_base.bean.BaseBean

import com.belvotec.android.ui.houselist.bean.NewHouseListBean

class ThemeNewHouseBean(
    val data: DataBean
): BaseBean() {
    data class DataBean(
        val date: String,
        val houseInfoList: List<NewHouseListBean.DataBean>
    )
}
