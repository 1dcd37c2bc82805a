/*
 * Models a list response whose data carries a count string plus new-house and second-hand results,
 * reusing item types from the houselist bean package.
 */
package com.belvotec.android.ui.diyhouse.bean

import cn.com.belvotec.module_base.bean.BaseBean

import com.belvotec.android.ui.houselist.bean.NewHouseListBean
import com.belvotec.android.ui.houselist.bean.SecondHandHouseListBean

class DiyHouseListBean(
    val data: DataBean
) : BaseBean() {
    /**
     * Unlike DiyBean, this holder is not Parcelable, and its lists and count are non-null.
     */
    data class DataBean(
        val count: String,
        val newHouseList: List<NewHouseListBean.DataBean>,
        val secondHouseList: List<SecondHandHouseListBean.DataBean>
    )
}
