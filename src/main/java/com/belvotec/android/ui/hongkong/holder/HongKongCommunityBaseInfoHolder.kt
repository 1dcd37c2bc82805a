/*
 * Fills the community base-info card's text fields from the bean and makes the floors text
 * collapsible. On each bind, a one-time pre-draw listener measures the floors text after layout.
 * Five lines or fewer hides the toggle icon. More than five lines clamps the text to five lines
 * and shows the expand icon. Clicking the icon switches between five lines and an effectively
 * unlimited count and swaps the icon. isExpanded is the state shared by the pre-draw and click
 * listeners.
 */
package com.belvotec.android.ui.hongkong.holder

import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityBaseInfoBean

/***
 * 港澳小区基本信息
 *
 */
class HongKongCommunityBaseInfoHolder : AsyncRvAdapterKt.ItemHolder<HongKongCommunityBaseInfoBean>() {

    /**
     * Kept on the holder across binds; reset when the pre-draw check collapses the text.
     */
    private var isExpanded = false

    companion object {
        /**
         * This is the line limit used both when the text first collapses and when it is collapsed
         * again.
         */
        const val maxCollapsedLines = 5
    }

    override fun bindData(
        baseViewHolder: AsyncRvAdapterKt.ItemHelper,
        communityDetailsModel: HongKongCommunityBaseInfoBean
    ) {
        val data = communityDetailsModel.data

        baseViewHolder
            .setText(R.id.tv_building_age, data.firstOpDate)
            .setText(R.id.tv_room_number, data.totalFlats)
            .setText(R.id.tv_age_limit, data.termOfYear)
            .setText(R.id.tv_area_interval, data.area)
            .setText(R.id.tv_property_number, data.housePropertyNum)
            .setText(R.id.tv_property_school_network, data.schoolNet)
            .setText(R.id.tv_property_facilities, data.facilityGroup)
            .setText(R.id.tv_property_floors, data.noOfStoreys)
            .setText(R.id.tv_parking_space, data.carpark)
            .setText(R.id.tv_community_overview, data.merits)

        val floors = baseViewHolder.findViewById<TextView>(R.id.tv_property_floors)
        val floorsExpand = baseViewHolder.findViewById<ImageView>(R.id.iv_property_floors)
        // lineCount is only reliable after layout, so the check waits for the next pre-draw pass
        // instead of running right away.
        floors.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                if (floors.lineCount <= maxCollapsedLines) {
                    baseViewHolder.setVisibility(R.id.iv_property_floors, View.GONE)
                } else {
                    floors.maxLines = maxCollapsedLines
                    // Resetting the flag here makes the first click expand the text, even if a
                    // previous bind left it expanded.
                    isExpanded = false
                    floorsExpand.setImageResource(R.drawable.ic_hk_community_property_expanded)
                    baseViewHolder.setVisibility(R.id.iv_property_floors, View.VISIBLE)
                }
                // The listener removes itself so it runs once per bind. Returning false cancels
                // this frame, and the view is redrawn with the new maxLines and icon visibility.
                floors.viewTreeObserver.removeOnPreDrawListener(this)
                return false
            }
        })
        // For example, with 8 lines the text starts clamped to 5. One click sets maxLines to 999,
        // showing all 8, and isExpanded becomes true. A second click returns it to 5.
        floorsExpand.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (isExpanded) {
                    floors.maxLines = maxCollapsedLines
                    floorsExpand.setImageResource(R.drawable.ic_hk_community_property_expanded)
                } else {
                    floors.maxLines = 999
                    floorsExpand.setImageResource(R.drawable.ic_hk_community_property_collapsed)
                }
                isExpanded = !isExpanded
            }
        })
    }
}
