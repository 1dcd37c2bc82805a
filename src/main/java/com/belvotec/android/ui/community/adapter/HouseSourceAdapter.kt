/*
 * Binds community second-hand listings to rows in a recycler list and opens a detail screen when a
 * row is tapped. bindData fills each row's image, VR badge, title, room summary, label text and
 * price. RENT listings go to setRentPrice. Every other listing goes to setSalePrice, which hands
 * off to setSzPolicyPrice only for a SALE listing in the fixed city when priceShowType is set.
 */
package com.belvotec.android.ui.community.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView

import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.community.bean.CommunintyHouseBean
import com.belvotec.android.ui.community.bean.CommunintyHouseBean.HourceSourceData
import com.belvotec.android.ui.housedetails.secondHouse.SecondHandHouseDetailActivity
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.cutOutLabelString
import com.belvotec.android.widget.SeparateTextView

class HouseSourceAdapter : AsyncRvAdapterKt<HourceSourceData>() {
    init {
        // The safe cast ignores items that are not a HourceSourceData. Other items open the detail
        // screen with their nid and listingType plus two fixed arguments. The row's context must
        // be an Activity, because the plain cast throws otherwise.
        setOnItemClickListener { adapter, view, i ->
            val houseData = adapter.getItem(i) as? CommunintyHouseBean.HourceSourceData
            houseData?.apply {
              SecondHandHouseDetailActivity.startMySelf(
                  view.context as Activity,
                  "secondHouses",
                  nid,
                  listingType,
                  "10"
              )
            }
        }
    }

    override fun bindData(helper: ItemHelper, data: HourceSourceData) {
        helper.findViewById<ImageView>(R.id.item_img).loadImage(data.imgPath)
        // The badge is hidden first and shown again only when both vrUrl and imgPath are
        // non-empty, so a reused row does not keep the badge from an earlier item.
        helper.setVisibility(R.id.vr_imageview, View.GONE)
        if (!data.vrUrl.isNullOrEmpty()) {
            if (!data.imgPath.isNullOrEmpty()) {
                helper.setVisibility(R.id.vr_imageview, View.VISIBLE)
            }
        }
        helper.setText(R.id.item_name_tv, data.advTitle)
        helper.setText(R.id.tv_house_others, getHouseDecription(data))
        val separateTv = helper.findViewById<SeparateTextView>(R.id.separate_tv)
        separateTv.setIsSingleColor(true)
        separateTv.text = data.description.cutOutLabelString(3)
        // True only for SALE listings while the selected city equals the fixed literal. Any
        // listingType other than RENT, including null, takes the sale branch, where this flag is
        // false unless the type is SALE.
        val isSzPolicy = LocationSingleton.get().selectCity == "深圳" && data.listingType == "SALE"
        if (data.listingType == "RENT") {
            setRentPrice(helper, data)
        } else {
            setSalePrice(helper, data, isSzPolicy)
        }
    }

    /**
     * Builds a summary separated by pipes. The three room counts always come first, with a missing
     * count shown as 0. Then comes the area when it is positive, then the direction and the garden
     * name when they are non-empty. For example, bedroom "3", livingroom null, bathroom "1", area
     * 0, direction null and gardenname "A" give 3室0厅1卫|A.
     */
    private fun getHouseDecription(data: HourceSourceData): CharSequence {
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
        data: CommunintyHouseBean.HourceSourceData,
        isSzPolicy: Boolean
    ) {
        if (isSzPolicy && !data.priceShowType.isNullOrEmpty()) {
            setSzPolicyPrice(helper, data)
        } else {
            helper.setText(R.id.item_price_tv, CommonUtils.modifyTotalPrice(helper.itemView.context, data.price))
        }
    }

    private fun setSzPolicyPrice(helper: ItemHelper, data: HourceSourceData) {
        // Only "1" shows the formatted total, and getDefaultValueEmpty swaps that total for the
        // placeholder when it is empty. Every other non-empty value shows only the placeholder.
        val priceText = when (data.priceShowType) {
            "1" -> {
                CommonUtils.modifyTotalPrice(helper.itemView.context, data.price).getDefaultValueEmpty(defaultValue = "暂无数据")
            }
            else -> "暂无数据"
        }
        helper.setText(R.id.item_price_tv, priceText)
    }

    private fun setRentPrice(helper: ItemHelper, data: HourceSourceData) {
        helper.setText(R.id.item_price_tv, data.rent + "元/月")
    }

    override fun getItemLayout(position: Int): Int {
        return R.layout.item_community_house_source
    }
}
