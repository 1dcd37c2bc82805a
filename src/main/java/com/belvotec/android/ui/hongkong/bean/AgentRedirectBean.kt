/*
 * Response wrapper carrying a single string payload on top of PankeBaseBean.
 */
package com.belvotec.android.ui.hongkong.bean

import cn.com.belvotec.module_base.bean.PankeBaseBean

class AgentRedirectBean(
    val data: String
) :
    PankeBaseBean()
