/*
 * Binds recommended-listing rows for sale and rental homes, shops and offices, all drawn from one
 * row layout. convert fills a row from the item's SecondHandHouseListBean.DataBean and uses the
 * row's view type to pick the price helper and the summary-line builder. Sale rows go through
 * setSalePrice, which hands off to setSzPolicyPrice when the selected city is "深圳" and the row is
 * a second-hand sale; rent rows go through setRentPrice. The helpers only write into the holder
 * passed to them and keep no state of their own.
 */
package com.belvotec.android.ui.housedetails.secondHouse.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.R
import com.belvotec.android.entity.HouseMultipleItem
import com.belvotec.android.ui.houselist.bean.SecondHandHouseListBean
import com.belvotec.android.utils.CommonUtils
import pl.droidsonroids.gif.GifImageView

class SecondHandHouseRecommendListAdapter(data: List<HouseMultipleItem>) :
    BaseMultiItemQuickAdapter<HouseMultipleItem, BaseViewHolder>(data) {

    /**
     * Every view type maps to the same layout, so convert must tell the types apart itself by
     * comparing helper.itemViewType.
     */
    init {
        addItemType(HouseMultipleItem.TYPE_SECOND_HAND_HOUSE_RECOMMEND, R.layout.item_second_house)
        addItemType(HouseMultipleItem.TYPE_RENT_HOUSE_RECOMMEND, R.layout.item_second_house)
        addItemType(HouseMultipleItem.TYPE_SHOPPING_RENT_RECOMMEND, R.layout.item_second_house)
        addItemType(HouseMultipleItem.TYPE_OFFICE_RENT_RECOMMEND, R.layout.item_second_house)
        addItemType(HouseMultipleItem.TYPE_OFFICE_RECOMMEND, R.layout.item_second_house)
        addItemType(HouseMultipleItem.TYPE_SHOPPING_RECOMMEND, R.layout.item_second_house)
    }

    override fun convert(helper: BaseViewHolder, item: HouseMultipleItem) {
        // Each item's content must be a DataBean; any other content type makes this cast throw.
        val secondHouseData = item.content as SecondHandHouseListBean.DataBean

        // The VR badge is reset to GONE before anything else because recycled holders keep the
        // visibility of the row they showed before; it is shown only when both vrUrl and imgPath
        // are non-empty.
        val imageView = helper.getView<GifImageView>(R.id.vr_imageview)
        imageView.visibility = View.GONE
        if (!secondHouseData.vrUrl.isNullOrEmpty()) {
            if (!secondHouseData.imgPath.isNullOrEmpty()) {
                imageView.visibility = View.VISIBLE
            }
        }

        // advTitle takes priority, and gardenname is the fallback when advTitle is null or empty.
        helper.setText(
            R.id.tv_house_name,
            if (secondHouseData.advTitle.isNullOrEmpty()) secondHouseData.gardenname else secondHouseData.advTitle
        )

        // This holds only for second-hand sale rows when the selected city is the literal "深圳"; in
        // that case the row's prices follow priceShowType instead of the plain format.
        val isSzPolicy =
            LocationSingleton.get().selectCity == "深圳" && helper.itemViewType == HouseMultipleItem.TYPE_SECOND_HAND_HOUSE_RECOMMEND
        val isSzSecondHouseSale = isSzPolicy

        // Rows that are not second-hand, shop or office sales are the three rent types, and those
        // show a monthly rent in place of a total price.
        if (helper.itemViewType != HouseMultipleItem.TYPE_SECOND_HAND_HOUSE_RECOMMEND && helper.itemViewType != HouseMultipleItem.TYPE_SHOPPING_RECOMMEND && helper.itemViewType != HouseMultipleItem.TYPE_OFFICE_RECOMMEND) {
            setRentPrice(helper, secondHouseData)
        } else {
            setSalePrice(helper, secondHouseData, isSzPolicy, isSzSecondHouseSale)
        }

        val ivHouseImg = helper.getView<ImageView>(R.id.iv_house_img)
        ivHouseImg.loadImage(secondHouseData.imgPath)

        // Up to three comma-separated descriptions become labels, and extra ones are dropped; for
        // "a,b", label1 shows a, label2 shows b and label3 is hidden.
        val tvLabels = intArrayOf(R.id.tv_label1, R.id.tv_label2, R.id.tv_label3)
        if (!secondHouseData.description.isNullOrEmpty()) {
            val descriptions = secondHouseData.description.split(",")
            for (i in 0 until 3) {
                helper.setGone(tvLabels[i], i < descriptions.size)
                if (i < descriptions.size) {
                    helper.setText(tvLabels[i], descriptions[i])
                }
            }
        } else {
            for (i in 0 until 3) {
                helper.setGone(tvLabels[i], false)
            }
        }

        // Homes, whether sold or rented, get the room-layout summary; shops and offices get the
        // area and pattern summary.
        if (helper.itemViewType == HouseMultipleItem.TYPE_SECOND_HAND_HOUSE_RECOMMEND || helper.itemViewType == HouseMultipleItem.TYPE_RENT_HOUSE_RECOMMEND) {
            helper.setText(R.id.tv_house_others, buildSecondHouseOtherStr(secondHouseData))
        } else {
            helper.setText(
                R.id.tv_house_others,
                buildShopOfficeHouseOtherStr(helper, secondHouseData)
            )
        }

        // The location view is shown when at least one of preAreaName or areaName is present;
        // passing true to setGone keeps the view visible.
        val isShowAreaLayout =
            !secondHouseData.preAreaName.isNullOrEmpty() || !secondHouseData.areaName.isNullOrEmpty()
        helper.setGone(R.id.tv_loc_info, isShowAreaLayout)

        val locStrBuilder = StringBuilder()

        // When both names are present they are joined with a hyphen, so "A" and "B" become "A-B",
        // and the method returns early. Otherwise at most one of them is non-empty below, so the
        // plain appends produce just that name, or "" when neither is set.
        if (!secondHouseData.preAreaName.isNullOrEmpty() && !secondHouseData.areaName.isNullOrEmpty()) {
            locStrBuilder.append(secondHouseData.preAreaName).append("-")
                .append(secondHouseData.areaName)
            helper.setText(R.id.tv_loc_info, locStrBuilder.toString())
            return
        } else if (!secondHouseData.preAreaName.isNullOrEmpty()) {
            locStrBuilder.append(secondHouseData.preAreaName)
        }
        if (!secondHouseData.areaName.isNullOrEmpty()) {
            locStrBuilder.append(secondHouseData.areaName)
        }
        helper.setText(R.id.tv_loc_info, locStrBuilder.toString())
    }

    /**
     * Builds rooms/area/direction/garden. For bedroom "3", livingroom "2", bathroom "1", direction
     * "S" and garden "G", the result is "3<bedroom>2<livingroom>1<bathroom>/<area>/S/G".
     */
    private fun buildSecondHouseOtherStr(secondHouseData: SecondHandHouseListBean.DataBean): String {
        val builder = StringBuilder()
        // TextUtils.isDigitsOnly keeps non-numeric counts out of the text, but the slash after the
        // rooms still depends only on a field being non-empty.
        if (!secondHouseData.bedroom.isNullOrEmpty() && TextUtils.isDigitsOnly(secondHouseData.bedroom)) {
            builder.append(secondHouseData.bedroom)
                .append(mContext.resources.getString(R.string.bedroom))
        }
        if (!secondHouseData.livingroom.isNullOrEmpty() && TextUtils.isDigitsOnly(secondHouseData.livingroom)) {
            builder.append(secondHouseData.livingroom)
                .append(mContext.resources.getString(R.string.livingroom))
        }
        if (!secondHouseData.bathroom.isNullOrEmpty() && TextUtils.isDigitsOnly(secondHouseData.bathroom)) {
            builder.append(secondHouseData.bathroom)
                .append(mContext.resources.getString(R.string.bathroom))
        }
        if (!secondHouseData.bedroom.isNullOrEmpty() || !secondHouseData.livingroom.isNullOrEmpty() || !secondHouseData.bathroom.isNullOrEmpty()) {
            builder.append("/")
        }

        // An area of zero is still shown here, while the shop/office builder skips it.
        if (secondHouseData.buildAreaDecimal >= 0) {
            builder.append(
                mContext.resources.getString(
                    R.string.m2,
                    CommonUtils.retainTwoDecimalsClear(secondHouseData.buildAreaDecimal)
                )
            ).append("/")
        }
        if (!secondHouseData.direction.isNullOrEmpty()) {
            builder.append(secondHouseData.direction).append("/")
        }
        if (!secondHouseData.gardenname.isNullOrEmpty()) {
            builder.append(secondHouseData.gardenname)
        }
        return builder.toString()
    }

    /**
     * Produces area/roompattern/gardenname. roompattern is added only for office sale and office
     * rent rows, and the area is added only when it is positive.
     */
    private fun buildShopOfficeHouseOtherStr(
        helper: BaseViewHolder,
        secondHouseData: SecondHandHouseListBean.DataBean
    ): String {
        val builder = StringBuilder()
        if (secondHouseData.buildAreaDecimal > 0) {
            builder.append(CommonUtils.retainTwoDecimalsClear(secondHouseData.buildAreaDecimal) + "m²")
                .append("/")
        }
        if (helper.itemViewType == HouseMultipleItem.TYPE_OFFICE_RECOMMEND || helper.itemViewType == HouseMultipleItem.TYPE_OFFICE_RENT_RECOMMEND) {
            if (!secondHouseData.roompattern.isNullOrEmpty()) {
                builder.append(secondHouseData.roompattern).append("/")
            }
        }
        if (!secondHouseData.gardenname.isNullOrEmpty()) {
            builder.append(secondHouseData.gardenname)
        }
        return builder.toString()
    }

    /**
     * Used for sale rows only. The Shenzhen policy path writes both price views itself, and the
     * other path writes the formatted total and average price.
     */
    private fun setSalePrice(
        helper: BaseViewHolder,
        secondHouseData: SecondHandHouseListBean.DataBean,
        isSzPolicy: Boolean,
        isSzSecondHouseSale: Boolean
    ) {
        if (isSzPolicy) {
            setSzPolicyPrice(helper, secondHouseData)
        } else {
            helper.setText(
                R.id.tv_house_total_price,
                CommonUtils.modifyTotalPrice(mContext, secondHouseData.price)
            )
            //深圳二手房单价逻辑
            val avgPrice = if (isSzSecondHouseSale) {
                if (secondHouseData.guidePrice.isNullOrEmpty()) {
                    CommonUtils.modifyAvgPrice(mContext, secondHouseData.avgprice)
                } else {
                    secondHouseData.guidePrice.getDefaultValueEmpty()
                }
            } else {
                CommonUtils.modifyAvgPrice(mContext, secondHouseData.avgprice)
            }
            helper.setText(R.id.tv_house_avg_price, avgPrice)
        }
    }

    /**
     * 深圳价格
     */
    private fun setSzPolicyPrice(
        helper: BaseViewHolder,
        secondHouseData: SecondHandHouseListBean.DataBean
    ) {
        // Both prices start as the placeholder "暂无数据". The total price is filled only for type
        // "1"; for "2" the total keeps the placeholder and the average becomes guidePrice; for "3"
        // the average view is hidden; for any other value both views show the placeholder.
        val priceShowType = secondHouseData.priceShowType
        var totalPrice = "暂无数据"
        var avgPrice = "暂无数据"
        if (priceShowType == "1") {
            totalPrice =
                CommonUtils.modifyTotalPrice(mContext, secondHouseData.price).getDefaultValueEmpty(
                    defaultValue = "暂无数据"
                )
        }
        when (priceShowType) {
            //显示总价和单价
            "1" -> {
                avgPrice =
                    CommonUtils.modifyAvgPrice(mContext, secondHouseData.avgprice).getDefaultValueEmpty(
                        defaultValue = "暂无数据"
                    )
            }
            //显示挂牌价
            "2" -> {
                avgPrice = secondHouseData.guidePrice.getDefaultValueEmpty()
            }
        }
        helper.setText(R.id.tv_house_total_price, totalPrice)
        helper.setText(R.id.tv_house_avg_price, avgPrice)
        // The average view is hidden only when the type is exactly "3", and it is shown for every
        // other value, including null.
        helper.setGone(R.id.tv_house_avg_price, secondHouseData.priceShowType != "3")
    }

    /**
     * 出租价格
     */
    private fun setRentPrice(
        helper: BaseViewHolder,
        secondHouseData: SecondHandHouseListBean.DataBean
    ) {
        // Rent rows hide the average-price view so it does not carry over from a sale row that
        // used the same recycled holder.
        helper.setGone(R.id.tv_house_avg_price, false)
        // The rent value is converted to a string and given the per-month suffix "元/月".
        helper.setText(R.id.tv_house_total_price, secondHouseData.rent.toString() + "元/月")
    }
}
