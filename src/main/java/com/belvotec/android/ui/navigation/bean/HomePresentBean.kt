/*
 * Response wrapper extending BaseBean that carries one HomePresentData record.
 */
package com.belvotec.android.ui.navigation.bean

import cn.com.belvotec.module_base.bean.BaseBean

class HomePresentBean(val data: HomePresentData) : BaseBean() {
    /**
     * Only needMobile is var, so it can be reassigned after construction.
     */
    data class HomePresentData(val img: String,val platform: String, val status: String,val cityId: String, val cityName: String, val url: String, val content: String, var needMobile: Int)
}
