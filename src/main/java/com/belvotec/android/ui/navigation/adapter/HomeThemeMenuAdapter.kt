/*
 * Fills each themed housing row with a colored label, a title, guide text and an icon. The label
 * color depends on the row position and the label text on the item type, while every position uses
 * the same layout.
 */
package com.belvotec.android.ui.navigation.adapter

import android.widget.ImageView
import cn.com.belvotec.module_base.adapter.AsyncRvAdapterKt
import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import com.belvotec.android.R
import com.belvotec.android.ui.navigation.bean.HomeThemeHouseBean

class HomeThemeMenuAdapter : AsyncRvAdapterKt<HomeThemeHouseBean.DataBean>() {
    override fun bindData(helper: ItemHelper, data: HomeThemeHouseBean.DataBean) {
        val position = helper.position
        // Only the first three rows get their own colors; row 3 onward reuses the row-0 color.
        val titleColor = when (position) {
            0 -> R.color.color_ffac62
            1 -> R.color.color_77a6ff
            2 -> R.color.color_ff8888
            else -> R.color.color_ffac62
        }
        helper.setTextColorRes(R.id.theme_house_title, titleColor)
        // Types 1 and 3 get their own labels; any other value shows the default label.
        val houseLabel = when (data.type) {
            1 -> "新房"
            3 -> "租房"
            else -> "二手房"
        }
        helper.setText(R.id.theme_house_title, houseLabel)
                .setText(R.id.theme_house_value, getDefaultValueEmpty(data.title))
                .setText(R.id.theme_house_add_value, "${getDefaultValueEmpty(data.guideDesc)} >")
                .findViewById<ImageView>(R.id.theme_house_icon).loadImage(data.icon, 0, 0, 0)
    }

    override fun getItemLayout(position: Int): Int = R.layout.item_home_theme_menu
}
