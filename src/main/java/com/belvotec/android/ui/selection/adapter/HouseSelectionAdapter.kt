/*
 * Binds options as text rows with a check icon, forwarding the key and the isMulitiSelect flag
 * (default true) to the base adapter.
 */
package com.belvotec.android.ui.selection.adapter

import android.view.View
import cn.com.belvotec.module_base.util.ResUtil
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.ui.selection.bean.SelectionBean

/**
 * 第三层筛选项adapter
 * */
class HouseSelectionAdapter(selectionKey: String, isMulitiSelect: Boolean = true) :
    BaseSelectionAdpater(selectionKey, isMulitiSelect, R.layout.item_house_screen_layout)
{
    override fun convert(helper: BaseViewHolder, item: SelectionBean.SelectionItemData) {
        val selectedImg: View = helper.getView(R.id.iv_selected)
        // Unselected rows set the icon to GONE and switch the text color, both reset on every bind
        // because views are recycled.
        if (mPositionSet.contains(helper.layoutPosition)) {
            selectedImg.visibility = View.VISIBLE
            helper.setTextColor(R.id.item_content_tv, ResUtil.getColor(R.color.color_BFA475))
        } else {
            selectedImg.visibility = View.GONE
            helper.setTextColor(R.id.item_content_tv, ResUtil.getColor(R.color.color_333333))
        }
        helper.setText(R.id.item_content_tv, item.name)
    }
}
