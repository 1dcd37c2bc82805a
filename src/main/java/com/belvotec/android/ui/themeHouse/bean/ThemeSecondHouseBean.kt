/*
 * Response wrapper for the second-hand or rental ranking: a date string plus rows tagged
 * TYPE_SECOND or TYPE_RENT.
 */
package com.belvotec.android.ui.themeHouse.bean

import cn.com.belvotec.module_base.bean.BaseBean

import com.belvotec.android.ui.houselist.bean.SecondHandHouseListBean

class ThemeSecondHouseBean(
    val data: DataBean
): BaseBean() {
    data class DataBean(
        val date: String,
        val houseInfoList: List<SecondHandHouseListBean.DataBean>
    )
}
