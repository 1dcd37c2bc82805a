/*
 * Binds one community listing card per SecondHouseBean: cover image, a VR badge, a summary line
 * built by buildValueStr from rooms, area and direction, and a price line that shows either the
 * sale total or the rent.
 */
package com.belvotec.android.ui.housedetails.secondHouse.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import cn.com.belvotec.module_base.image.loadImage

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHouseBean
import com.belvotec.android.utils.CommonUtils

class CommunityHouseAdapter : AsyncRvAdapterKt<SecondHouseBean>() {

    override fun bindData(helper: ItemHelper, data: SecondHouseBean) {
        val mContext = helper.itemView.context

        helper.findViewById<ImageView>(R.id.item_img)
            .loadImage(data.imgPath)
        // The badge needs both a VR url and a cover image. Otherwise it is set to GONE, which also
        // clears a badge left on a recycled row.
        if (!data.vrUrl.isNullOrEmpty() && !data.imgPath.isNullOrEmpty()) {
            helper.setViewVisible(R.id.vr_imageview)
        } else {
            helper.findViewById<ImageView>(R.id.vr_imageview).visibility = View.GONE
        }
       helper.setText(R.id.item_house_value,buildValueStr(mContext,data))
        // Only a listingType of exactly SALE shows the formatted total price; any other value
        // shows the rent with a fixed unit suffix.
        helper.setText(R.id.item_price_tv, if (data.listingType == "SALE")
            CommonUtils.modifyTotalPrice(mContext, data.price)
        else
            "${data.rent}元/月")
    }

    private fun buildValueStr(context: Context, refer: SecondHouseBean): String {
        val stringBuffer = StringBuffer()
        refer.bedroom?.also {
            // The isNotEmpty check is needed because TextUtils.isDigitsOnly returns true for an
            // empty string.
            if (it.isNotEmpty() && TextUtils.isDigitsOnly(it)) {
                stringBuffer.append(refer.bedroom)
                stringBuffer.append(context.resources.getString(R.string.bedroom))
            }
        }
        refer.livingroom?.also {
            if (it.isNotEmpty() && TextUtils.isDigitsOnly(it)) {
                stringBuffer.append(refer.livingroom)
                stringBuffer.append(context.resources.getString(R.string.livingroom))
            }
        }
        // An area of zero still passes. For example, bedroom "3", livingroom "2", area 89.5 and
        // direction "S" give 3, the bedroom label, 2, the livingroom label, "/", the area text,
        // then "/S". With no room counts the text starts with "/".
        if (refer.buildAreaDecimal >= 0.0) {
            stringBuffer.append("/")
            stringBuffer.append(context.resources.getString(R.string.m2, CommonUtils.retainTwoDecimalsClear(refer.buildAreaDecimal)))
        }
        refer.direction?.also {
            if (it.isNotEmpty()) {
                stringBuffer.append("/")
                stringBuffer.append(refer.direction)
            }
        }
        return stringBuffer.toString()
    }

    override fun getItemLayout(position: Int): Int {
        return R.layout.item_second_detail_community_house
    }
}
