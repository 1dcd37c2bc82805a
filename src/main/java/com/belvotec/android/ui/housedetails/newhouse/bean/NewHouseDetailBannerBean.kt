/*
 * Holds a house's banner pictures: an id and five string lists, one per picture category, in a
 * nested data class.
 */
package com.belvotec.android.ui.housedetails.newhouse.bean

import cn.com.belvotec.module_base.bean.BaseBean

class NewHouseDetailBannerBean(val data: DataBean) : BaseBean() {
    data class DataBean(
        val id: String,
        val effectPics: List<String>,//效果图
        val livePics: List<String>,//实景图
        val modelPics: List<String>,//模型图
        val outsidePics: List<String>,//外观图
        val otherPics: List<String>//其他画面
    )
}
