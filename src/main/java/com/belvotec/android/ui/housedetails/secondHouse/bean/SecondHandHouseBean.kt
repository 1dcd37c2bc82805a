/*
 * Sealed base type, so its subclasses must be declared in this package and module.
 */
package com.belvotec.android.ui.housedetails.secondHouse.bean

import cn.com.belvotec.module_base.bean.BaseBean

sealed class SecondHandHouseBean : BaseBean()
