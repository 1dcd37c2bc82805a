/*
 * Binds each knowledge item into a detail row: an image loaded from imgUrl, the title, and the
 * labels string. The labels go to a SeparateTextView with setIsSingleColor(false), and that view
 * decides how they are drawn.
 */
package com.belvotec.android.ui.estateknowledge.adapter

import android.widget.ImageView

import cn.com.belvotec.module_base.image.loadImage

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.estateknowledge.bean.RealEstateKnowledgeDetailsBean
import com.belvotec.android.widget.SeparateTextView

class RealEstateKnowledgeDetailsAdapter : AsyncRvAdapterKt<RealEstateKnowledgeDetailsBean.KnowledgeBean>() {
  override fun getItemLayout(position: Int): Int {
    return R.layout.item_real_estate_know_ledge_details
  }

  override fun bindData(helper: ItemHelper, item: RealEstateKnowledgeDetailsBean.KnowledgeBean) {
    item.apply {
      (helper.findViewById<ImageView>(R.id.item_real_estate_know_ledge_details_img)).loadImage(imgUrl)
      helper.setText(R.id.item_real_estate_know_ledge_details_title, title)
      (helper.findViewById<SeparateTextView>(R.id.item_real_estate_know_ledge_details_label)).apply {
        setText(labels)
        setIsSingleColor(false)
      }
    }
  }
}
