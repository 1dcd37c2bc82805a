/*
 * Response wrapper whose data holds a single string id.
 */
package com.belvotec.android.ui.advertisement.bean

import cn.com.belvotec.module_base.bean.BaseBean

/**
 * 广告访问量拉取
 */
class VisitStatisticBean(val data: DataBean) : BaseBean() {

    data class DataBean(
        val id: String
    )
}
