/*
 * Lists price groups by title, highlighting each row whose position is in the inherited position
 * set.
 */
package com.belvotec.android.ui.selection.adapter

import cn.com.belvotec.module_base.util.ResUtil
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.ui.selection.bean.SelectionBean

/**
 * 更多筛选项 价格 adapter
 * */
class HousePriceParentAdpater : BaseSelectionParentAdpater(R.layout.item_house_screen_price_layout) {

    override fun convert(helper: BaseViewHolder, item: SelectionBean.SelectionData) {
        helper.setText(R.id.tv_price_title, item.name)

        val rootView = helper.itemView

        // A selected row gets a color_FFFFFF background and a color_BFA475 title; others get a
        // transparent background and a color_333333 title, so each bind resets both.
        if (mPositionSet.contains(helper.layoutPosition)) {
            rootView.setBackgroundColor(ResUtil.getColor(R.color.color_FFFFFF))
            helper.setTextColor(R.id.tv_price_title, ResUtil.getColor(R.color.color_BFA475))
        } else {
            rootView.setBackgroundColor(ResUtil.getColor(android.R.color.transparent))
            helper.setTextColor(R.id.tv_price_title, ResUtil.getColor(R.color.color_333333))
        }
    }
}
