/*
 * Sealed BaseBean root whose subclasses, such as HouseTypeEvaluateBean, form a closed set.
 */
package com.belvotec.android.ui.housetype.bean

import cn.com.belvotec.module_base.bean.BaseBean

sealed class HouseTypeDetailBean: BaseBean() {
}
