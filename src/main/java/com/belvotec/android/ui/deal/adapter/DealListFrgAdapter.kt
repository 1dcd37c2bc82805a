/*
 * Binds one deal record per list row through the base adapter's bindData hook. It fills the
 * status, cover image, garden name, a brief made of area names, room counts and build area, and a
 * formatted total price.
 */
package com.belvotec.android.ui.deal.adapter

import android.view.View
import android.widget.ImageView
import cn.com.belvotec.module_base.image.loadImage
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.deal.bean.DealListBean
import com.belvotec.android.utils.CommonUtils

class DealListFrgAdapter: AsyncRvAdapterKt<DealListBean.DataBean>() {
    override fun getItemLayout(position: Int): Int = R.layout.item_deal_list_frg

    override fun bindData(helper: ItemHelper, item: DealListBean.DataBean) {
        // The badge is hidden first on every bind so a reused row never keeps it. It reappears
        // only when both vrUrl and img are non-empty.
        helper.findViewById<View>(R.id.vr_imageview).visibility = View.GONE
        if (!item.vrUrl.isNullOrEmpty()) {
            if (!item.img.isNullOrEmpty()) {
                helper.setViewVisible(R.id.vr_imageview)
            }
        }
        helper.setText(R.id.tv_house_status, item.fstepname)
            .findViewById<ImageView>(R.id.iv_house_img).loadImage(item.img)
        helper.setText(R.id.tv_house_name, item.gardenname)
            .setText(R.id.tv_house_brief, "${item.bigareaname} ${item.areaname} ${item.fbedroom}室${item.flivingroom}厅 ${item.fbuildarea}m²")
        // A missing totalprice leaves the price text empty.
        helper.setText(R.id.tv_house_price, item.totalprice?.let { CommonUtils.modifyTotalPrice(helper.itemView.context, it) } ?: "")
    }
}
