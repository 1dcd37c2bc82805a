/*
 * Binds options as text rows with a checkbox, passing true as the base adapter's second argument.
 */
package com.belvotec.android.ui.selection.adapter

import cn.com.belvotec.module_base.util.ResUtil
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.ui.selection.bean.SelectionBean

/**
 * 第三层筛选项adapter
 * */
class HouseRoomAdapter(selectKey: String) : BaseSelectionAdpater(selectKey, true, R.layout.item_room_type_layout) {
    override fun convert(helper: BaseViewHolder, item: SelectionBean.SelectionItemData) {
        // The checkbox state and text color follow the position set on every bind, since recycled
        // views keep their last state.
        if (mPositionSet.contains(helper.layoutPosition)) {
            helper.setTextColor(R.id.item_content_tv, ResUtil.getColor(R.color.color_BFA475))
                    .setChecked(R.id.cb_selected, true)
        } else {
            helper.setTextColor(R.id.item_content_tv, ResUtil.getColor(R.color.color_333333))
                    .setChecked(R.id.cb_selected, false)
        }
        helper.setText(R.id.item_content_tv, item.name)
    }
}
