/*
 * Wraps one non-null boolean data value in a BaseBean subclass.
 */
package com.belvotec.android.ui.community.bean

import cn.com.belvotec.module_base.bean.BaseBean

data class CollectionStatusBean(val data : Boolean) : BaseBean()
