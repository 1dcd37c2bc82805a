/*
 * Binds one garden's house listings into the same item_map_find_house layout that the map search
 * list uses. Each row loads the cover image and shows a VR badge only when both a VR link and an
 * image exist. It then picks rent or sale pricing from listingType before filling the district
 * line and up to three tags.
 */
package com.belvotec.android.ui.map.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import cn.com.belvotec.module_base.image.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.ui.map.bean.MapGradenHouseBean
import com.belvotec.android.utils.CommonUtils

class MapGradenHouseAdapter :
    BaseQuickAdapter<MapGradenHouseBean.MapGradenHouseData, BaseViewHolder>(R.layout.item_map_find_house) {
    override fun convert(
        helper: BaseViewHolder,
        item: MapGradenHouseBean.MapGradenHouseData
    ) {
        val mapFindHouseImage = helper.getView<ImageView>(R.id.iv_house_img)
        mapFindHouseImage.loadImage(item.imgPath)
        val vrImage = helper.getView<View>(R.id.vr_imageview)
        // Reset to GONE before the check, so a recycled row does not keep a badge from an earlier
        // listing.
        vrImage.visibility = View.GONE
        if (!item.vrUrl.isNullOrEmpty()) {
            if (!item.imgPath.isNullOrEmpty()) {
                vrImage.visibility = View.VISIBLE
            }
        }
        helper.setText(R.id.mapHouseTitle, item.advTitle)
        // Only the exact value "RENT" takes the rent path, which appends 元/月 and hides the
        // unit-price view; any other listingType is treated as a sale with both total and unit
        // price shown.
        if (item.listingType == "RENT") {
            helper.setText(R.id.mapHousePrice, item.rent.toString() + "元/月")
            val avgPriceView = helper.getView<View>(R.id.tv_house_total_price)
            avgPriceView.visibility = View.GONE
        } else {
            helper.setText(
                R.id.mapHousePrice,
                CommonUtils.modifyTotalPrice(helper.convertView.context, item.price)
            )
            helper.setText(
                R.id.tv_house_total_price,
                CommonUtils.modifyAvgPrice(helper.convertView.context, item.avgprice)
            )
            val avgPriceView = helper.getView<View>(R.id.tv_house_total_price)
            avgPriceView.visibility = View.VISIBLE
        }
        // Unlike buildMapFindOtherStr, this always joins the two names. preAreaName "A" and
        // areaName "B" give "A-B | " before the area text.
        helper.setText(
            R.id.mapOtherDesc, item.preAreaName + "-" + item.areaName + " | " + mContext.resources.getString(
                R.string.m2,
                CommonUtils.retainTwoDecimalsClear(item.buildAreaDecimal)
            )
        )
        val viewLabels = arrayOf(
            R.id.tv_label1,
            R.id.tv_label2,
            R.id.tv_label3
        )
        if (!TextUtils.isEmpty(item.description)) {
            // Tags split on commas only: "a,b,c,d" shows a, b and c and drops d, while two tags
            // leave the third label gone.
            val labels = item.description.split(",")
            for (i in 0..2) {
                helper.setGone(viewLabels[i], i < labels.size)
                if (i < labels.size) {
                    helper.setText(viewLabels[i], labels[i])
                }
            }
        } else {
            for (i in 0..2) {
                helper.setGone(viewLabels[i], false)
            }
        }
    }
}
