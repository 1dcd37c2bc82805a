/*
 * Binds each estate floor-plan record into one fixed row layout, whatever the position. bindData
 * loads the plan image, then fills three text views: room counts, area and total price.
 * buildRoomInfoStr composes the room-count text from three counts, each followed by its
 * string-resource label.
 */
package com.belvotec.android.ui.housetype.adapter

import android.content.Context
import android.widget.ImageView

import cn.com.belvotec.module_base.image.loadImage

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.community.bean.CommunityEstateListBean
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.NumberUtils

class HouseTypeAllAdapter: AsyncRvAdapterKt<CommunityEstateListBean.DataBean>() {
    override fun getItemLayout(position: Int): Int = R.layout.item_house_type_all

    override fun bindData(helper: ItemHelper, data: CommunityEstateListBean.DataBean) {
        helper.findViewById<ImageView>(R.id.iv_house_type_img).loadImage(data.floorPlan)
        helper.setText(R.id.tv_room_info, buildRoomInfoStr(helper.itemView.context, data))
        // The area goes through CommonUtils.retainTwoDecimalsClear first, and the result fills the
        // R.string.m2 format string.
        helper.setText(
            R.id.tv_room_area,
            helper.itemView.context.resources.getString(R.string.m2, CommonUtils.retainTwoDecimalsClear(data.area))
        )
        // A null or empty total price shows the fixed no-data text. Any other value is used as the
        // raw string plus a 万 suffix, with no number formatting, so "120" shows as "120万".
        helper.setText(
            R.id.tv_room_price,
            if (data.floorPlanTotalPrice.isNullOrEmpty()) "暂无数据"
            else data.floorPlanTotalPrice + "万"
        )
    }

    /**
     * The order is fixed: room count then bedroom label, hall count then living-room label, wei
     * count then bathroom label. Each count passes through NumberUtils.getNumberDefaultStr.
     */
    private fun buildRoomInfoStr(context: Context, data: CommunityEstateListBean.DataBean): String {
        return StringBuilder().run {
            append(NumberUtils.getNumberDefaultStr(data.roomNum))
            append(context.resources.getString(R.string.bedroom))
            append(NumberUtils.getNumberDefaultStr(data.hallNum))
            append(context.resources.getString(R.string.livingroom))
            append(NumberUtils.getNumberDefaultStr(data.weiNum))
            append(context.resources.getString(R.string.bathroom))
            toString()
        }
    }
}
