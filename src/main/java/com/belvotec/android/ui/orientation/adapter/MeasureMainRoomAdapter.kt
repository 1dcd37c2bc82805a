/*
 * Keeps one selected RoomBean in the list. A tap selects that item, and selectNext moves the
 * selection forward, wrapping to the first item after the last. Each item's isSelect flag picks
 * its background and text colour, and getSelectData returns the selected item.
 */
package com.belvotec.android.ui.orientation.adapter

import cn.com.belvotec.module_base.adapter.AsyncRvAdapterKt

import com.belvotec.android.R
import com.belvotec.android.ui.orientation.bean.RoomBean

class MeasureMainRoomAdapter : AsyncRvAdapterKt<RoomBean>() {

    init {
        setOnItemClickListener { _, _, i ->
            select(i)
        }
    }

    override fun bindData(helper: ItemHelper, data: RoomBean) {
        helper.setText(R.id.tv_name, data.name)
        helper.setBackgroundResource(
            R.id.view_bg,
            if (data.isSelect) R.drawable.bg_item_measure_select else R.drawable.bg_item_measure_normal
        )
        helper.setTextColorRes(R.id.tv_name, if (data.isSelect) R.color.white else R.color.color_999999)
    }

    private fun select(index: Int) {
        // Reached when selectNext runs on the last item: with 3 rooms and index 2 selected,
        // select(3) sets data[0] and clears data[2], leaving the rest untouched.
        if (index > data.size - 1) {
            // past the last item: wrap around to the first one
            data[0].isSelect = true
            data[data.size - 1].isSelect = false
        } else {
            for (i in data.indices) {
                data[i].isSelect = i == index
            }
        }
        // A full rebind, since two items' flags can change at once.
        notifyDataSetChanged()
    }

    fun selectNext() {
        // If several items are flagged, the last one wins; with none flagged, selectNext does
        // nothing.
        var selectIndex = -1
        data.forEachIndexed { index, roomBean ->
            if (roomBean.isSelect) {
                selectIndex = index
            }
        }
        if (selectIndex >= 0) {
            select(selectIndex + 1)
        }
    }

    /**
     * Returns null when no item is selected, for example before any tap.
     */
    fun getSelectData() = data.firstOrNull { it.isSelect }

    override fun getItemLayout(position: Int): Int {
        return R.layout.item_measure_main
    }
}
