/*
 * Sealed base type for every row held by OnlyLookHouseAdapter, extending BaseBean.
 */
package com.belvotec.android.ui.housedetails.onlylook.bean

import cn.com.belvotec.module_base.bean.BaseBean

sealed class OnlyLookHouseBean : BaseBean()
