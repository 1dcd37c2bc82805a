/*
 * Declares a single-method listener that receives a compare-list entry and a selection flag.
 */
package com.belvotec.android.ui.houseCompare.callback

import com.belvotec.android.ui.houseCompare.bean.CompareListBean

interface HouseSelectCallBack {

    fun selectHouseCallBack(selectHouse: CompareListBean.DataBean, isSelect: Boolean)
}
