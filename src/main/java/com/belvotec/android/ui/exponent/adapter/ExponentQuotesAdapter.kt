/*
 * Binds one row per area in a "market weather" list, showing month-on-month change and an
 * average-price bar with a floating bubble label. houseType picks the second-hand fields or the
 * rental fields. maxValue, fixed at construction and shared by all rows, scales each bar. After
 * layout, a one-shot pre-draw listener moves the bubble to the end of the filled part of the bar.
 */
package com.belvotec.android.ui.exponent.adapter

import android.view.ViewTreeObserver
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import cn.com.belvotec.module_base.util.MathUtil
import cn.com.belvotec.module_base.util.ResUtil
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.entity.HouseMultipleItem
import com.belvotec.android.ui.exponent.bean.ExponentLoadBean
import kotlin.math.abs

/**
 * 楼市晴雨
 */
class ExponentQuotesAdapter(val houseType: Int, val maxValue: Double) :
    BaseQuickAdapter<ExponentLoadBean.TransactionListData, BaseViewHolder>(R.layout.item_exponent_quotes2) {
    /**
     * Every row derives its rate, colour, bubble text and bar length from houseType, so one
     * adapter instance serves only one house type.
     */
    override fun convert(helper: BaseViewHolder, item: ExponentLoadBean.TransactionListData) {
        //区域名
        helper.setText(R.id.tv_title, item.areaName.getDefaultValueEmpty())
        //较上月价格
        val initRate =
            if (houseType == HouseMultipleItem.TYPE_SECOND_HOUSE) {
                item.growthRate
            } else {
                item.chummageGrowthRate
            }
        // The stored rate is treated as a fraction: 0.0345 becomes 3.45 and is shown as "↑3.45%".
        val dealAmountRate = initRate * 100
        val stringBuffer = StringBuffer()
        // Zero counts as a fall: a rate of exactly 0 shows "↓" in the green colour.
        if (dealAmountRate > 0.00) {
            stringBuffer.append("↑")
            helper.setTextColor(R.id.tv_growth_rate, ResUtil.getColor(R.color.color_FF0028))
        } else {
            stringBuffer.append("↓")
            helper.setTextColor(R.id.tv_growth_rate, ResUtil.getColor(R.color.color_00ff00))
        }
        // The sign lives only in the arrow, so the absolute value is formatted. The percent sign
        // is appended only when formatting yields text.
        val dealAmountRateFixed = MathUtil.formatDecimals(abs(dealAmountRate), "0.00")
        if (!dealAmountRateFixed.isNullOrEmpty()) {
            stringBuffer.append(dealAmountRateFixed)
            stringBuffer.append("%")
        }
        helper.setText(R.id.tv_growth_rate, stringBuffer)
        //进度条
        val pbBar = helper.getView<ProgressBar>(R.id.pb_quotes)
        val tvBubble = helper.getView<TextView>(R.id.tv_bubble)
        //成交均价
        val dealAmount =
            if (houseType == HouseMultipleItem.TYPE_SECOND_HOUSE) {
                item.transactionAvgPrice
            } else {
                item.chummageAvgPrice
            }
        //气泡里面的 文字
        tvBubble.text =
            if (houseType == HouseMultipleItem.TYPE_SECOND_HOUSE) {
                val transactionAvgPrice =
                    MathUtil.formatDecimals(item.transactionAvgPrice, "0.00")
                "${transactionAvgPrice}万元/m²"
            } else {
                val chummageAvgPrice =
                    MathUtil.formatDecimals(item.chummageAvgPrice, "0.00")
                "${chummageAvgPrice}元/m²/月"
            }
        //计算进度
        if (maxValue > 0.0) {
            // Worked example: dealAmount 3.0 and maxValue 6.0 give scale 0.5 and progress 50. The
            // same scale positions the bubble below. Values above maxValue give a scale over 1.
            val scale = dealAmount / maxValue
            pbBar.progress = (100 * scale).toInt()
            // Bar width is unknown until layout, so the bubble is placed just before the first
            // draw, when measuredWidth is set.
            pbBar.viewTreeObserver.addOnPreDrawListener(object :
                ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Removing the listener first makes it run once per bind, so it neither
                    // repositions on every frame nor piles up on recycled views.
                    pbBar.viewTreeObserver.removeOnPreDrawListener(this)
                    val layoutParams = pbBar.layoutParams as? RelativeLayout.LayoutParams
                    layoutParams?.let {
                        val startMargin = it.marginStart
                        val width = pbBar.measuredWidth
                        // Bubble left edge = bar's start margin + width × scale. For example, a
                        // margin of 20 and a width of 400 at scale 0.5 give 220px. Nothing moves
                        // unless both views use RelativeLayout params.
                        val bubbleMargin = startMargin + width * scale
                        val bubbleParams =
                            tvBubble.layoutParams as? RelativeLayout.LayoutParams
                        bubbleParams?.let {
                            it.leftMargin = bubbleMargin.toInt()
                            tvBubble.layoutParams = it
                        }
                    }
                    // Returning true lets the current draw pass proceed.
                    return true
                }
            })
        }
    }
}
