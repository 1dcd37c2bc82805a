/*
 * Binds floor plan entries to rows that show the plan image, a room summary, the area, and the
 * counts of units for sale and for rent. bindData first hides both count views, then shows each
 * one only when its count is positive, with the number itself colored. The divider between the two
 * counts appears only when both counts are nonzero.
 */
package com.belvotec.android.ui.community.adapter

import android.widget.ImageView
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View

import cn.com.belvotec.module_base.image.loadImage

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.community.bean.CommunityEstateListBean
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.NumberUtils

class EstateUnitAdapter: AsyncRvAdapterKt<CommunityEstateListBean.DataBean>()  {

    override fun bindData(helper: ItemHelper, data: CommunityEstateListBean.DataBean) {
        helper.findViewById<ImageView>(R.id.iv_estate_img).loadImage(data.floorPlan)
        helper.setText(R.id.tv_room_info,buildRoomInfoStr(helper.itemView.context,data))
        // The area goes through CommonUtils.retainTwoDecimalsClear before it fills the m2 string
        // resource.
        helper.setText(R.id.tv_room_area, helper.itemView.context.resources.getString(R.string.m2,CommonUtils.retainTwoDecimalsClear(data.area)))
        var number = data.floorPlanSaleCount
        var rentNumber = data.floorPlanLeaseCount
        var saleContent :SpannableString
        var rentContent :SpannableString
        // Holders are reused, so both count views are reset to gone before this item's counts
        // decide their visibility. Without this reset, a count from a previous item could stay
        // visible.
        helper.setViewGone(R.id.tv_sale_number,R.id.tv_rent_number)
        if (number > 0){
            helper.setViewVisible(R.id.tv_sale_number)
            saleContent = SpannableString (data.floorPlanSaleCount.toString()+"套 在售")
            // Only the digits are colored. For example, a count of 12 gives "12套 在售", and the span
            // from index 0 to 2 covers "12".
            saleContent.setSpan(ForegroundColorSpan(Color.parseColor("#5094F3")), 0, data.floorPlanSaleCount.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            helper.setText(R.id.tv_sale_number,saleContent)
        }
        if (rentNumber > 0) {
            helper.setViewVisible(R.id.tv_rent_number)
            rentContent = SpannableString (data.floorPlanLeaseCount.toString()+"套 在租")
            rentContent.setSpan(ForegroundColorSpan(Color.parseColor("#5094F3")), 0, data.floorPlanLeaseCount.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            helper.setText(R.id.tv_rent_number,rentContent)
        }
        // A zero in either count hides the divider. For example, 3 for sale and 0 for rent shows
        // only the sale text, with no divider.
        helper.setVisibility(R.id.division,if (rentNumber == 0 ||number == 0)View.GONE else View.VISIBLE)
    }

    private fun buildRoomInfoStr(ctx: Context, data: CommunityEstateListBean.DataBean): String {
        // Builds the summary from rooms, halls and bathrooms, each followed by its string
        // resource, with NumberUtils.getNumberDefaultStr formatting each number.
        return StringBuilder().apply {
            append(NumberUtils.getNumberDefaultStr(data.roomNum)).
            append(ctx.resources.getString(R.string.bedroom)).
            append(NumberUtils.getNumberDefaultStr(data.hallNum)).
            append(ctx.resources.getString(R.string.livingroom)).
            append(NumberUtils.getNumberDefaultStr(data.weiNum)).
            append(ctx.resources.getString(R.string.bathroom))

        }.toString()
    }

    override fun getItemLayout(position: Int): Int {
        return R.layout.item_estate_unit_layout
    }
}
