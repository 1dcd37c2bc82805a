/*
 * Renders the option chips for one selection key. The label text size is 11sp when the key is
 * "buildArea" and 13sp for every other key. Whether a row looks selected depends only on whether
 * mPositionSet holds its layout position. Selected rows get white text on a filled accent
 * background, and other rows get dark text on a light grey background.
 */
package com.belvotec.android.ui.diyhouse.adapter

import android.widget.TextView
import cn.com.belvotec.module_base.util.ResUtil
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.ui.selection.adapter.BaseSelectionAdpater
import com.belvotec.android.ui.selection.bean.SelectionBean

class HouseEditTypeAdapter constructor(selectionKey: String, isSingle: Boolean) : BaseSelectionAdpater(selectionKey, isSingle, R.layout.item_edit_house_type_layout) {
    val selectionKey = selectionKey

    override fun convert(helper: BaseViewHolder, item: SelectionBean.SelectionItemData) {
        helper.setText(R.id.item_content_tv, item.name)
        val typeTV = helper.getView<TextView>(R.id.item_content_tv)
        if (selectionKey == "buildArea") {
            typeTV.textSize = 11f
        } else {
            typeTV.textSize = 13f
        }
        // Both branches set both the colour and the background, so a recycled view never keeps
        // another row's selected look.
        if (mPositionSet.contains(helper.layoutPosition)) {
            helper.setTextColor(R.id.item_content_tv, ResUtil.getColor(R.color.white))
            helper.setBackgroundRes(R.id.item_content_tv, R.drawable.bg_round_4_f5b200_fill)
        } else {
            helper.setTextColor(R.id.item_content_tv, ResUtil.getColor(R.color.color_333333))
            helper.setBackgroundRes(R.id.item_content_tv, R.drawable.bg_round_4_f8f8f8_fill)
        }
    }
}
