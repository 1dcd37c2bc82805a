/*
 * Response wrapper extending BaseBean that carries a list of DataBean records, each holding four
 * strings.
 */
package com.belvotec.android.ui.navigation.bean

import cn.com.belvotec.module_base.bean.BaseBean

class HomeRecommendBean(val data: List<DataBean>) : BaseBean() {
    data class DataBean(val settingName: String,val typeCode: String,val typeName: String,val listingType:String)
}
