/*
 * Binds one housing-estate row per GardenData in a BaseQuickAdapter list: thumbnail, VR badge,
 * name, matching-home count, area, a price line and an index score shown both as text and on an
 * ArcProgress ring. The houseType given at construction decides the price line. Second-hand homes
 * in the selected city "深圳" may show average or reference price. Rentals show monthly rent.
 */
package com.belvotec.android.ui.exponent.adapter

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.widget.ImageView
import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.MathUtil
import cn.com.belvotec.module_base.util.getDefaultValue
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.entity.HouseMultipleItem
import com.belvotec.android.ui.exponent.bean.ExponentLoadBean
import com.belvotec.android.widget.progress.ArcProgress

/**
 * @description: 房屋列表适配器
 */
class ExponentHouseAdpater(val houseType: Int) :
    BaseQuickAdapter<ExponentLoadBean.GardenData, BaseViewHolder>(R.layout.item_exponent_house_new) {
    /**
     * Called by BaseQuickAdapter for each bound row, so every view is reset here because recycled
     * holders keep the previous row's state.
     */
    override fun convert(helper: BaseViewHolder, item: ExponentLoadBean.GardenData) {
        //房屋缩略图
        val ivHouse = helper.getView<ImageView>(R.id.iv_house)
        //指数圆环
        val exponentProgress = helper.getView<ArcProgress>(R.id.progress_score)
        //加载图片
        ivHouse.loadImage(item.imgPath)
        //vr图标
        helper.setVisible(R.id.vr_imageview, false)
        // vr_imageview 只有在 item 的 vrUrl 和 imgPath 都不为空时才显示
        val vrUrl = item.vrUrl
        val imgPath = item.imgPath
        // The VR badge is hidden first and shown only when both vrUrl and imgPath are non-empty;
        // resetting it stops a recycled row keeping a stale badge.
        if (!vrUrl.isNullOrEmpty() && !imgPath.isNullOrEmpty()) {
            helper.setVisible(R.id.vr_imageview, true)
        }
        //楼盘名称
        helper.setText(R.id.tv_name_house, item.gardenname.getDefaultValue())
        //楼盘套数
        helper.setText(R.id.tv_house_count, "${item.houseNum}套符合要求")
        //区域  前区域 + 后区域
        val stringBuffer = StringBuffer()
        // Builds "pre area", then a space and "area". If only areaName is present the text starts
        // with a space, and if both are empty an empty buffer is set.
        if (!item.preAreaName.isNullOrEmpty()) {
            stringBuffer.append(item.preAreaName)
        }
        if (!item.areaName.isNullOrEmpty()) {
            stringBuffer.append(" ").append(item.areaName)
        }
        helper.setText(R.id.tv_area, stringBuffer)
        //是否是深圳以及二手房
        val isSZandSecondHouse =
            LocationSingleton.get().selectCity == "深圳" && houseType == HouseMultipleItem.TYPE_SECOND_HOUSE
        // A houseType that is neither second-hand nor rent leaves tv_price untouched.
        if (HouseMultipleItem.TYPE_SECOND_HOUSE == houseType) {
            //价格展示类型 1取均价，2取参考价，为空默认取均价展示
            if (isSZandSecondHouse && !item.priceShowType.isNullOrEmpty()) {
                // priceShowType "1" gives the average price, "2" the reference price, and any
                // other non-empty value gives the "no data" text. A null or empty value falls
                // through to the average price below.
                val priceText = when (item.priceShowType) {
                    "1" -> {
                        "均价:${item.avgprice}元"
                    }

                    "2" -> {
                        "参考价:${item.guidePrice.getDefaultValueEmpty()}"
                    }

                    else -> {
                        "暂无数据"
                    }
                }
                helper.setText(R.id.tv_price, priceText)
            } else {
                //均价
                helper.setText(R.id.tv_price, "均价:${item.avgprice}元")
            }
        } else if (HouseMultipleItem.TYPE_RENT_HOUSE == houseType) {
            //月租
            helper.setText(R.id.tv_price, "月租:${item.rent}元")
        }
        //指数  (可能是 有小数的 要有2位小数)
        val composNum = MathUtil.formatDecimals(item.composNum, "0.00")
        // Worked example: composNum "85.32" gives a span from index 2 to 5, so ".32" renders at
        // 12dp (dip = true) while "85" keeps the TextView's size.
        val spannableString = SpannableString(composNum)
        val absoluteSizeSpan = AbsoluteSizeSpan(12, true)
        if (composNum.contains(".")) {
            spannableString.setSpan(
                absoluteSizeSpan,
                composNum.indexOf("."),
                composNum.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        helper.setText(R.id.tv_score, spannableString)
        // The ring is driven by the same formatted string as the label, so ring and text always
        // agree.
        exponentProgress.progress = composNum.toFloat()
    }
}
