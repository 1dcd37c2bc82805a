/*
 * Response bean whose single DataBean carries month labels, an update time and volume,
 * average-price and rent-price series.
 */
package com.belvotec.android.ui.house.bean

import cn.com.belvotec.module_base.bean.BaseBean

class EchartsBean(val data: DataBean) : BaseBean() {

    data class  DataBean (
        val volume:List<Any> ,
        val month:List<String>,
        val updateTime:String,
        val averagePrice:List<Any>,
        val rentPrice:List<Any>
    )
}
