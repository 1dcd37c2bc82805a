/*
 * Draws price options as chips, toggles each tapped position in the inherited position set, and
 * turns that set into a query value and a label.
 */
package com.belvotec.android.ui.selection.adapter

import android.widget.TextView
import cn.com.belvotec.module_base.util.ResUtil
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.ui.selection.bean.SelectionBean
import kotlin.Pair

/**
 * 更多筛选项区域内容 价格adapter
 * */
class HousePriceContentAdpater(selectKey: String, isSingle: Boolean)
    : BaseSelectionAdpater(selectKey, isSingle, R.layout.item_screen_price_layout) {

    /**
     * Positions from the old list are dropped first, so none stays highlighted in the new one.
     */
    override fun setNewData(data: List<SelectionBean.SelectionItemData>?) {
        mPositionSet.clear()
        super.setNewData(data)
    }

    override fun convert(helper: BaseViewHolder, item: SelectionBean.SelectionItemData) {
        helper.setText(R.id.item_content_tv, item.name)
        // Selected positions get color_121212 text on the dabb84 fill; others get color_333333 on
        // the f0f2f5 fill.
        if (mPositionSet.contains(helper.layoutPosition)) {
            helper.setTextColor(R.id.item_content_tv, ResUtil.getColor(R.color.color_121212))
                    .getView<TextView>(R.id.item_content_tv).setBackgroundResource(R.drawable.bg_round_8_dabb84_fill)
        } else {
            helper.setTextColor(R.id.item_content_tv, ResUtil.getColor(R.color.color_333333))
                    .getView<TextView>(R.id.item_content_tv).setBackgroundResource(R.drawable.bg_round_8_f0f2f5_fill)
        }
    }

    fun getResult(): Pair<Map<String, String>, String> {
        val result: MutableMap<String, String> = mutableMapOf()
        val resultNameList: MutableList<String?> = mutableListOf()
        val resultValue: StringBuffer = StringBuffer()
        // Values are joined with commas and the trailing comma is cut off. Values "0-100" and
        // "100-200" give {key: "0-100,100-200"} and, with two names, the label "价格(2)".
        for (index in mPositionSet) {
            val data = getItem(index)
            if (data != null) {
                resultNameList.add(data.name)
                resultValue.append(data.value).append(",")
            }
        }
        val resultValueStr = if (resultValue.isEmpty()) {
            ""
        } else {
            resultValue.substring(0, resultValue.length - 1)
        }
        // With nothing selected, the map stays empty and the label is empty; one selection uses
        // its own name as the label.
        if (resultValueStr.isNotEmpty()) {
            result[mSelectionKey] = if (resultValue.isEmpty()) {
                ""
            } else {
                resultValue.substring(0, resultValue.length - 1)
            }
        }
        val resultName: String = if (resultNameList.isNotEmpty()) {
            if (resultNameList.size > 1) "价格(${resultNameList.size})" else resultNameList[0]!!
        } else ""
        return Pair(result, resultName)
    }

    /**
     * A second tap on a position removes it; all rows are redrawn before the new selection is
     * reported.
     */
    override fun onMulitiItemClick(adapter: BaseSelectionAdpater, position: Int) {
        if (!mPositionSet.contains(position)) {
            mPositionSet.add(position)
        } else {
            mPositionSet.remove(position)
        }

        adapter.notifyDataSetChanged()

        setMulitiResultCallback()
    }

    fun getSelectIsEmpty(): Boolean {
        return mPositionSet.isEmpty()
    }
}
