/*
 * Draws a list of sale status steps in which the row at selectPosition is the current step. Each
 * row's icon, its visible text block and its connector lines depend only on its position relative
 * to selectPosition and to the ends of the list.
 */
package com.belvotec.android.ui.hongkong.adapter

import android.view.View
import cn.com.belvotec.module_base.adapter.AsyncRvAdapterKt
import com.belvotec.android.R
import com.belvotec.android.ui.hongkong.bean.SaleStatusListBean

class HongKongHouseDetailSaleAdapter(val selectPosition: Int) : AsyncRvAdapterKt<SaleStatusListBean>() {
    override fun bindData(helper: ItemHelper, item: SaleStatusListBean) {
        // With selectPosition 2 and five items, rows 0 and 1 get the over icon, row 2 the ing
        // icon, and rows 3 and 4 the normal icon. A selectPosition of -1 marks every row normal,
        // and one at or past the size marks every row over.
        val posIcon = if (helper.position < selectPosition) {
            R.drawable.ic_hk_sale_over
        } else if (helper.position == selectPosition) {
            R.drawable.ic_hk_sale_ing
        } else {
            R.drawable.ic_hk_sale_normal
        }
        helper.setImageResource(R.id.iv_icon, posIcon)
        helper.setVisibility(R.id.ll_select, if (helper.position == selectPosition) View.VISIBLE else View.GONE)
        helper.setVisibility(R.id.ll_normal, if (helper.position == selectPosition) View.GONE else View.VISIBLE)
        // Connector lines are hidden above the first row and below the last, so a single row shows
        // neither. data is the base adapter's item list.
        helper.setVisibility(R.id.line_top, if (helper.position == 0) View.GONE else View.VISIBLE)
        helper.setVisibility(R.id.line_bottom, if (helper.position == data.size - 1) View.GONE else View.VISIBLE)

        // Only the visible block's text is set, so the hidden block keeps whatever a recycled row
        // last held. The status time appears only on rows that are not selected.
        if (helper.position == selectPosition) {
            helper.setText(R.id.tv_status_name_select, item.statusName)
        } else {
            helper.setText(R.id.tv_status_name_normal, item.statusName)
            helper.setText(R.id.tv_status_time, item.statusTime)
        }
    }

    override fun getItemLayout(position: Int): Int {
        return R.layout.item_hk_house_detail_sale
    }
}
