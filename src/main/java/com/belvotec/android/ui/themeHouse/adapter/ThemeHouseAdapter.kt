/*
 * Binds ranked theme-house list rows of four kinds: second-hand homes for sale, second-hand homes
 * for rent, new homes and gardens. Each row's view type picks the layout it inflates and the build
 * method that fills it. Each build method casts the item's mContent to the bean type that its view
 * type implies. The list position becomes a "TOP n" badge, and the other strings are assembled
 * from nullable bean fields, with placeholders or cleared text when data is missing.
 */
package com.belvotec.android.ui.themeHouse.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.ResUtil
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import cn.com.belvotec.module_base.util.parseDouble
import cn.com.belvotec.module_base.util.parseInt
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.ui.community.bean.GardenListBean
import com.belvotec.android.ui.houselist.bean.NewHouseListBean
import com.belvotec.android.ui.houselist.bean.PropertyTypeEnum
import com.belvotec.android.ui.houselist.bean.SaleStateTypeEnum
import com.belvotec.android.ui.houselist.bean.SecondHandHouseListBean
import com.belvotec.android.ui.themeHouse.bean.ThemeHouseMultipleItem
import com.belvotec.android.utils.CommonUtils
import pl.droidsonroids.gif.GifImageView

/**
 * The nullable list is handed to the multi-item base adapter, which reads each item's type to
 * choose among the layouts registered in init.
 */
class ThemeHouseAdapter(datas: MutableList<ThemeHouseMultipleItem>?) : BaseMultiItemQuickAdapter<ThemeHouseMultipleItem, BaseViewHolder>(datas) {

    // 0: second-hand house for sale, 1: second-hand house for rent, 2: new house, 3: garden
    init {
        addItemType(ThemeHouseMultipleItem.TYPE_SECOND, R.layout.adapter_theme_second_house)
        // Rent rows reuse the sale layout; buildSecondHouseHolder tells the two apart through
        // itemViewType.
        addItemType(ThemeHouseMultipleItem.TYPE_RENT, R.layout.adapter_theme_second_house)
        addItemType(ThemeHouseMultipleItem.TYPE_NEW, R.layout.adapter_theme_new_house)
        addItemType(ThemeHouseMultipleItem.TYPE_GARDEN, R.layout.adapter_theme_garden)
    }

    override fun convert(helper: BaseViewHolder, item: ThemeHouseMultipleItem) {
        // A view type outside these four leaves the row unbound.
        when(helper.itemViewType) {
            ThemeHouseMultipleItem.TYPE_SECOND, ThemeHouseMultipleItem.TYPE_RENT -> buildSecondHouseHolder(helper, item)
            ThemeHouseMultipleItem.TYPE_NEW -> buildNewHouseHolder(helper, item)
            ThemeHouseMultipleItem.TYPE_GARDEN -> buildGardenHolder(helper, item)
        }
    }

    private fun buildGardenHolder(helper: BaseViewHolder, item: ThemeHouseMultipleItem) {
        // mContent must really be a GardenListBean.DataBean for a garden row, or this cast throws
        // ClassCastException.
        val data = item.mContent as GardenListBean.DataBean
        val imageView = helper.getView<ImageView>(R.id.iv_community_img)
        imageView.loadImage(data.imgUrl)

        // The rank comes from layoutPosition, so position 0 reads "TOP1" and position 4 reads
        // "TOP5"; positions 0 to 2 get the red badge, and later positions get the gray one.
        helper.setText(R.id.tv_house_index, "TOP${helper.layoutPosition + 1}")
        helper.setBackgroundRes(R.id.tv_house_index, if (helper.layoutPosition < 3) R.drawable.bg_theme_image_red else R.drawable.bg_theme_image_gray)
        // BaseViewHolder.setGone shows the view when its flag is true, so the aerial icon appears
        // only when aerialUrl is non-empty.
        helper.setGone(R.id.aerial_imageview, !TextUtils.isEmpty(data.aerialUrl))
        helper.setText(R.id.tv_community_name, data.spreadName.getDefaultValueEmpty())
        helper.setText(R.id.tv_community_value, buildCommunityOtherStr(data).getDefaultValueEmpty())
        helper.setImageResource(R.id.iv_follow_status, if (data.collectionFlag) R.drawable.ic_community_follow_select else R.drawable.ic_community_follow_normal)
        helper.setText(R.id.tv_community_price, data.perPrice.getDefaultValueEmpty(defaultValue = "暂无数据"))
        // Taps on the follow icon go to the adapter's child-click listener, which must toggle
        // collectionFlag and refresh the row.
        helper.addOnClickListener(R.id.iv_follow_status)
    }

