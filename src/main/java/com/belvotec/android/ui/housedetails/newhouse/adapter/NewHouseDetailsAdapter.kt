/*
 * Drives the new-house detail page as one list of NewHouseBean sections. getItemLayout picks a
 * layout from each item's runtime subtype, and bindData picks a holder class the same way.
 * mAgentDetail and mHouseInfo hold page-level data that this class never reads. updateFollowNum
 * changes follow state inside video sections in place and then redraws the whole list.
 */
package com.belvotec.android.ui.housedetails.newhouse.adapter

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.entity.HouseInfo
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailAgentBean
import com.belvotec.android.ui.housedetails.newhouse.bean.HouseDetailBannerBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseActiveBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseAddressBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseAgentListBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseDetailBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseRecommendHouseListBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseRecommendSecondListBean
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseVideoListBean
import com.belvotec.android.ui.housedetails.newhouse.holder.NewHouseDetailActiveHolder
import com.belvotec.android.ui.housedetails.newhouse.holder.NewHouseDetailAddressHolder
import com.belvotec.android.ui.housedetails.newhouse.holder.NewHouseDetailAgentHolder
import com.belvotec.android.ui.housedetails.newhouse.holder.NewHouseDetailHeadHolder
import com.belvotec.android.ui.housedetails.newhouse.holder.NewHouseDetailRecommendHolder
import com.belvotec.android.ui.housedetails.newhouse.holder.NewHouseDetailRecommendSecondHolder
import com.belvotec.android.ui.housedetails.newhouse.holder.NewHouseDetailVideoHolder

class NewHouseDetailsAdapter : AsyncRvAdapterKt<NewHouseBean>() {
    var mAgentDetail: HouseDetailAgentBean? = null
    var mHouseInfo: HouseInfo? = null

    override fun getItemLayout(position: Int): Int {
        val bean = getItem(position)
        // Checks run from top to bottom and the first matching subtype wins. Any subtype not
        // listed falls back to the agent-list layout.
        return when {
            (bean is NewHouseDetailBean) -> R.layout.layout_new_house_detail_head
            bean is HouseDetailBannerBean -> R.layout.layout_rush_coupon
            bean is NewHouseActiveBean -> R.layout.layout_house_detail_active_banner
            bean is NewHouseRecommendHouseListBean -> R.layout.layout_recommend_house_list
            bean is NewHouseAgentListBean -> R.layout.item_house_details_agent_list
            bean is NewHouseAddressBean -> R.layout.layout_item_community_address
            bean is NewHouseRecommendSecondListBean -> R.layout.layout_item_recommend_second
            bean is NewHouseVideoListBean -> R.layout.layout_item_video
            else -> R.layout.item_house_details_agent_list
        }
    }

    /**
     * Each branch gives ItemHelper a holder class, not data. Subtypes without a branch,
     * HouseDetailBannerBean included, get no holder and their row is left as inflated.
     */
    override fun bindData(helper: ItemHelper, data: NewHouseBean) {
        when (data) {
            is NewHouseDetailBean -> {
                helper.setItemHolder(NewHouseDetailHeadHolder::class.java)
            }
            is NewHouseAgentListBean -> {
                helper.setItemHolder(NewHouseDetailAgentHolder::class.java)
            }
            is NewHouseActiveBean -> {
                helper.setItemHolder(NewHouseDetailActiveHolder::class.java)
            }
            is NewHouseAddressBean -> {
                helper.setItemHolder(NewHouseDetailAddressHolder::class.java)
            }
            is NewHouseRecommendHouseListBean -> {
                helper.setItemHolder(NewHouseDetailRecommendHolder::class.java)
            }
            is NewHouseRecommendSecondListBean -> {
                helper.setItemHolder(NewHouseDetailRecommendSecondHolder::class.java)
            }
            is NewHouseVideoListBean -> {
                helper.setItemHolder(NewHouseDetailVideoHolder::class.java)
            }
            else -> {
            }
        }
    }

    fun updateFollowNum(videoId: Int, isFollowStatus: Boolean) {
        // Every video section is searched, so if the same id appears in more than one section,
        // each copy is updated.
        for (item in data) {
            if (item is NewHouseVideoListBean) {
                // Video lists without videoId are skipped; indexOfFirst gives -1 for them.
                val location = item.data.indexOfFirst { it.id == videoId }
                if (location < 0) continue
                // Attention is stored as a flag: 1 for followed, 0 for not.
                item.data[location].attention = if (isFollowStatus) 1 else 0
                // A null attentionNum becomes 1 on follow and stays null on unfollow. It moves by
                // one per call, e.g. 5 becomes 6 on follow or 4 on unfollow, so two calls with the
                // same status change it twice.
                if (isFollowStatus) {
                    item.data[location].attentionNum =
                        item.data[location].attentionNum?.plus(1) ?: 1
                } else {
                    item.data[location].attentionNum =
                        item.data[location].attentionNum?.minus(1)
                }
            }
        }
        // The whole list is redrawn even when no video matched, because no single changed position
        // is tracked.
        notifyDataSetChanged()
    }
}
