/*
 * Sealed BaseBean root, so every subclass must stay in this package and module.
 */
package com.belvotec.android.ui.community.bean

import cn.com.belvotec.module_base.bean.BaseBean

sealed class CommunintyBean : BaseBean() {

}
