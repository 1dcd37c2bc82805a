/*
 * Sealed parent, so a when over HongKongSecondHouseBean variants can be exhaustive without an else
 * branch.
 */
package com.belvotec.android.ui.hongkong.bean

import cn.com.belvotec.module_base.bean.PankeBaseBean

sealed class HongKongSecondHouseBean : PankeBaseBean()
