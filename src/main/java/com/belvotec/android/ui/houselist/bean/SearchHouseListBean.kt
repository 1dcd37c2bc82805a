/*
 * Sealed root of the entry kinds a house search list can hold.
 */
package com.belvotec.android.ui.houselist.bean

import cn.com.belvotec.module_base.bean.BaseBean

sealed class SearchHouseListBean : BaseBean()
