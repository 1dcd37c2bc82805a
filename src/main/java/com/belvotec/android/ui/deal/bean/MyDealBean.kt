/*
 * Extends BaseBean with one url string field.
 */
package com.belvotec.android.ui.deal.bean

import cn.com.belvotec.module_base.bean.BaseBean

data class MyDealBean(
    val url: String
) : BaseBean()
