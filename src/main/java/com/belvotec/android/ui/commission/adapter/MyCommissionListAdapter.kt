/*
 * Binds each commission row: a title with a one-character sale or rent badge, a mode label, a
 * rooms-and-area line, a VR marker, the house photo and the price. bindData picks the colours and
 * backgrounds from the item's string codes, and getRoomsName supplies the rooms part of the value
 * line.
 */
package com.belvotec.android.ui.commission.adapter

import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.commission.bean.MyCommissionDataBean
import com.belvotec.android.widget.RoundBackgroundColorSpan

/**
 * @description : 我的委托信息适配器
 */
class MyCommissionListAdapter : AsyncRvAdapterKt<MyCommissionDataBean.DataBean>() {
    override fun bindData(helper: ItemHelper, item: MyCommissionDataBean.DataBean) {
        val context = helper.itemView.context
        // Any consignationType other than "sale", null included, gets the rent character and the
        // green badge below.
        val title = if (item.consignationType == "sale") "售" else "租"
        val sp = SpannableString(title + item.houseGraden)

        val bgColor = if (item.consignationType == "sale") {
            ContextCompat.getColor(context, R.color.color_ee0f20)
        } else {
            ContextCompat.getColor(context, R.color.color_32b12f)
        }
        val textColor = ContextCompat.getColor(context, R.color.color_FFFFFF)
        // The span covers only the prefix. For a sale item with houseGraden "A", the text is the
        // sale character followed by "A", and only index 0 to 1 gets the rounded badge.
        sp.setSpan(RoundBackgroundColorSpan(bgColor, textColor), 0, title.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        helper.setText(R.id.item_my_commission_list_title, sp)
        helper.setText(R.id.item_my_commission_list_type, item.consignationModeName)
        // Only the exact code "on_line" picks the first background, and every other mode gets the
        // second.
        helper.setBackgroundResource(R.id.item_my_commission_list_type, if (item.consignationMode == "on_line") R.drawable.bg_round_4_4785f5_fill else R.drawable.bg_round_4_e2b64e_fill)
        helper.setText(R.id.item_my_commission_list_value, "${getRoomsName(item)} ${item.houseArea}")

        // The marker is reset to hidden first because rows are reused. It shows only when both the
        // VR link and the photo are non-empty.
        helper.setVisibility(R.id.vr_imageview, View.GONE)
        if (!item.vrUrl.isNullOrEmpty() && !item.houseImg.isNullOrEmpty()) {
            helper.setVisibility(R.id.vr_imageview, View.VISIBLE)
        }
        helper.findViewById<ImageView>(R.id.item_my_commission_list_img).loadImage(item.houseImg, R.drawable.ic_detail_pic_default, R.drawable.ic_detail_pic_default, R.drawable.ic_detail_pic_default)
        helper.setText(R.id.item_my_commission_list_price, (item.housePrice).getDefaultValueEmpty())
    }

    /**
     * Returns an empty string for a missing house type or for "businessShop", so the value line
     * then starts with the space before the area.
     */
    private fun getRoomsName(item: MyCommissionDataBean.DataBean): String {
        if (item.houseType.isNullOrEmpty()) {
            return ""
        }
        return if (item.houseType != "businessShop") item.roomsName else ""
    }

    override fun getItemLayout(position: Int): Int {
        return R.layout.item_my_commission_list
    }
}
