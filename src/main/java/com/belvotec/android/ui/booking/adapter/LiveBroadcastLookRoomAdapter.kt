/*
 * Binds agent entries to list rows showing avatar, name, organization, a star score and a check
 * icon. selectItem keeps exactly one entry checked and redraws the list. Taps on the check icon
 * are registered for the adapter's item click handling.
 */
package com.belvotec.android.ui.booking.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RatingBar

import cn.com.belvotec.module_base.image.loadAgentCircle
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailAgentBean

class LiveBroadcastLookRoomAdapter : AsyncRvAdapterKt<HouseDetailAgentBean>() {

    override fun getItemLayout(position: Int): Int {
        return R.layout.item_check_people_pop
    }

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: HouseDetailAgentBean) {
        helper.findViewById<ImageView>(R.id.img_face).loadAgentCircle(
            item.avatarUrl, 36F,
            R.drawable.ic_midland_default_head,
            R.drawable.ic_midland_default_head,
            R.drawable.ic_midland_default_head
        )
        helper.setText(R.id.tv_name, item.name.getDefaultValueEmpty())
            .setText(R.id.tv_position, item.orgName)

        helper.findViewById<RatingBar>(R.id.ratingBar).let {
            // score and isCheck must be non-null, or binding throws. The score is truncated and
            // capped at the bar's max, so 4.7 with max 5 gives 4 stars.
            it.numStars = Math.min(item.score!!.toInt(), it.max)
            it.rating = Math.min(item.score!!.toInt(), it.max).toFloat()
        }
        helper.setImageResource(
            R.id.iv_check,
            if (item.isCheck!!) R.drawable.ic_yuekan_agent_icon_sucess else R.drawable.ic_yuekan_agent_icon_default
        )
        // The label shows only on the first row.
        helper.setVisibility(R.id.tv_label3, if (helper.position == 0) View.VISIBLE else View.GONE)
        helper.addOnClickListener(R.id.iv_check)
    }

    /**
     * 代理选择方法
     */
    fun selectItem(position: Int) {
        // Only the entry at position is checked, so for position 2 of 4 entries only index 2 is
        // true. An out-of-range position clears all checks.
        data.forEachIndexed { index, houseDetailAgentBean ->
            houseDetailAgentBean.isCheck = index == position
        }
        // The whole list is refreshed because the previously checked row may be anywhere.
        notifyDataSetChanged()
    }

}
