/*
 * Lists SelectPriceBean.SelectPriceData texts in one column separated by dividers, and colours the
 * text of each row whose position is in mPositions. The first row is marked at construction. Every
 * click goes to the base handler before all rows are rebound, so the previous and current choice
 * both redraw.
 */
package com.belvotec.android.widget.selectview.recylerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.belvotec.module_base.util.ResUtil
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.widget.selectview.bean.SelectPriceBean

class SelectValueRecylerView(context: Context, attrs: AttributeSet) :
    BaseSelectRecylerView<SelectPriceBean.SelectPriceData>(context, attrs) {

    init {
        layoutManager = LinearLayoutManager(context)
        // getDrawable returns null for a missing resource, and the !! below turns that into a
        // NullPointerException while the view is constructed.
        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // The divider's thickness is the drawable's intrinsic height, so it is a shape with a size.
        itemDecoration.setDrawable(
            ActivityCompat.getDrawable(
                context,
                R.drawable.shape_divider_e3e4e8
            )!!
        )
        addItemDecoration(itemDecoration)
        setPosition(0)
    }

    override fun bindData(
        helper: AsyncRvAdapterKt.ItemHelper,
        item: SelectPriceBean.SelectPriceData
    ) {
        helper.setText(R.id.item_content_tv, item.text)
        // Only the text colour changes here; unlike the title list, the row background is left as
        // laid out.
        if (mPositions.contains(helper.position)) {
            helper.setTextColor(R.id.item_content_tv, ResUtil.getColor(R.color.color_BFA475))
        } else {
            helper.setTextColor(R.id.item_content_tv, ResUtil.getColor(R.color.color_333333))
        }
    }

    override fun onItemClick(adapter: AsyncRvAdapterKt<out Any>, v: View, position: Int) {
        super.onItemClick(adapter, v, position)
        adapter.notifyDataSetChanged()
    }

}
