/*
 * Renders each child category as a row in the left-hand list, styled by the item's own isSelect
 * flag. A selected row gets color_BFA475 text on a color_FFFFFF background with the line view
 * hidden. Any other row gets color_333333 text on color_f4f5f9 with the line shown. Selection
 * state lives only in the items, so a row's look changes only after isSelect is updated and that
 * row is bound again.
 */
package com.belvotec.android.ui.estateknowledge.adapter

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat

import cn.com.belvotec.module_base.adapter.AsyncRvAdapterKt

import com.belvotec.android.R
import com.belvotec.android.ui.estateknowledge.bean.RealEstateKnowledgeTypeBean

/**
 * @description 置业知识左侧适配器
 *
 */
class RealEstateKnowLedgeLeftAdapter : AsyncRvAdapterKt<RealEstateKnowledgeTypeBean.ChildTypeBean>() {
  override fun getItemLayout(position: Int): Int {
    return R.layout.item_real_estate_know_ledge_left
  }

  override fun bindData(helper: ItemHelper, item: RealEstateKnowledgeTypeBean.ChildTypeBean) {
    // The item view's context is needed to resolve the color resources into actual color ints.
    val context: Context = helper.itemView.context
    item.apply {
      // Both branches set text color, background and line visibility, so a recycled row never
      // keeps the styling of the item it showed before.
      if (isSelect) {
        helper.setTextColor(R.id.item_real_estate_know_ledge_left_name, ContextCompat.getColor(context, R.color.color_BFA475))
        helper.setBackgroundColor(R.id.item_real_estate_know_ledge_left_name, ContextCompat.getColor(context, R.color.color_FFFFFF))
        helper.setVisibility(R.id.item_real_estate_know_ledge_left_line, View.GONE)
      } else {
        helper.setTextColor(R.id.item_real_estate_know_ledge_left_name, ContextCompat.getColor(context, R.color.color_333333))
        helper.setBackgroundColor(R.id.item_real_estate_know_ledge_left_name, ContextCompat.getColor(context, R.color.color_f4f5f9))
        helper.setVisibility(R.id.item_real_estate_know_ledge_left_line, View.VISIBLE)
      }
      helper.setText(R.id.item_real_estate_know_ledge_left_name, name)
      // The name view is registered through addOnClickListener, so taps on the name can be handled
      // outside this adapter.
      helper.addOnClickListener(R.id.item_real_estate_know_ledge_left_name)
    }
  }
}
