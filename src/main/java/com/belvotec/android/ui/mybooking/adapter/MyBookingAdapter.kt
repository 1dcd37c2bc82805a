/*
 * Fills one item_mybooking row for each MyBookingBean in a booking list. It reads the inner
 * myBookingData record and writes house, agent, price and time text, then loads the agent avatar
 * and house photo. The outer bean's reservationStatus, together with the live and comment flags,
 * decides the status text and which action button shows. Because rows are reused, several views
 * are first hidden or cleared and are only shown again when their data is present. Finally it
 * registers the cancel, evaluation, contact and phone views for the base adapter's child-click
 * handling.
 */
package com.belvotec.android.ui.mybooking.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import cn.com.belvotec.module_base.image.loadAgentCircle
import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.DateUtils
import cn.com.belvotec.module_base.util.getDefaultValue
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import com.belvotec.android.MyApplication
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.mybooking.bean.MyBookingBean
import com.belvotec.android.ui.mybooking.bean.MyBookingListDataBean

class MyBookingAdapter : AsyncRvAdapterKt<MyBookingBean>() {
    /**
     * Every position uses the same row layout.
     */
    override fun getItemLayout(position: Int) = R.layout.item_mybooking

    override fun bindData(helper: ItemHelper, data: MyBookingBean) {
        // When myBookingData is null, nothing in the row is bound.
        data.myBookingData?.run {

            // isLiveVideo picks the live or location icon. It also decides whether the reserve
            // time line can appear in the lose_efficacy and pending states.
            val isLiveVideo = this.reservationTypeName == "live_video"

            // The tv_house_other text gets a leading space before the summary built by appendInfo.
            helper.setText(R.id.tv_community, this.houseSpreadname.getDefaultValueEmpty())
                    .setText(R.id.tv_booking_id, this.reservationNo.getDefaultValueEmpty())
                    .setText(R.id.tv_booking_time, this.createTime.getDefaultValueEmpty())
                    .setText(R.id.tv_agent_name, this.agentName.getDefaultValueEmpty())
                    .setText(R.id.tv_area_ave, this.houseAvgPrice.getDefaultValueEmpty())
                    .setText(R.id.tv_price, this.housePrice.getDefaultValueEmpty())
                    .setText(R.id.tv_house_name, this.houseTitle.getDefaultValueEmpty())
                    .setText(R.id.tv_house_other, " " + appendInfo(this))
                    .setText(R.id.tv_live, this.reservationType)
                    .setImageResource(R.id.iv_live, if (isLiveVideo) R.drawable.ic_look_house_live else R.drawable.ic_look_house_location)
            // The field is copied into a local so that it can be smart-cast to non-null after the
            // check.
            val saleType = saleType
            if (saleType != null) {
                // The price text set above is replaced only when all of these hold: the selected
                // city is 深圳, the house type is "apartment", the sale type equals "SALE" ignoring
                // case (so "sale" also passes), and priceShowType is "3". In that case both the
                // average price and the total price show "暂无数据".
                val showPriceCity = LocationSingleton.get()
                        .selectCity == "深圳" && this.houseTypeName == "apartment"
                val isSale = saleType.toUpperCase() == "SALE"
                if (showPriceCity && isSale) {
                    if (!this.priceShowType.isNullOrEmpty()) {
                        when (priceShowType) {
                            "3" -> {
                                helper.setText(R.id.tv_area_ave, "暂无数据")
                                helper.setText(R.id.tv_price, "暂无数据")
                            }
                        }
                    }
                }
            }

            val agentJob = this.agentJob
            // The job text is cleared first so a reused row does not keep the previous agent's
            // job. Only the first ";"-separated entry is shown, so "A;B" displays "A".
            helper.setText(R.id.agentJob, "")
            if (!this.agentJob.isNullOrEmpty()) {
                val jobList = agentJob?.split(";")
                if (jobList?.isNotEmpty()!!) {
                    helper.setText(R.id.agentJob, jobList[0])
                }
            }


            // The VR badge starts hidden and is shown only when both vrUrl and houseImgUrl are
            // non-empty.
            helper.setViewGone(R.id.vr_imageview)
            if (!vrUrl.isNullOrEmpty()&&!houseImgUrl.isNullOrEmpty()) helper.setViewVisible(R.id.vr_imageview)
            //是否显示房屋配置
            if (this.houseType.isNullOrEmpty()) {
                helper.setVisibility(R.id.houseType, View.GONE)
            } else {
                helper.setVisibility(R.id.houseType, View.VISIBLE).setText(R.id.houseType,this.houseType)
            }

            // The avatar is loaded with the value 36f, and the same default head drawable is
            // passed for all three drawable arguments.
            helper.findViewById<ImageView>(R.id.iv_photo).loadAgentCircle(this.agentHeadimg, 36f,
                    R.drawable.ic_midland_default_head, R.drawable.ic_midland_default_head,
                    R.drawable.ic_midland_default_head)

            helper.findViewById<ImageView>(R.id.iv_photo_house).loadImage(this.houseImgUrl)
            // agentLevel sets both the star count and the rating. A level of 4 gives 4 stars with
            // a rating of 4.0, so every star shown is filled.
            val ratingBar = helper.findViewById<RatingBar>(R.id.ratingBar)
                    .apply {
                        agentLevel?.let { numStars = it.toInt() }
                        agentLevel?.let { rating = it.toFloat() }
                    }
            // All three time lines are hidden up front; the status branch below reveals only the
            // ones it fills.
            helper.setVisibility(R.id.tv_pending_time, View.GONE)
            helper.setVisibility(R.id.tv_live_start_time, View.GONE)
            helper.setVisibility(R.id.tv_live_end_time, View.GONE)
            // This local shadows the field. It keeps only the "yyyy-MM-dd" part of a "yyyy-MM-dd
            // HH:mm" value and then appends a space and reservationTimeDuration when that is
            // present. It stays empty when the field is null or empty.
            var reserveTime = ""
            if (!this.reserveTime.isNullOrEmpty()) {
                reserveTime = DateUtils.getDateFormatChange(this.reserveTime, "yyyy-MM-dd HH:mm", "yyyy-MM-dd")
                if (!this.reservationTimeDuration.isNullOrEmpty()) {
                    reserveTime = reserveTime + " " + this.reservationTimeDuration
                }
            }

            // The status comes from the outer bean, not from myBookingData. Each handled value
            // sets the status text and the visibility of the cancel, enter-live and evaluation
            // buttons.
            when (data.reservationStatus) {
                // 已失效
                "lose_efficacy" -> {
                    helper.setText(R.id.tv_status, "已失效")
                    helper.setVisibility(R.id.tv_cancel_booking, View.GONE)
                    helper.setVisibility(R.id.tv_enter_live, View.GONE)
                    helper.setVisibility(R.id.tv_evaluation, View.GONE)
                    // An expired booking shows its reserve time only for live-video bookings and
                    // only when the formatted time is non-empty.
                    if (!reserveTime.isNullOrEmpty() && isLiveVideo) {
                        helper.setVisibility(R.id.tv_pending_time, View.VISIBLE)
                        helper.setText(R.id.tv_pending_time, "预约时间:${reserveTime.getDefaultValueEmpty()}")
                    }
                }
                // 预约中
                "pending" -> {
                    // Inside pending, isTelecasting selects one of three states: 0 means still
                    // booked, 1 means live and 2 means the live has ended. Only state 0 shows the
                    // cancel button.
                    when (this.isTelecasting) {
                        // 预约中
                        0 -> {
                            helper.setText(R.id.tv_status, "预约中")
                            helper.setVisibility(R.id.tv_cancel_booking, View.VISIBLE)
                            helper.setVisibility(R.id.tv_enter_live, View.GONE)
                            helper.setVisibility(R.id.tv_evaluation, View.GONE)
                            if (!reserveTime.isNullOrEmpty() && isLiveVideo) {
                                helper.setVisibility(R.id.tv_pending_time, View.VISIBLE)
                                helper.setText(R.id.tv_pending_time, "预约时间:${reserveTime.getDefaultValueEmpty()}")
                            }
                        }
                        // 直播中
                        1 -> {
                            helper.setText(R.id.tv_status, "直播中")
                            helper.setVisibility(R.id.tv_cancel_booking, View.GONE)
                            helper.setVisibility(R.id.tv_enter_live, View.GONE)
                            helper.setVisibility(R.id.tv_evaluation, View.GONE)
                            // The live start time line appears only when liveStartTime is
                            // non-empty. The ended state below does the same for both the start
                            // and the end times.
                            if (!this.liveStartTime.isNullOrEmpty()) {
                                helper.setVisibility(R.id.tv_live_start_time, View.VISIBLE)
                                helper.setText(R.id.tv_live_start_time, "直播开始时间:${this.liveStartTime.getDefaultValueEmpty()}")
                            }
                        }
                        // 直播结束
                        2 -> {
                            helper.setText(R.id.tv_status, "直播已结束")
                            helper.setVisibility(R.id.tv_cancel_booking, View.GONE)
                            helper.setVisibility(R.id.tv_enter_live, View.GONE)
                            helper.setVisibility(R.id.tv_evaluation, View.GONE)
                            if (!this.liveStartTime.isNullOrEmpty()) {
                                helper.setVisibility(R.id.tv_live_start_time, View.VISIBLE)
                                helper.setText(R.id.tv_live_start_time, "直播开始时间:${this.liveStartTime.getDefaultValueEmpty()}")
                            }
                            if (!this.liveEndTime.isNullOrEmpty()) {
                                helper.setVisibility(R.id.tv_live_end_time, View.VISIBLE)
                                helper.setText(R.id.tv_live_end_time, "直播结束时间:${this.liveEndTime.getDefaultValueEmpty()}")
                            }

                        }
                    }
                }
                //已看房
                "processed" -> {
                    // A processed booking shows whichever live times are present, then an
                    // evaluation button whose look depends on isComment.
                    helper.setText(R.id.tv_status, "已看房")
                    if (!this.liveStartTime.isNullOrEmpty()) {
                        helper.setVisibility(R.id.tv_live_start_time, View.VISIBLE)
                        helper.setText(R.id.tv_live_start_time, "直播开始时间:${this.liveStartTime.getDefaultValueEmpty()}")
                    }
                    if (!this.liveEndTime.isNullOrEmpty()) {
                        helper.setVisibility(R.id.tv_live_end_time, View.VISIBLE)
                        helper.setText(R.id.tv_live_end_time, "直播结束时间:${this.liveEndTime.getDefaultValueEmpty()}")
                    }
                    // When isComment is 1, the button reads "查看评价" in the muted colour on the
                    // cancel-style background. Any other value, including null, gives "去评价" in
                    // white on the filled rounded background. The button is enabled in both cases.
                    when (this.isComment) {
                        1 -> {
                            helper.setVisibility(R.id.tv_cancel_booking, View.GONE)
                            helper.setVisibility(R.id.tv_enter_live, View.GONE)
                            helper.setVisibility(R.id.tv_evaluation, View.VISIBLE)
                            helper.setText(R.id.tv_evaluation, "查看评价")
                            helper.findViewById<TextView>(R.id.tv_evaluation).isEnabled = true
                            helper.setTextColor(R.id.tv_evaluation, helper.itemView.context.resources.getColor(R.color.color_afa592))
                            helper.setBackgroundResource(R.id.tv_evaluation, R.drawable.bg_cancel_booking)

                        }
                        else -> {
                            helper.setVisibility(R.id.tv_cancel_booking, View.GONE)
                            helper.setVisibility(R.id.tv_enter_live, View.GONE)
                            helper.setVisibility(R.id.tv_evaluation, View.VISIBLE)
                            helper.setText(R.id.tv_evaluation, "去评价")
                            helper.findViewById<TextView>(R.id.tv_evaluation).isEnabled = true
                            helper.setTextColor(R.id.tv_evaluation, helper.itemView.context.resources.getColor(R.color.color_FFFFFF))
                            helper.setBackgroundResource(R.id.tv_evaluation, R.drawable.bg_round_8_bfa475_fill)
                        }
                    }

                }
            }
            // 仅 v2 版本显示联系经纪人
            helper.setVisibility(R.id.tv_contact_agent, if (MyApplication.getInstance().pankeVersion == "v2") {
                View.VISIBLE
            } else {
                View.GONE
            })

            // These four child views are registered so their taps go to the adapter's child-click
            // callback rather than counting as a tap on the whole row.
            helper.addOnClickListener(R.id.tv_cancel_booking)
                .addOnClickListener(R.id.tv_evaluation)
                .addOnClickListener(R.id.tv_contact_agent)
                .addOnClickListener(R.id.iv_phone)
        }
    }

    //房型 面积 室 厅
    private fun appendInfo(data: MyBookingListDataBean.DataBean): String {
        // The summary is built in this order: region, then a space and the geography, then the
        // rooms text and the halls text with no separator, then a space and the area. For example,
        // region "R", geography "G" and area "89" give "R G" + rooms text + halls text + " 89".
        val builder = StringBuilder()
        data.houseRegion.let { builder.append(it.getDefaultValueEmpty()) }
        if (!data.houseGeography.isNullOrEmpty()) {
            builder.append(" ")
                .append(data.houseGeography)
        }
        // Rooms and halls are formatted through getDefaultValue with the book_rooms and book_halls
        // string resources.
        builder.append(getDefaultValue(data.houseRooms, R.string.book_rooms))
        builder.append(getDefaultValue(data.houseHalls, R.string.book_halls))
        if (!data.houseArea.isNullOrEmpty()) {
            builder.append(" ")
                .append(data.houseArea)
        }
        return builder.toString()
    }
}
