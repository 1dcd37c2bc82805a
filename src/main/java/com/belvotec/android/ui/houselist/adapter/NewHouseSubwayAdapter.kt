/*
 * Binds new-house list entries into rows through BaseQuickAdapter, which calls convert once per
 * item with a holder for adapter_new_house_subway. Each row shows the first picture, name,
 * secondary promotion text, average price and starting total price, and blanks a price view when
 * its data is missing.
 */
package com.belvotec.android.ui.houselist.adapter

import android.widget.ImageView

import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import cn.com.belvotec.module_base.util.parseDouble

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.ui.houselist.bean.NewHouseListBean
import com.belvotec.android.utils.CommonUtils

/**
 * <p>Title:NewHouseSubwayAdapter</p>
 */
class NewHouseSubwayAdapter :
    BaseQuickAdapter<NewHouseListBean.DataBean, BaseViewHolder>(R.layout.adapter_new_house_subway) {
    override fun convert(helper: BaseViewHolder, item: NewHouseListBean.DataBean) {
        val houseImage = helper.getView<ImageView>(R.id.iv_img)
        // The same default banner drawable fills all three fallback slots of loadImage.
        houseImage.loadImage(item.firstPicpath,R.drawable.default_house_banner,R.drawable.default_house_banner,R.drawable.default_house_banner)
        helper.setText(R.id.tv_name, item.spreadName.getDefaultValueEmpty())
            .setText(R.id.tv_second_name, item.promoteOne.getDefaultValueEmpty())
        // A negative realPrice clears the average-price view.
        if (item.realPrice >= 0) {
            // Zero counts as a valid price here and is formatted by CommonUtils.modifyAvgPrice
            // using the adapter's context.
            helper.setText(
                R.id.tv_avg_price_number,
                CommonUtils.modifyAvgPrice(mContext, item.realPrice)
            )
        } else {
            // Clearing explicitly matters because holders are recycled, so the row would otherwise
            // keep the previous item's text.
            helper.setText(R.id.tv_avg_price_number, "")
        }
        // An empty start price clears the total. Otherwise the value is shown to two decimals in
        // units of 万, with the per-unit "from" suffix.
        if(!item.realStartTotalPrice.isNullOrEmpty()){
            // The price string is parsed to a double before formatting, so only non-empty strings
            // reach parseDouble.
            helper.setText(
                R.id.tv_total_price,
                CommonUtils.retainTwoDecimalsClear(item.realStartTotalPrice.parseDouble()) + "万/套起"
            )
        } else {
            helper.setText(R.id.tv_total_price, "")
        }
    }


}
