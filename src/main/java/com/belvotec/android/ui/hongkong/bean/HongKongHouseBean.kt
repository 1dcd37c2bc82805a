/*
 * Sealed base for house beans, so when expressions can cover subclasses exhaustively.
 */
package com.belvotec.android.ui.hongkong.bean

import cn.com.belvotec.module_base.bean.BaseBean

sealed class HongKongHouseBean : BaseBean()
