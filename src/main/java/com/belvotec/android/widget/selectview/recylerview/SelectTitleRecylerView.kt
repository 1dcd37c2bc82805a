/*
 * Lists SelectPriceBean titles in one column and highlights each row whose position is in
 * mPositions. A click goes to the base handler and is followed by a full rebind, so the old and
 * new rows both redraw.
 */
package com.belvotec.android.widget.selectview.recylerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.belvotec.module_base.util.ResUtil
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.widget.selectview.bean.SelectPriceBean

class SelectTitleRecylerView(context: Context, attrs: AttributeSet) :
    BaseSelectRecylerView<SelectPriceBean>(context, attrs) {

    init {
        layoutManager = LinearLayoutManager(context)
        // Row 0 is marked before any data is set, so the first title shows as selected once it is
        // bound.
        setPosition(0)
    }

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: SelectPriceBean) {
        helper.setText(R.id.item_content_tv, item.titlte)
        // Highlighting reads only mPositions, never a flag on the item.
        if (mPositions.contains(helper.position)) {
            helper.setTextColor(R.id.item_content_tv, ResUtil.getColor(R.color.color_BFA475))
            helper.itemView.setBackgroundColor(ResUtil.getColor(R.color.color_FFFFFF))
        } else {
            helper.setTextColor(R.id.item_content_tv, ResUtil.getColor(R.color.color_333333))
            helper.itemView.setBackgroundColor(ResUtil.getColor(android.R.color.transparent))
        }
    }

    override fun onItemClick(adapter: AsyncRvAdapterKt<out Any>, v: View, position: Int) {
        super.onItemClick(adapter, v, position)
        adapter.notifyDataSetChanged()
    }
}
