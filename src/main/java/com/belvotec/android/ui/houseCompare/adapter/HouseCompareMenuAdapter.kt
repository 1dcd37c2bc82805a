/*
 * Shows the row headings of the comparison table. Each item registers one of three layouts by its
 * type, yet convert writes the item's title into compare_title the same way for every type.
 */
package com.belvotec.android.ui.houseCompare.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.ui.houseCompare.bean.HouseCompareMultipleItem

class HouseCompareMenuAdapter(
    datas: List<HouseCompareMultipleItem>?
) : BaseMultiItemQuickAdapter<HouseCompareMultipleItem, BaseViewHolder>(datas) {

    init {
        addItemType(HouseCompareMultipleItem.TYPE_TITLE,R.layout.item_compare_title)
        addItemType(HouseCompareMultipleItem.TYPE_NORMAL,R.layout.item_compare_text)
        addItemType(HouseCompareMultipleItem.TYPE_IMAGE,R.layout.item_compare_image)
    }

    override fun convert(helper: BaseViewHolder, item: HouseCompareMultipleItem) {
        helper.setText(R.id.compare_title,item.mContent.title)
    }
}
