/*
 * Renders selectable option rows for a filter panel and turns the chosen rows into a query map
 * plus a display label. The selection is held in the inherited mPositionSet as layout positions.
 * convert reads that set to choose highlighted or plain colours, and getResult reads it to build
 * the output. setNewData empties the set before swapping the list, so positions from an old list
 * never mark rows of a new one.
 */
package com.belvotec.android.ui.selection.adapter

import android.widget.TextView
import cn.com.belvotec.module_base.util.ResUtil
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.ui.selection.bean.SelectionBean

class HouseCommunityContentAdapter(selectKey: String, isSingle: Boolean, private val showTypeName: String) :
    BaseSelectionAdpater(
        selectKey,
        isSingle,
        R.layout.item_screen_price_layout
    ) {

    override fun setNewData(data: MutableList<SelectionBean.SelectionItemData>?) {
        mPositionSet.clear()
        super.setNewData(data)
    }

    override fun convert(helper: BaseViewHolder, item: SelectionBean.SelectionItemData) {
        helper.setText(R.id.item_content_tv, item.name)
        // Highlighting is keyed by layout position rather than by item, so it is only correct
        // while the set refers to the list currently bound.
        if (mPositionSet.contains(helper.layoutPosition)) {
            helper.setTextColor(R.id.item_content_tv, ResUtil.getColor(R.color.color_121212))
            helper.getView<TextView>(R.id.item_content_tv).setBackgroundResource(R.drawable.bg_round_8_dabb84_fill)
        }else{
            helper.setTextColor(R.id.item_content_tv, ResUtil.getColor(R.color.color_333333))
            helper.getView<TextView>(R.id.item_content_tv).setBackgroundResource(R.drawable.bg_round_8_f0f2f5_fill)
        }
    }


    fun getResult(): Pair<MutableMap<String, String>, String> {
        val selectMap = mutableMapOf<String, String>()
        val selectionName = mutableListOf<String>()
        val selectValue = StringBuffer()
        mPositionSet.forEach {
            getItem(it)?.let {
                selectionName.add(it.name)
                selectValue.append(it.value)
                selectValue.append(",")
            }
        }
        // Drops the trailing comma. For example, positions {0,2} holding values 1 and 3 give
        // "1,3", ordered by the set's iteration rather than list order.
        val result =
            if (selectValue.isEmpty()) "" else selectValue.substring(0, selectValue.length - 1)
        // An empty selection leaves the map empty instead of mapping the key to an empty string.
        if (result.isNotEmpty()) {
            selectMap[mSelectionKey] = result
        }
        var selectName = ""
        if (selectionName.isNotEmpty()) {
            // Two or more picks collapse to showTypeName plus the count, for example "Type(2)".
            // One pick shows its own name, and none leaves the label empty.
            selectName = if (selectionName.size > 1) {
                "$showTypeName(${selectionName.size})"
            } else {
                selectionName[0]
            }
        }
        return Pair(selectMap, selectName)
    }

    fun getSelectIsEmpty(): Boolean {
        return mPositionSet.isEmpty()
    }


}
