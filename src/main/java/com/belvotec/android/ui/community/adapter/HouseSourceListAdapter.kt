/*
 * Binds community listing rows that show an average-price line next to the total price. bindData
 * sets the VR badge, image, title, label text and price, then the room summary. RENT listings go
 * to setRentPrice, which hides the average line. All other listings go to setSalePrice, which
 * shows that line and may defer to setSzPolicyPrice.
 */
package com.belvotec.android.ui.community.adapter

import android.view.View
import android.widget.ImageView

import cn.com.belvotec.module_base.adapter.AsyncRvAdapterKt
import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.ResUtil
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.ui.community.bean.CommunityListBean.HouseData
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.cutOutLabelString
import com.belvotec.android.widget.SeparateTextView

class HouseSourceListAdapter : AsyncRvAdapterKt<HouseData>() {

    /**
     * Only rows that areItemsTheSame finds wholly equal reach this check, so a listing with a
     * changed price, title or image is rebound whatever its nid.
     */
    override fun areContentsTheSame(oldItem: HouseData, newItem: HouseData): Boolean {
        return oldItem.nid == newItem.nid
    }

    override fun bindData(helper: ItemHelper, data: HouseData) {
        // The badge is reset to hidden on every bind and shown only when both vrUrl and imgPath
        // are non-empty.
        helper.setVisibility(R.id.vr_imageview, View.GONE)
        if (!data.vrUrl.isNullOrEmpty()) {
            if (!data.imgPath.isNullOrEmpty()) {
                helper.setVisibility(R.id.vr_imageview, View.VISIBLE)
            }
        }
        helper.findViewById<ImageView>(R.id.item_img).loadImage(data.imgPath)
        helper.setText(R.id.item_name_tv, data.advTitle)
        val separateTv = helper.findViewById<SeparateTextView>(R.id.separate_tv)
        separateTv.setIsSingleColor(true)
        separateTv.text = data.description.cutOutLabelString(3)
        // Only SALE listings in the fixed city can take the policy path. Listings that are neither
        // RENT nor SALE fall to the plain sale display.
        val isSzPolicy = LocationSingleton.get().selectCity == "深圳" && data.listingType == "SALE"
        if (data.listingType == "RENT") {
            setRentPrice(helper, data)
        } else {
            setSalePrice(helper, data, isSzPolicy)
        }
        helper.setText(R.id.tv_house_others, getHouseDecription(data))
    }

    /**
     * Uses the same pipe-separated format: room counts with 0 for missing values, then the area if
     * positive, then the direction and garden name if non-empty. For example, "2", "1", "1" with
     * area 0, direction "N" and an empty gardenname give 2室1厅1卫|N|, which ends in a separator.
     */
    private fun getHouseDecription(data: HouseData): CharSequence {
        val stringBuffer = StringBuffer()
        val bedroom: String = if (data.bedroom.isNullOrEmpty()) "0" else data.bedroom
        val livingroom: String = if (data.livingroom.isNullOrEmpty()) "0" else data.livingroom
        val bathroom: String = if (data.bathroom.isNullOrEmpty()) "0" else data.bathroom
        stringBuffer.append("${bedroom}室${livingroom}厅${bathroom}卫")
        stringBuffer.append("|")
        if (data.buildAreaDecimal > 0) {
            stringBuffer.append("${CommonUtils.retainTwoDecimalsClear(data.buildAreaDecimal.toDouble())}㎡")
            stringBuffer.append("|")
        }
        if (!data.direction.isNullOrEmpty()) {
            stringBuffer.append(data.direction)
            stringBuffer.append("|")
        }
        if (!data.gardenname.isNullOrEmpty()) {
            stringBuffer.append(data.gardenname)
        }
        return stringBuffer
    }

    private fun setSalePrice(
        helper: ItemHelper,
        data: HouseData,
        isSzPolicy: Boolean
    ) {
        // Made visible up front because setRentPrice hides this view on reused rows;
        // setSzPolicyPrice may hide it again.
        helper.setViewVisible(R.id.avg_price_tv)
        if (isSzPolicy && !data.priceShowType.isNullOrEmpty()) {
            setSzPolicyPrice(helper, data)
        } else {
            helper.setText(R.id.item_price_tv, CommonUtils.modifyTotalPrice(helper.itemView.context, data.price))
            helper.setText(R.id.avg_price_tv, ResUtil.getString(R.string.community_average_price, data.avgprice))
        }
    }

    private fun setSzPolicyPrice(helper: ItemHelper, data: HouseData) {
        val priceText = when (data.priceShowType) {
            "1" -> {
                CommonUtils.modifyTotalPrice(helper.itemView.context, data.price).getDefaultValueEmpty(defaultValue = "暂无数据")
            }
            else -> "暂无数据"
        }
        // Only "1" fills the average text; any other value clears it, so stale text from a reused
        // row is not left behind.
        val averageText = when (data.priceShowType) {
            "1" -> {
                ResUtil.getString(R.string.community_average_price, data.avgprice)
            }
            else -> ""
        }
        helper.setText(R.id.item_price_tv, priceText)
        helper.setText(R.id.avg_price_tv, averageText)
        // Visibility is decided separately from the text. "3" hides the line, while a value such
        // as "2" leaves it visible but empty, with the placeholder as the price.
        helper.setVisibility(
            R.id.avg_price_tv,
            if (data.priceShowType == "3") View.GONE else View.VISIBLE
        )
    }

    private fun setRentPrice(helper: ItemHelper, data: HouseData) {
        // The rent value is appended unformatted to the monthly unit, and the average line is
        // hidden because it applies only to sale listings.
        helper.setText(R.id.item_price_tv, data.rent + "元/月")
        helper.setViewGone(R.id.avg_price_tv)
    }

    override fun getItemLayout(position: Int): Int {
        return R.layout.item_community_list_house_source
    }
}