    private fun buildSecondHouseHolder(helper: BaseViewHolder, item: ThemeHouseMultipleItem) {
        val data = item.mContent as SecondHandHouseListBean.DataBean
        helper.setText(R.id.tv_house_rate, "低于同小区同户型${CommonUtils.retainTwoDecimalsClear(data.ratio)}%")
        // The sale and rent price-difference texts use different string resources around the same
        // two-decimal priceDiff.
        if (helper.itemViewType == ThemeHouseMultipleItem.TYPE_SECOND) {
            helper.setText(R.id.tv_house_price_diff, ResUtil.getString(R.string.theme_house_price_unit, CommonUtils.retainTwoDecimalsClear(data.priceDiff)))
        } else {
            helper.setText(R.id.tv_house_price_diff, ResUtil.getString(R.string.theme_house_rent_price_unit, CommonUtils.retainTwoDecimalsClear(data.priceDiff)))
        }
        // The title falls back to gardenname when advTitle is null or empty.
        helper.setText(R.id.tv_theme_house_name, if (data.advTitle.isNullOrEmpty()) data.gardenname else data.advTitle)

        val vrImageView = helper.getView<GifImageView>(R.id.vr_imageview)
        // The view is reset to GONE before the check because holders are recycled; the VR icon
        // shows only when both vrUrl and imgPath are non-empty.
        vrImageView.visibility = View.GONE
        if (!data.vrUrl.isNullOrEmpty() && !data.imgPath.isNullOrEmpty()) {
            vrImageView.visibility = View.VISIBLE
        }

        val ivHouseImage = helper.getView<ImageView>(R.id.iv_house_img)
        ivHouseImage.loadImage(data.imgPath)

        helper.setText(R.id.tv_house_index, "TOP${helper.layoutPosition + 1}")
        helper.setBackgroundRes(R.id.tv_house_index, if (helper.layoutPosition < 3) R.drawable.bg_theme_image_red else R.drawable.bg_theme_image_gray)

        // The selected city is compared with one exact name, and only sale rows in that city
        // consult priceShowType.
        val isShenzhen = LocationSingleton.get().selectCity == "深圳"
        val isSale = helper.itemViewType == ThemeHouseMultipleItem.TYPE_SECOND
        if (isSale) { // 出售
            if (isShenzhen) { // 深圳
                // Trace: priceShowType "1" shows both prices, "2" clears the unit price and shows
                // a placeholder total, and null or empty falls through to showing both prices as
                // in other cities.
                if (data.priceShowType.isNullOrEmpty().not()) {
                    when(data.priceShowType) {
                        "1" -> {    //价格可见
                            helper.setText(R.id.tv_house_price, CommonUtils.modifyTotalPrice(mContext, data.price))
                            helper.setText(R.id.tv_house_unit_price, CommonUtils.modifyAvgPrice(mContext, data.avgprice))
                        }
                        else -> { //其他
                            helper.setText(R.id.tv_house_unit_price, "")
                            helper.setText(R.id.tv_house_price, "暂无数据")
                        }
                    }
                } else {    //返回数据非预期，不修改后台返回的值
                    helper.setText(R.id.tv_house_price, CommonUtils.modifyTotalPrice(mContext, data.price))
                    helper.setText(R.id.tv_house_unit_price, CommonUtils.modifyAvgPrice(mContext, data.avgprice))
                }
            } else {    //其他城市
                helper.setText(R.id.tv_house_price, CommonUtils.modifyTotalPrice(mContext, data.price))
                helper.setText(R.id.tv_house_unit_price, CommonUtils.modifyAvgPrice(mContext, data.avgprice))
            }
        } else { // 出租
            // Rent rows write only the total-price field, for example rent 3500 gives "3500元/月".
            helper.setText(R.id.tv_house_price, "${data.rent}元/月")
        }

        helper.setText(R.id.tv_desc, buildSecondHouseOtherStr(data))
    }

    private fun buildNewHouseHolder(helper: BaseViewHolder, item: ThemeHouseMultipleItem) {
        val data = item.mContent as NewHouseListBean.DataBean
        val ivHouseImage = helper.getView<ImageView>(R.id.iv_house_img)
        // The same default drawable is passed for each of the three extra image arguments.
        ivHouseImage.loadImage(data.firstPicpath, R.drawable.ic_detail_pic_default, R.drawable.ic_detail_pic_default, R.drawable.ic_detail_pic_default)

        helper.setText(R.id.tv_house_index, "TOP${helper.layoutPosition + 1}")
        helper.setBackgroundRes(R.id.tv_house_index, if (helper.layoutPosition < 3) R.drawable.bg_theme_image_red else R.drawable.bg_theme_image_gray)
        helper.setText(R.id.tv_theme_house_name, data.spreadName.getDefaultValueEmpty())

        // The lookup may return null, which setSaleStatusType treats as "hide the badge".
        setSaleStatusType(helper, SaleStateTypeEnum.getSaleStateType(data.saleStateType))

        val propertyType = PropertyTypeEnum.getPropertyType(data.propertyType)
        // The property-type label is removed from layout when the enum lookup gives null or empty.
        helper.setGone(R.id.tv_house_property_type, propertyType.isNullOrEmpty().not())
        helper.setText(R.id.tv_house_property_type, propertyType.getDefaultValueEmpty())

        // A negative realPrice clears the unit price.
        if (data.realPrice >= 0) {
            // Zero passes the check above and is formatted like any other price.
            helper.setText(R.id.tv_house_unit_price, CommonUtils.modifyAvgPrice(mContext, data.realPrice))
        } else {
            helper.setText(R.id.tv_house_unit_price, "")
        }

        if (data.realStartTotalPrice.isNullOrEmpty().not()) {
            // The string is parsed to a double and trimmed to two decimals before "万元起" is
            // appended; a null or empty value clears the text instead.
            helper.setText(R.id.tv_house_price, "${CommonUtils.retainTwoDecimalsClear(data.realStartTotalPrice.parseDouble())}万元起")
        } else {
            helper.setText(R.id.tv_house_price, "")
        }
        helper.setText(R.id.tv_house_adress, data.addr.getDefaultValueEmpty())
    }

