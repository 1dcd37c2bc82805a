/*
 * Lists apartment-type options as selectable chips and allows at most three selections. Each row
 * is styled by whether its position is in the selected set.
 */
package com.belvotec.android.ui.house.adapter

import cn.com.belvotec.module_base.util.ResUtil
import cn.com.belvotec.module_base.util.ToastUtil

import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.ui.selection.adapter.BaseSelectionAdpater
import com.belvotec.android.ui.selection.bean.SelectionBean

class HouseApartmentAdapter(selectionKey: String) :
        BaseSelectionAdpater(selectionKey, false, R.layout.item_house_type_layout) {

    override fun onMulitiItemClick(adapter: BaseSelectionAdpater, position: Int) {

        // At most three items can be selected. When three are already chosen, a tap on an unselected
        // item shows the toast and never reaches the base selection logic.
        if (mPositionSet.size >= 3 && !mPositionSet.contains(position)) {
            ToastUtil.shortToast("最多可选三项")
            return
        }

        // A tap on an item that is already selected, or any tap while fewer than three are chosen,
        // goes on to the base handler.
        super.onMulitiItemClick(adapter, position)
    }


    override fun convert(helper: BaseViewHolder, item: SelectionBean.SelectionItemData) {

        helper.setText(R.id.item_content_tv, item.name)

        // Selection is keyed by adapter position, so rows are styled by where they sit, not by
        // item identity. Selected rows get white text on the condition background, and the others
        // get grey text on the white background.
        if (mPositionSet.contains(helper.layoutPosition)) {
            helper.setTextColor(R.id.item_content_tv, ResUtil.getColor(R.color.color_FFFFFF))
            helper.setBackgroundRes(R.id.item_content_tv, R.drawable.house_sub_condition_bg)
        } else {
            helper.setTextColor(R.id.item_content_tv, ResUtil.getColor(R.color.color_999999))
            helper.setBackgroundRes(R.id.item_content_tv, R.drawable.house_sub_condition_white_bg)
        }
    }

}
