/*
 * Binds map search results where second-hand, rental and new-house rows all share one layout. For
 * each row, convert decides from the row type which price views show and what they hold. Each
 * row's content is read as a MapSearchHouseCommunityBean, and convert fills in the title, price,
 * image, district-and-area line and up to three tags. New-house rows also get property type and
 * sale status. Second-hand rows in 深圳 follow priceShowType, while other second-hand rows show the
 * unit price only when it is positive; buildMapFindOtherStr and setSaleStatusType are helpers
 * called from convert.
 */
package com.belvotec.android.ui.map.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.entity.HouseMultipleItem
import com.belvotec.android.ui.houselist.bean.PropertyTypeEnum
import com.belvotec.android.ui.houselist.bean.SaleStateTypeEnum
import com.belvotec.android.ui.map.bean.MapSearchHouseCommunityBean
import com.belvotec.android.utils.CommonUtils
import pl.droidsonroids.gif.GifImageView

class MapFindHouseListAdapter(datas: List<HouseMultipleItem>?) :
    BaseMultiItemQuickAdapter<HouseMultipleItem, BaseViewHolder>(
        datas
    ) {

    /**
     * All three row types map to item_map_find_house, so any difference between them comes only
     * from the view toggling in convert.
     */
    init {
        addItemType(
            HouseMultipleItem.TYPE_MAP_FIND_SECOND_HOUSE,
            R.layout.item_map_find_house
        )
        addItemType(
            HouseMultipleItem.TYPE_MAP_FIND_RENT_HOUSE,
            R.layout.item_map_find_house
        )
        addItemType(
            HouseMultipleItem.TYPE_MAP_FIND_NEW_HOUSE,
            R.layout.item_map_find_house
        )
    }

    override fun convert(
        helper: BaseViewHolder,
        item: HouseMultipleItem
    ) {
        // Every item given to this adapter must carry a MapSearchHouseCommunityBean as content,
        // otherwise the cast throws.
        val dataBean =
            item.content as MapSearchHouseCommunityBean
        val vrImage = helper.getView<GifImageView>(R.id.vr_imageview)
        // Hide the VR badge first and show it again only when both a VR link and a cover image
        // exist, so a recycled holder never keeps a stale badge.
        vrImage.isVisible = false
        if (!dataBean.vrUrl.isNullOrEmpty()) {
            if (!dataBean.imgPath.isNullOrEmpty()) {
                vrImage.isVisible = true
            }
        }
        // New-house rows take their title from gardenName, and the other types take it from title.
        helper.setText(
            R.id.mapHouseTitle,
            getDefaultValueEmpty(if (helper.itemViewType == HouseMultipleItem.TYPE_MAP_FIND_NEW_HOUSE) dataBean.gardenName else dataBean.title)
        )

        //深圳二手房按 priceShowType 决定价格展示方式
        val isShenzhenSecondHouse =
            (LocationSingleton.get().selectCity == "深圳" && helper.itemViewType == HouseMultipleItem.TYPE_MAP_FIND_SECOND_HOUSE)
        // isShenzhenSecondHouse is true only for second-hand rows while the selected city is 深圳. This
        // branch also makes the unit-price view visible again, because rent and new-house rows
        // hide it.
        if (helper.itemViewType == HouseMultipleItem.TYPE_MAP_FIND_SECOND_HOUSE) {
            //二手房
            helper.setVisible(R.id.tv_house_total_price, true)

            /**
             * priceShowType
             * 1:既显示总价又显示平均单价;
             * 其他:不显示价格，显示暂无数据
             */
            if (isShenzhenSecondHouse && dataBean.priceShowType?.isNotEmpty() == true) {
                // Only the value "1" shows prices: tv_house_total_price then carries the unit
                // price and mapHousePrice the total. Any other non-empty value blanks the unit
                // price and shows 暂无数据. A null or empty priceShowType goes to the else branch
                // below.
                when (dataBean.priceShowType) {
                    "1" -> {
                        helper.setText(
                            R.id.tv_house_total_price,
                            CommonUtils.modifyAvgPrice(
                                mContext,
                                dataBean.avgprice
                            )
                        )
                        helper.setText(
                            R.id.mapHousePrice,
                            CommonUtils.modifyTotalPrice(
                                mContext,
                                dataBean.price
                            )
                        )
                    }
                    else -> {
                        helper.setText(R.id.tv_house_total_price, "")
                        helper.setText(R.id.mapHousePrice, "暂无数据")
                    }
                }
            } else {
                // A unit price of zero or less leaves tv_house_total_price blank instead of
                // formatting it; the total price is shown either way in this branch.
                if (dataBean.avgprice > 0) {
                    helper.setText(
                        R.id.tv_house_total_price,
                        CommonUtils.modifyAvgPrice(
                            mContext,
                            dataBean.avgprice
                        )
                    )
                } else {
                    helper.setText(R.id.tv_house_total_price, "")
                }
                helper.setText(
                    R.id.mapHousePrice,
                    CommonUtils.modifyTotalPrice(mContext, dataBean.price)
                )
            }
        } else if (helper.itemViewType == HouseMultipleItem.TYPE_MAP_FIND_RENT_HOUSE) {
            //租房
            helper.setVisible(R.id.tv_house_total_price, false)
            // Rent is inserted into the rent_month_payment string, after the unit-price view has
            // been hidden.
            helper.setText(
                R.id.mapHousePrice,
                mContext.resources.getString(
                    R.string.rent_month_payment,
                    dataBean.rent.toString()
                )
            )
        } else {
            //新房
            helper.setText(R.id.mapHousePrice, CommonUtils.modifyAvgPrice(mContext, dataBean.price))
            // New-house rows format price with modifyAvgPrice rather than modifyTotalPrice and
            // hide the unit-price view.
            helper.setVisible(R.id.tv_house_total_price, false)
        }
        val mapFindHouseImage = helper.getView<ImageView>(R.id.iv_house_img)
        mapFindHouseImage.loadImage(dataBean.imgPath)
        helper.setText(
            R.id.mapOtherDesc,
            buildMapFindOtherStr(
                dataBean
            )
        )
        val viewLabels = arrayOf(
            R.id.tv_label1,
            R.id.tv_label2,
            R.id.tv_label3
        )
        if (!TextUtils.isEmpty(dataBean.description)) {
            // Tags are split on commas when any comma is present, otherwise on spaces; for example
            // "近地铁 满五" gives two tags, while "a,b c" gives "a" and "b c".
            val labels =
                if (dataBean.description.contains(",")) dataBean.description.split(
                    ","
                ) else dataBean.description.split(" ")
            for (i in 0 until 3) {
                // setGone shows label i only when a tag exists for it, so two tags leave the third
                // label gone, and tags past the third are dropped.
                helper.setGone(viewLabels[i], i < labels.size)
                if (i < labels.size) {
                    helper.setText(viewLabels[i], labels[i])
                }
            }
        } else {
            for (i in 0 until 3) {
                // An empty description hides all three labels.
                helper.setGone(viewLabels[i], false)
            }
        }
        //只有新房才展示
        if (helper.itemViewType == HouseMultipleItem.TYPE_MAP_FIND_NEW_HOUSE) {
            // PropertyTypeEnum turns the raw code into display text, and the label shows only when
            // that text is non-empty.
            val propertyType =
                PropertyTypeEnum.getPropertyType(dataBean.propertyType)
            helper.setGone(R.id.tv_house_property_type, !propertyType.isNullOrEmpty())
            helper.setText(R.id.tv_house_property_type, getDefaultValueEmpty(propertyType))
            // Sale status goes through the same kind of enum lookup, and a null result hides the
            // badge.
            setSaleStatusType(
                helper,
                SaleStateTypeEnum.getSaleStateType(dataBean.saleStateType)
            )
        }
    }

    /**
     * 拼装 板块 建筑面积
     *
     * @param dataBean
     * @return
     */
    private fun buildMapFindOtherStr(dataBean: MapSearchHouseCommunityBean): String {
        // Adds "preAreaName-areaName|" only when both names are non-empty, then appends the build
        // area formatted into the m2 string. For example, "南山" and "科技园" give "南山-科技园|" followed
        // by the area text, and a missing name leaves the area text alone.
        val mapFindHouseInfoTemp = StringBuilder()
        if (!dataBean.preAreaName.isNullOrEmpty() && !dataBean.areaName.isNullOrEmpty()) {
            mapFindHouseInfoTemp.append("${dataBean.preAreaName}-${dataBean.areaName}").append("|")
        }
        mapFindHouseInfoTemp.append(
            mContext.resources.getString(
                R.string.m2,
                CommonUtils.retainTwoDecimalsClear(dataBean.buildAreaDecimal)
            )
        )
        return mapFindHouseInfoTemp.toString()
    }


    /**设置售卖状态[SaleStateTypeEnum]
     * RECOGNITION 在售
     * SALE 在售
     * FORSALE 待售
     * 其他状态隐藏标签
     * @param helper
     * @param saleStatusType
     */
    private fun setSaleStatusType(
        helper: BaseViewHolder,
        saleStatusType: SaleStateTypeEnum?
    ) {
        // A null status hides the badge, and so does any status other than SALE, FORSALE or
        // RECOGNITION; SALE and RECOGNITION both render as 在售.
        if (saleStatusType == null) {
            helper.setVisible(R.id.scale_status_type, false)
        } else {
            when (saleStatusType) {
                SaleStateTypeEnum.SALE -> {
                    helper.setVisible(R.id.scale_status_type, true)
                    helper.setText(R.id.scale_status_type, "在售")
                    helper.setTextColor(
                        R.id.scale_status_type,
                        ActivityCompat.getColor(mContext, R.color.color_433D32)
                    )
                    helper.setBackgroundRes(R.id.scale_status_type, R.drawable.sale_status_type)
                }
                SaleStateTypeEnum.FORSALE -> {
                    helper.setVisible(R.id.scale_status_type, true)
                    helper.setText(R.id.scale_status_type, "待售")
                    // FORSALE uses white text on the sale_complete_status_type background, unlike
                    // the dark text of the two 在售 cases.
                    helper.setTextColor(R.id.scale_status_type, Color.parseColor("#FFFFFF"))
                    helper.setBackgroundRes(
                        R.id.scale_status_type,
                        R.drawable.sale_complete_status_type
                    )
                }
                SaleStateTypeEnum.RECOGNITION -> {
                    helper.setVisible(R.id.scale_status_type, true)
                    helper.setText(R.id.scale_status_type, "在售")
                    helper.setTextColor(
                        R.id.scale_status_type,
                        ActivityCompat.getColor(mContext, R.color.color_433D32)
                    )
                    helper.setBackgroundRes(R.id.scale_status_type, R.drawable.sale_status_type)
                }
                else -> {
                    helper.setVisible(R.id.scale_status_type, false)
                }

            }
        }
    }
}