    /**
     * Area and geography names are joined with no separator, and a slash goes before each later
     * part. For example, "南山" + "科技园" + structure "板楼" gives "南山科技园/板楼". If both names are empty,
     * the result starts with "/".
     */
    private fun buildCommunityOtherStr(gardenData: GardenListBean.DataBean): String {
        val builder = StringBuilder()
        if (gardenData.areaName.isNullOrEmpty().not()) {
            builder.append(gardenData.areaName)
        }
        if (gardenData.geographyName.isNullOrEmpty().not()) {
            builder.append(gardenData.geographyName)
        }
        if (gardenData.houseStructure.isNullOrEmpty().not()) {
            builder.append("/")
            builder.append(gardenData.houseStructure)
        }
        if (gardenData.finishTime.isNullOrEmpty().not()) {
            builder.append("/")
            builder.append("${gardenData.finishTime}年建成")
        }

        return builder.toString()
    }

    private fun buildSecondHouseOtherStr(secondHouseData: SecondHandHouseListBean.DataBean): String {
        val builder = StringBuilder()
        // A room count is included only if it is digits-only and above zero, so "0", "-1" and
        // "2.5" are skipped; bedroom "3", livingroom "2" and bathroom "0" yield "3" + bedroom
        // label + "2" + livingroom label.
        if (secondHouseData.bedroom.isNullOrEmpty().not() && TextUtils.isDigitsOnly(secondHouseData.bedroom) && secondHouseData.bedroom.parseInt() > 0) {
            builder.append(secondHouseData.bedroom)
            builder.append(mContext.resources.getString(R.string.bedroom))
        }
        if (secondHouseData.livingroom.isNullOrEmpty().not() && TextUtils.isDigitsOnly(secondHouseData.livingroom) && secondHouseData.livingroom.parseInt() > 0) {
            builder.append(secondHouseData.livingroom)
            builder.append(mContext.resources.getString(R.string.livingroom))
        }
        if (secondHouseData.bathroom.isNullOrEmpty().not() && TextUtils.isDigitsOnly(secondHouseData.bathroom) && secondHouseData.bathroom.parseInt() > 0) {
            builder.append(secondHouseData.bathroom)
            builder.append(mContext.resources.getString(R.string.bathroom))
        }

        // The separator is added only after at least one room part, so a listing without rooms
        // starts directly with the area.
        if (builder.isNotEmpty()) {
            builder.append("/")
        }
        // Any non-negative area, zero included, is shown through the square-metre resource; a
        // negative value omits it.
        if (secondHouseData.buildAreaDecimal >= 0) {
            builder.append(mContext.resources.getString(R.string.m2, CommonUtils.retainTwoDecimalsClear(secondHouseData.buildAreaDecimal)))
        }
        // Direction and garden name each bring their own leading slash, so a string may start with
        // "/" when rooms and area are both absent.
        if (secondHouseData.direction.isNullOrEmpty().not()) {
            builder.append("/")
            builder.append(secondHouseData.direction)
        }
        if (secondHouseData.gardenname.isNullOrEmpty().not()) {
            builder.append("/")
            builder.append(secondHouseData.gardenname)
        }

        return builder.toString()
    }

    /**
     * BaseViewHolder.setVisible uses INVISIBLE rather than GONE, so the hidden badge still keeps
     * its space. FORSALE shows "待售", SALE and RECOGNITION show "在售", and any other value, or null,
     * hides the badge.
     */
    private fun setSaleStatusType(helper: BaseViewHolder, saleStatusType: SaleStateTypeEnum?) {
        if (saleStatusType == null) {
            helper.setVisible(R.id.scale_status_type, false)
            return
        }

        when(saleStatusType) {
            SaleStateTypeEnum.FORSALE -> {
                helper.setVisible(R.id.scale_status_type, true)
                helper.setText(R.id.scale_status_type, "待售")
            }
            SaleStateTypeEnum.SALE, SaleStateTypeEnum.RECOGNITION ->  {
                helper.setVisible(R.id.scale_status_type, true)
                helper.setText(R.id.scale_status_type, "在售")
            }
            else -> helper.setVisible(R.id.scale_status_type, false)
        }
    }

}
