/*
 * Fills the header of a second-hand house detail page and lets a radio group switch its figures
 * between Hong Kong dollar and renminbi fields. First, bind works out a sale, rent or
 * sale-and-rent mode from which price fields are filled. That mode then chooses the price text,
 * the units and the views that get hidden. The mode and data are captured by the radio listener,
 * which rewrites the same views from the HK or CN variants of each field. Feature tags from
 * miscSells are added as styled TextViews into a FlexboxLayout, but only when it has no children
 * yet.
 */
package com.belvotec.android.ui.hongkong.holder

import android.view.View
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.com.belvotec.module_base.util.isHkEmpty

import com.google.android.flexbox.FlexboxLayout
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.hongkong.bean.HongKongSecondHouseDetailBean

class HongKongSecondHouseDetailHead :
    AsyncRvAdapterKt.ItemHolder<HongKongSecondHouseDetailBean>() {
    companion object {
        /**
         * Internal mode codes used only within bindData to choose texts and visibility.
         */
        const val MODE_SALE = 1
        const val MODE_RENT = 2
        const val MODE_SALE_RENT = 3
    }

    override fun bindData(
        baseViewHolder: AsyncRvAdapterKt.ItemHelper,
        item: HongKongSecondHouseDetailBean
    ) {
        val data = item.data
        val mode: Int
        //  售 租模式判断
        mode = if (!data.price.isHkEmpty() && !data.hkRentPrice.isHkEmpty()) {
            MODE_SALE_RENT
        } else {
            if (data.hkRentPrice.isHkEmpty()) MODE_SALE else MODE_RENT
        }
        //房源名称 地址 编号 时间
        baseViewHolder.setText(R.id.tv_housing_name, data.houseName)
            .setText(R.id.tv_housing_address, data.district)
            .setText(R.id.tv_housing_number, data.serialNo)
            .setText(R.id.tv_housing_time, data.updateDate)
            //直接显示港币
            .setText(
                R.id.tv_housing_price,
                if (mode == MODE_RENT) data.hkRentPrice else data.hkSellPrice
            )
            .setText(R.id.tv_housing_price_rent, if (mode == MODE_RENT) "租" else "售")
            .setText(R.id.tv_housing_price_unit, if (mode == MODE_RENT) "HK$/月" else "萬")
            //售价单位面积 建筑单价 劈盘单价 港币
            .setText(R.id.tv_housing_sale, data.unitPrice)
            .setText(R.id.tv_housing_sale_build, data.buildPrice)
            .setText(R.id.tv_hk_community_price, data.marketStatNetFtPrice)
            //hk$
            .setText(R.id.tv_unit_sale, "HK$")
            .setText(R.id.tv_unit_sale_build, "HK$")
            .setText(R.id.tv_unit_hk, "HK$")

            //樓盤對比 面積 戶型 樓齡 朝向
            .setText(R.id.tv_hk_community_contrast, data.marketStatUnitPriceOverEstPriceChg)
            .setText(R.id.tv_hk_area, data.netArea)
            .setText(R.id.tv_hk_build_area, data.area)
            .setText(R.id.tv_hk_house_type, data.roomInfo)
            .setText(R.id.tv_hk_build_age, data.houseAge)
            .setText(R.id.tv_hk_orientation, data.orientationName)


        when (mode) {
            MODE_SALE -> {
                //仅售
                baseViewHolder.setVisibility(R.id.tv_housing_sale_rent,View.GONE)
            }
            MODE_RENT -> {
                //租赁模式 建筑单价和单位售价 都隐藏
                baseViewHolder.setVisibility(R.id.tv_housing_sale_rent,View.GONE)
                // Rent mode hides both the per-area sale price and the building unit price,
                // together with their currency and unit labels.
                baseViewHolder.setVisibility(R.id.tv_unit_sale, View.GONE)
                baseViewHolder.setVisibility(R.id.tv_housing_sale, View.GONE)
                baseViewHolder.setVisibility(R.id.tv_unit_sale_unit, View.GONE)
                baseViewHolder.setVisibility(R.id.tv_unit_sale_build, View.GONE)
                baseViewHolder.setVisibility(R.id.tv_housing_sale_build, View.GONE)
                baseViewHolder.setVisibility(R.id.tv_unit_sale_build_unit, View.GONE)

                baseViewHolder.setVisibility(R.id.ll_community_price, View.GONE)

            }
            MODE_SALE_RENT -> {
                //售和租
                baseViewHolder.setVisibility(R.id.tv_housing_sale_rent, View.VISIBLE)
                    .setText(R.id.tv_housing_rent_price, data.hkRentPrice)
            }
        }

        // These are looked up once so the listener closure can write to them directly on each
        // currency switch.
        val radioGroup = baseViewHolder.findViewById<RadioGroup>(R.id.rg_unit_price)
        val tvUnitSale = baseViewHolder.findViewById<TextView>(R.id.tv_unit_sale)
        val tvUnitSaleBuild = baseViewHolder.findViewById<TextView>(R.id.tv_unit_sale_build)
        val tvUnitHk = baseViewHolder.findViewById<TextView>(R.id.tv_unit_hk)
        val tvCommunityPrice = baseViewHolder.findViewById<TextView>(R.id.tv_hk_community_price)
        // The listener captures this bind's mode and data, and setting it replaces any listener
        // from an earlier bind. It fires only on a change of checked button, so the HK texts set
        // above stay until the user switches.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                // Mirrors the initial binding so switching back to HK restores exactly the values
                // first shown.
                R.id.rb_hk -> {
                    //港币
                    baseViewHolder.setText(
                        R.id.tv_housing_price,
                        if (mode == MODE_RENT) data.hkRentPrice else data.hkSellPrice
                    )
                        .setText(R.id.tv_housing_price_unit, if (mode == MODE_RENT) "HK$/月" else "萬")
                        .setText(R.id.tv_housing_sale, data.unitPrice)
                        .setText(R.id.tv_housing_sale_build, data.buildPrice)
                        .setText(R.id.tv_hk_area, data.netArea)
                        .setText(R.id.tv_hk_build_area, data.area)
                    tvCommunityPrice.text = data.marketStatNetFtPrice
                    tvUnitSale.text = "HK$"
                    tvUnitSaleBuild.text = "HK$"
                    tvUnitHk.text = "HK$"
                    if (mode == MODE_SALE_RENT) {
                        baseViewHolder.setText(R.id.tv_housing_rent_price, data.hkRentPrice)
                    }
                }
                // Every figure switches to its CN field counterpart, including the net and gross
                // areas, and the symbol labels switch to "￥".
                R.id.rb_rmb -> {
                    //人民币
                    baseViewHolder.setText(
                        R.id.tv_housing_price,
                        if (mode == MODE_RENT) data.rentPrice else data.sellPrice
                    )
                        .setText(R.id.tv_housing_price_unit, if (mode == MODE_RENT) "元/月" else "万")
                        .setText(R.id.tv_housing_sale, data.unitCNPrice)
                        .setText(R.id.tv_housing_sale_build, data.buildCNPrice)
                        .setText(R.id.tv_hk_area, data.netCnArea)
                        .setText(R.id.tv_hk_build_area, data.cnArea)
                    tvCommunityPrice.text = data.marketStatNetCNFtPrice
                    tvUnitSale.text = "￥"
                    tvUnitSaleBuild.text = "￥"
                    tvUnitHk.text = "￥"
                    // The separate rent line is rewritten only in sale-and-rent mode, because that
                    // is the only mode where it was filled.
                    if (mode == MODE_SALE_RENT) {
                        baseViewHolder.setText(R.id.tv_housing_rent_price, data.rentPrice)
                    }
                }
            }
        }

        val flFeature = baseViewHolder.findViewById<FlexboxLayout>(R.id.fl_tag)
        val miscSells = data.miscSells
        // The childCount check keeps repeated binds of the same view from stacking duplicate tags.
        // The catch is that tags already present are kept even if the new miscSells differs.
        if (miscSells != null && miscSells.isNotEmpty() && flFeature.childCount==0) {
            miscSells.forEach {
                val tv = TextView(baseViewHolder.itemView.context)
                tv.setBackgroundResource(R.drawable.shape_tag_text)
                tv.setTextColor(ContextCompat.getColor(
                    baseViewHolder.itemView.context,
                    R.color.color_ffac62
                ))
                // Padding and the margins below are raw pixels, while textSize set this way is in
                // sp.
                tv.setPadding(10, 3, 10, 3)
                tv.textSize=12F
                tv.text = it
                flFeature.addView(tv)
                // The params are read after addView because FlexboxLayout supplies its own
                // LayoutParams type on add, which this cast relies on.
                val layoutParams = tv.layoutParams as FlexboxLayout.LayoutParams
                layoutParams.bottomMargin = 15
                layoutParams.rightMargin = 15
            }
        }

    }
}
