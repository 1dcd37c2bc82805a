/*
 * Holds a response that extends BaseBean and carries a list of DataBean records.
 */
package com.belvotec.android.ui.mybooking.bean

import cn.com.belvotec.module_base.bean.BaseBean

/**
 * 定向服务（一键预约）接口
 */

class ReservationServiceBean(val data: List<DataBean>): BaseBean() {
    /**
     * Each record keeps createTime as a Long and createTimeStr as a String, plus an htmlUrl.
     */
    data class DataBean(
        val  createTime : Long,
        val  intentional : String,
        val  serverType : String,
        val  id : Int,
        val  createTimeStr : String,
        val  desc : String,
        val  htmlUrl : String
    )
}
