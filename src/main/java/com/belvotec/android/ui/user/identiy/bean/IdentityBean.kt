/*
 * Holds the parsed result of the identity check and adds no fields to BaseBean.
 */
package com.belvotec.android.ui.user.identiy.bean

import cn.com.belvotec.module_base.bean.BaseBean

class IdentityBean : BaseBean() {

}
