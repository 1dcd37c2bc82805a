/*
 * Shows a community summary card and lets the user open that community's own page. initView
 * installs a child-click handler bound to the item it receives, while bindData writes the
 * community fields and then registers the more-houses button as a clickable child for that
 * handler.
 */
package com.belvotec.android.ui.housedetails.onlylook.holder

import android.content.Intent

import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHelper
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHolder
import com.belvotec.android.ui.community.CommunityActivity
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseCommunityBean

class OnlyLookHouseCommunityHolder : ItemHolder<OnlyLookHouseCommunityBean>() {
    override fun initView(helper: ItemHelper, item: OnlyLookHouseCommunityBean) {
        helper.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                // Only the more-houses button is acted on; clicks from any other child fall
                // through the when with no effect.
                R.id.btn_community_more_house -> {
                    val context = helper.itemView.context
                    val intent = Intent(context, CommunityActivity::class.java)
                    // CommunityActivity receives the community as the item's buildId under the
                    // "id" extra, taken from the item given to initView.
                    intent.putExtra("id", item.data.buildId)
                    context.startActivity(intent)
                }
            }
        }
    }

    override fun bindData(helper: ItemHelper, item: OnlyLookHouseCommunityBean) {
        val bean = item.data
        // Most fields go through getDefaultValueEmpty with either a format resource or 0 plus
        // "--"; greening rate is formatted inline instead, so null or empty shows "--" and "35"
        // becomes "35%".
        helper.setText(R.id.tv_community_name, bean.buildName)
            .setText(R.id.tv_build_date, bean.buildDate.getDefaultValueEmpty(R.string.community_build_time, "--"))
            .setText(R.id.tv_build_count, bean.buildCount.getDefaultValueEmpty(R.string.community_build_count, "--"))
            .setText(R.id.tv_sale_type, bean.saleType.getDefaultValueEmpty(0, "--"))
            .setText(R.id.tv_constract_area, bean.constractArea.getDefaultValueEmpty(R.string.house_area_unit, "--"))
            .setText(R.id.tv_build_area, bean.buildArea.getDefaultValueEmpty(R.string.house_area_unit, "--"))
            .setText(R.id.tv_plot_ratio, bean.plotRatio.getDefaultValueEmpty(0, "--"))
            .setText(
                R.id.tv_greening_rate,
                if (bean.greeningRate.isNullOrEmpty()) "--" else "${bean.greeningRate}%"
            )
        // Without this registration the handler installed in initView is not reached for this
        // button.
        helper.addOnClickListener(R.id.btn_community_more_house)
    }
}
