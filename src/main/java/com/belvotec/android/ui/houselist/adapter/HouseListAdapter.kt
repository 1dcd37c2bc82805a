/*
 * Binds house listing rows in a RecyclerView: init maps each HouseMultipleItem type to one of
 * three layouts, and convert sends each row, by its view type, to a builder that fills that
 * layout. The new-house builder casts the item content to NewHouseListBean.DataBean, and every
 * other builder casts it to SecondHandHouseListBean.DataBean, so an item's content must match its
 * type. Second-hand, rent, office and shop rows share one builder. It branches on the view type
 * and on the city selected in LocationSingleton to pick the price text, the listing icon and the
 * summary line. The helpers only build strings or set views on the holder passed in, and nothing
 * is kept between rows.
 */
package com.belvotec.android.ui.houselist.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import cn.com.belvotec.module_base.util.parseDouble
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvotec.android.MyApplication
import com.belvotec.android.R
import com.belvotec.android.entity.HouseMultipleItem
import com.belvotec.android.ui.houselist.bean.NewHouseListBean
import com.belvotec.android.ui.houselist.bean.PropertyTypeEnum
import com.belvotec.android.ui.houselist.bean.SaleStateTypeEnum
import com.belvotec.android.ui.houselist.bean.SecondHandHouseListBean
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.NumberUtils
import pl.droidsonroids.gif.GifImageView

/**
 * datas may be null. The base adapter holds the list, and each element's item type selects the
 * layout registered in init.
 */
class HouseListAdapter(datas: List<HouseMultipleItem>?) :
    BaseMultiItemQuickAdapter<HouseMultipleItem, BaseViewHolder>(datas) {
    init {
        //根据返回的数据类型添加布局
        addItemType(HouseMultipleItem.TYPE_NEW_HOUSE, R.layout.item_new_house)
        addItemType(HouseMultipleItem.TYPE_SECOND_HOUSE, R.layout.item_second_house)
        // Rent, office, shop and their rent variants reuse item_second_house, so
        // buildSecondHouseHolder must fill that layout correctly for all six of these types.
        addItemType(HouseMultipleItem.TYPE_RENT_HOUSE, R.layout.item_second_house)
        addItemType(HouseMultipleItem.TYPE_OFFICE, R.layout.item_second_house)
        addItemType(HouseMultipleItem.TYPE_SHOPPING, R.layout.item_second_house)
        addItemType(HouseMultipleItem.TYPE_OFFICE_RENT, R.layout.item_second_house)
        addItemType(HouseMultipleItem.TYPE_SHOPPING_RENT, R.layout.item_second_house)
        addItemType(HouseMultipleItem.TYPE_ONLY_LOOK_SECOND_HOUSE, R.layout.item_only_look_house)
    }

    override fun convert(holder: BaseViewHolder, item: HouseMultipleItem) {
        // itemViewType is the type registered in init. A type that is not listed in this when
        // binds nothing.
        when (holder.itemViewType) {
            //新盘
            HouseMultipleItem.TYPE_NEW_HOUSE -> buildNewHouseHolder(holder, item)
            //二手、租房、写字楼、商铺
            HouseMultipleItem.TYPE_SECOND_HOUSE,
            HouseMultipleItem.TYPE_RENT_HOUSE,
            HouseMultipleItem.TYPE_SHOPPING,
            HouseMultipleItem.TYPE_OFFICE,
            HouseMultipleItem.TYPE_OFFICE_RENT,
            HouseMultipleItem.TYPE_SHOPPING_RENT -> buildSecondHouseHolder(holder, item)
            //只睇样盘
            HouseMultipleItem.TYPE_ONLY_LOOK_SECOND_HOUSE -> buildOnlyHouseHolder(holder, item)
        }
    }

    private fun buildNewHouseHolder(holder: BaseViewHolder, item: HouseMultipleItem) {
        // The cast throws ClassCastException if a TYPE_NEW_HOUSE item carries any other bean.
        val newHouseData = item.getContent() as NewHouseListBean.DataBean
        val picImg: ImageView = holder.getView(R.id.iv_house_img)
        picImg.loadImage(newHouseData.firstPicpath)

        val vrImage = holder.getView<GifImageView>(R.id.vr_imageview)
            .apply {
                // The VR badge is set to GONE first so that a recycled holder from a row with a
                // panorama does not keep it. It is shown only when panoramaUrl is non-empty.
                visibility = View.GONE
                if (!newHouseData.panoramaUrl.isNullOrEmpty()) {
                    visibility = View.VISIBLE
                }
            }

        // In this adapter's setGone, true shows the view, so the video icon appears only when
        // haveVedio is exactly 1.
        holder.setGone(
            R.id.iv_video,
            newHouseData.haveVedio == 1
        )
        holder.setText(
            R.id.tv_title,
            newHouseData.spreadName.getDefaultValueEmpty()
        )
        val saleStatusType = SaleStateTypeEnum.getSaleStateType(newHouseData.saleStateType)
        setSaleStatusType(holder, saleStatusType)
        // buildType is the default tag. When the application reports version "v2", the enum lookup
        // on propertyType replaces it, and a null or empty result hides the tag.
        var propertyType: String? = newHouseData.buildType
        if (MyApplication.getInstance().getPankeVersion() == "v2") {
            propertyType = PropertyTypeEnum.getPropertyType(newHouseData.propertyType)
        }
        holder.setGone(R.id.tv_house_property_type, !propertyType.isNullOrEmpty())
        holder.setText(
            R.id.tv_house_property_type,
            propertyType.getDefaultValueEmpty()
        )
        // A realPrice of zero is still formatted. A negative value clears the text.
        if (newHouseData.realPrice >= 0) {
            holder.setText(
                R.id.tv_avg_price,
                CommonUtils.modifyAvgPrice(mContext, newHouseData.realPrice)
            )
        } else {
            holder.setText(R.id.tv_avg_price, "")
        }
        // A non-empty start price is parsed, trimmed to two decimals by CommonUtils, and suffixed
        // with 万元起.
        if (!newHouseData.realStartTotalPrice.isNullOrEmpty()) {
            holder.setText(
                R.id.tv_price,
                CommonUtils.retainTwoDecimalsClear(newHouseData.realStartTotalPrice.parseDouble()) + "万元起"
            )
        } else {
            holder.setText(R.id.tv_price, "")
        }
        // Produces "areaName-geographyName". For example, "A" and "B" give "A-B", while "A" with
        // an empty geographyName gives just "A".
        val sb = StringBuilder()
        sb.append(newHouseData.areaName.getDefaultValueEmpty())
        if (!newHouseData.geographyName.isNullOrEmpty()) {
            sb.append("-")
                .append(newHouseData.geographyName)
        }
        holder.setText(
            R.id.tv_house_position,
            sb.toString()
        )
        val labelViewIds = intArrayOf(R.id.tv_label1, R.id.tv_label2, R.id.tv_label3)
        // lightSpot is split on commas and fills at most three labels. For example, "x,y" shows x
        // and y and hides the third label, and entries after the third are dropped. An empty or
        // null value hides all three labels.
        if (!newHouseData.lightSpot.isNullOrEmpty()) {
            val labelList = newHouseData.lightSpot.split(",")
            for (index in 0 until 3) {
                holder.setGone(labelViewIds[index], index < labelList.size)
                if (index < labelList.size) {
                    holder.setText(labelViewIds[index], labelList[index])
                }
            }
        } else {
            for (index in 0 until 3) {
                holder.setGone(labelViewIds[index], false)
            }
        }
    }

    private fun buildSecondHouseHolder(holder: BaseViewHolder, item: HouseMultipleItem) {
        val secondHouseData = item.getContent() as SecondHandHouseListBean.DataBean

        // The title falls back to gardenname when advTitle is null or empty.
        holder.setText(
            R.id.tv_title,
            if (secondHouseData.advTitle.isNullOrEmpty()) secondHouseData.gardenname
            else secondHouseData.advTitle
        )
        // Only sale and rent rows set an icon. The setGone below shows it only for those two
        // types, and only when the selected city is 深圳.
        if (holder.itemViewType == HouseMultipleItem.TYPE_SECOND_HOUSE) {
            holder.setImageResource(R.id.iv_listing_type, R.drawable.ic_house_type_sale)
        } else if (holder.itemViewType == HouseMultipleItem.TYPE_RENT_HOUSE) {
            holder.setImageResource(R.id.iv_listing_type, R.drawable.ic_house_type_rent)
        }
        holder.setGone(
            R.id.iv_listing_type,
            (holder.itemViewType == HouseMultipleItem.TYPE_SECOND_HOUSE
                    || holder.itemViewType == HouseMultipleItem.TYPE_RENT_HOUSE)
                    && LocationSingleton.get().getSelectCity() == "深圳"
        )

        val vrImage = holder.getView<GifImageView>(R.id.vr_imageview)
            .apply {
                visibility = View.GONE
                // The VR badge needs both vrUrl and imgPath, and it is reset to GONE first for
                // recycled holders.
                if (!secondHouseData.vrUrl.isNullOrEmpty()
                    && !secondHouseData.imgPath.isNullOrEmpty()
                ) {
                    visibility = View.VISIBLE
                }
            }

        // isSzPolicy is true only for second-hand sale rows while the selected city is 深圳. It
        // routes pricing to setSzPolicyPrice.
        val isSzPolicy = LocationSingleton.get().getSelectCity() ==
                "深圳" && holder.itemViewType == HouseMultipleItem.TYPE_SECOND_HOUSE
        // Second-hand, shop and office rows are sale-priced. Rent, office rent and shop rent rows
        // go to setRentPrice, which hides the average price.
        if (holder.itemViewType == HouseMultipleItem.TYPE_SECOND_HOUSE
            || holder.itemViewType == HouseMultipleItem.TYPE_SHOPPING
            || holder.itemViewType == HouseMultipleItem.TYPE_OFFICE
        ) {
            setSalePrice(holder, secondHouseData, isSzPolicy)
        } else {
            setRentPrice(holder, secondHouseData)
        }

        val picImg: ImageView = holder.getView(R.id.iv_house_img)
        picImg.loadImage(secondHouseData.imgPath)

        val labelViewIds = intArrayOf(R.id.tv_label1, R.id.tv_label2, R.id.tv_label3)
        // The labels follow the same rule as the new-house rows, but are taken from description.
        if (!secondHouseData.description.isNullOrEmpty()) {
            val labelList = secondHouseData.description.split(",")
            for (index in 0 until 3) {
                holder.setGone(labelViewIds[index], index < labelList.size)
                if (index < labelList.size) {
                    holder.setText(labelViewIds[index], labelList[index])
                }
            }
        } else {
            for (index in 0 until 3) {
                holder.setGone(labelViewIds[index], false)
            }
        }

        // Residential sale and rent rows get the room-layout summary. Office and shop rows get the
        // area/layout/garden summary.
        if (holder.itemViewType == HouseMultipleItem.TYPE_SECOND_HOUSE
            || holder.itemViewType == HouseMultipleItem.TYPE_RENT_HOUSE
        ) {
            holder.setText(R.id.tv_house_others, buildSecondHouseOtherStr(secondHouseData))
        } else {
            holder.setText(R.id.tv_house_others, buildShopOfficeHouseOtherStr(holder,secondHouseData))
        }
        // The location line is hidden only when both names are null or empty.
        val isAreaNamesEmpty =
            //若preAreaName和areaName同时不为空，preAreaName和areaName都显示
            //若preAreaName和areaName同时为空，隐藏整个tv_geographic_location_name
            secondHouseData.preAreaName.isNullOrEmpty()
                    && secondHouseData.areaName.isNullOrEmpty()
        holder.setGone(R.id.tv_geographic_location_name, !isAreaNamesEmpty)

        // "A" and "B" give "A-B". If only one name is present, that name alone is shown. If
        // neither is present, empty text is set on the hidden view.
        val sb = StringBuilder()
        //若preAreaName和areaName都不为空，preAreaName-areaName
        //若areaName为空且preAreaName不为空，显示preAreaName
        //若areaName不为空且preAreaName为空，显示areaName
        if (!secondHouseData.preAreaName.isNullOrEmpty()
            && !secondHouseData.areaName.isNullOrEmpty()
        ) {
            sb.append(secondHouseData.preAreaName)
                .append("-")
                .append(secondHouseData.areaName)
            holder.setText(
                R.id.tv_geographic_location_name,
                sb.toString()
            )
        } else {
            if (!secondHouseData.preAreaName.isNullOrEmpty()) {
                sb.append(secondHouseData.preAreaName)
            }
            if (!secondHouseData.areaName.isNullOrEmpty()) {
                sb.append(secondHouseData.areaName)
            }
            holder.setText(
                R.id.tv_geographic_location_name,
                sb.toString()
            )
        }
    }

    private fun buildOnlyHouseHolder(holder: BaseViewHolder, item: HouseMultipleItem) {
        // Uses the same second-hand bean as the shared builder, but fills the item_only_look_house
        // layout.
        val lookHouseData = item.getContent() as SecondHandHouseListBean.DataBean

        // The title and the summary use the holder's own context, not mContext.
        holder.setText(R.id.tv_title, showLookTitle(holder.itemView.context, lookHouseData))

        val vrImage = holder.getView<GifImageView>(R.id.vr_imageview)
            .apply {
                visibility = View.GONE
                if (!lookHouseData.vrUrl.isNullOrEmpty()
                    && !lookHouseData.imgPath.isNullOrEmpty()
                ) {
                    visibility = View.VISIBLE
                }
            }

        val picImg: ImageView = holder.getView(R.id.iv_house_img)
        picImg.loadImage(lookHouseData.imgPath)
        holder.setText(
            R.id.tv_house_others,
            showInfoStr(holder.itemView.context, lookHouseData)
        )
    }

    /**
     * Builds the rooms, area, direction and garden parts, each ending in "/" except the garden.
     * For example, bedroom "3", livingroom "2", bathroom "1", area 89.5, direction "S" and garden
     * "G" give each count with its string resource, then "/", the m2 string, "/", "S/" and "G".
     */
    private fun buildSecondHouseOtherStr(secondHouseData: SecondHandHouseListBean.DataBean): String {
        val sb = StringBuilder()
        // A count is appended only when it is non-empty and digits only. A value such as "3.5" is
        // skipped.
        if (!secondHouseData.bedroom.isNullOrEmpty()
            && TextUtils.isDigitsOnly(secondHouseData.bedroom)
        ) {
            sb.append(secondHouseData.bedroom)
                .append(
                    mContext.resources
                        .getString(R.string.bedroom)
                )
        }
        if (!secondHouseData.livingroom.isNullOrEmpty()
            && TextUtils.isDigitsOnly(secondHouseData.livingroom)
        ) {
            sb.append(secondHouseData.livingroom)
                .append(
                    mContext.resources.getString(R.string.livingroom)
                )
        }
        if (!secondHouseData.bathroom.isNullOrEmpty() &&
            TextUtils.isDigitsOnly(secondHouseData.bathroom)
        ) {
            sb.append(secondHouseData.bathroom)
                .append(
                    mContext.resources
                        .getString(R.string.bathroom)
                )
        }
        // The separator is added when any count is non-empty, without the digit check used above.
        if (!secondHouseData.bedroom.isNullOrEmpty()
            || !secondHouseData.livingroom.isNullOrEmpty()
            || !secondHouseData.bathroom.isNullOrEmpty()
        ) {
            sb.append("/")
        }
        // Because the test is >= 0, a zero area is still printed.
        if (secondHouseData.buildAreaDecimal >= 0) {
            sb.append(
                mContext.resources.getString(
                    R.string.m2,
                    CommonUtils.retainTwoDecimalsClear(secondHouseData.buildAreaDecimal)
                )
            ).append("/")
        }
        if (!secondHouseData.direction.isNullOrEmpty()) {
            sb.append(secondHouseData.direction)
                .append("/")
        }
        if (!secondHouseData.gardenname.isNullOrEmpty()) {
            sb.append(secondHouseData.gardenname)
        }
        return sb.toString()
    }

    /**
     * 构建商铺、写字楼信息（面积/户型/楼盘名）
     */
    private fun buildShopOfficeHouseOtherStr(
        holder: BaseViewHolder,
        secondHouseData: SecondHandHouseListBean.DataBean
    ): String {
        val sb = StringBuilder()
        // The test is strictly > 0 here, so a zero area is left out. The unit is the literal "m²"
        // rather than the R.string.m2 resource.
        if (secondHouseData.buildAreaDecimal > 0) {
            sb.append("${CommonUtils.retainTwoDecimalsClear(secondHouseData.buildAreaDecimal)}m²")
                .append("/")
        }
        /*写字楼显示户型*/
        if (holder.itemViewType == HouseMultipleItem.TYPE_OFFICE
            || holder.itemViewType == HouseMultipleItem.TYPE_OFFICE_RENT
        ) {
            if (!secondHouseData.roompattern.isNullOrEmpty()) {
                sb.append(secondHouseData.roompattern)
                    .append("/")
            }
        }
        if (!secondHouseData.gardenname.isNullOrEmpty()) {
            sb.append(secondHouseData.gardenname)
        }
        return sb.toString()
    }

    private fun setSaleStatusType(
        holder: BaseViewHolder,
        saleStatusType: SaleStateTypeEnum?
    ) {
        // A null value (an unmatched saleStateType) hides the tag. SALE and RECOGNITION both show
        // 在售 on the sale background, and FORSALE shows 待售 in white. Any other enum value hides the
        // tag. setVisible(false) keeps the tag's space instead of collapsing it.
        when (saleStatusType) {
            null -> {
                holder.setVisible(R.id.scale_status_type, false)
            }
            SaleStateTypeEnum.SALE, SaleStateTypeEnum.RECOGNITION -> {
                holder.setVisible(R.id.scale_status_type, true)
                holder.setText(R.id.scale_status_type, "在售")
                holder.setTextColor(
                    R.id.scale_status_type,
                    ActivityCompat.getColor(mContext, R.color.color_433D32)
                )
                holder.setBackgroundRes(R.id.scale_status_type, R.drawable.sale_status_type)
            }
            SaleStateTypeEnum.FORSALE -> {
                holder.setVisible(R.id.scale_status_type, true)
                holder.setText(R.id.scale_status_type, "待售")
                holder.setTextColor(R.id.scale_status_type, Color.parseColor("#FFFFFF"))
                holder.setBackgroundRes(
                    R.id.scale_status_type,
                    R.drawable.sale_complete_status_type
                )
            }
            else -> {
                holder.setVisible(R.id.scale_status_type, false)
            }
        }
    }

    private fun setSalePrice(
        holder: BaseViewHolder,
        secondHouseData: SecondHandHouseListBean.DataBean,
        isSzPolicy: Boolean
    ) {
        // Rows that are not Shenzhen second-hand rows use the CommonUtils formatters directly,
        // with no placeholder text.
        if (isSzPolicy) {
            setSzPolicyPrice(holder, secondHouseData)
        } else {
            holder.setText(
                R.id.tv_price,
                CommonUtils.modifyTotalPrice(mContext, secondHouseData.price)
            )
            holder.setText(
                R.id.tv_avg_price,
                CommonUtils.modifyAvgPrice(mContext, secondHouseData.avgprice)
            )
        }
    }

    /**
     * 深圳二手房：priceShowType为1时显示总价和均价，否则显示暂无数据；为3时隐藏均价
     */
    private fun setSzPolicyPrice(
        holder: BaseViewHolder,
        secondHouseData: SecondHandHouseListBean.DataBean
    ) {
        // When priceShowType is "1", the formatted prices are shown, and an empty result becomes
        // 暂无数据. Any other value shows 暂无数据 for both prices.
        val priceStr =
            if (secondHouseData.priceShowType == "1") CommonUtils.modifyTotalPrice(
                mContext,
                secondHouseData.price
            ).getDefaultValueEmpty(defaultValue = "暂无数据")
            else "暂无数据"
        val avgPriceStr =
            if (secondHouseData.priceShowType == "1") CommonUtils.modifyAvgPrice(
                mContext,
                secondHouseData.avgprice
            ).getDefaultValueEmpty(defaultValue = "暂无数据")
            else "暂无数据"
        holder.setText(R.id.tv_price, priceStr)
        holder.setText(R.id.tv_avg_price, avgPriceStr)
        // The average price is hidden only when priceShowType is "3". Every other value keeps it
        // shown, even when it holds 暂无数据.
        holder.setGone(R.id.tv_avg_price, secondHouseData.priceShowType != "3")
    }

    private fun setRentPrice(
        holder: BaseViewHolder,
        secondHouseData: SecondHandHouseListBean.DataBean
    ) {
        // Rent rows never show an average price. The price text is the rent value followed by 元/月.
        holder.setGone(R.id.tv_avg_price, false)
        //房租
        holder.setText(R.id.tv_price, "${secondHouseData.rent.toString()}元/月")
    }

    /**
     * Builds "preAreaName-gardenname-<area>平米-<rooms>". Each present part ends in "-", and the
     * room string always comes last. The area is Double's plain toString, so 89.5 becomes "89.5平米"
     * with no two-decimal trimming.
     */
    private fun showLookTitle(context: Context, data: SecondHandHouseListBean.DataBean): String {
        val sb = StringBuilder()
        if (!data.preAreaName.isNullOrEmpty()) {
            sb.append(data.preAreaName)
                .append("-")
        }
        if (!data.gardenname.isNullOrEmpty()) {
            sb.append(data.gardenname)
                .append("-")
        }
        // As with the other >= 0 checks, a zero area appears as "0.0平米".
        if (data.buildAreaDecimal >= 0) {
            sb.append("${data.buildAreaDecimal}平米")
                .append("-")
        }
        sb.append(buildRoomInfoStr(context, data))
        return sb.toString()
    }

    /**
     * The room string always comes first, and each later part is added only when present, prefixed
     * with "/". For example, the rooms, then "/" with the area string, then "/S", then "/G".
     */
    private fun showInfoStr(context: Context, data: SecondHandHouseListBean.DataBean): String {
        val sb = StringBuilder()
        sb.append(buildRoomInfoStr(context, data))
        if (data.buildAreaDecimal >= 0) {
            sb.append("/")
                .append(
                    context.resources.getString(
                        R.string.m2,
                        CommonUtils.retainTwoDecimalsClear(data.buildAreaDecimal)
                    )
                )
        }
        if (!data.direction.isNullOrEmpty()) {
            sb.append("/")
                .append(data.direction)
        }
        if (!data.gardenname.isNullOrEmpty()) {
            sb.append("/")
                .append(data.gardenname)
        }
        return sb.toString()
    }

    /**
     * Unlike buildSecondHouseOtherStr, all three counts are always appended, each passed through
     * NumberUtils.getNumberDefaultStr before its string resource. Empty or non-numeric fields
     * still produce all three segments.
     */
    private fun buildRoomInfoStr(context: Context, data: SecondHandHouseListBean.DataBean): String {
        val sb = StringBuilder()
        sb.append(NumberUtils.getNumberDefaultStr(data.bedroom))
            .append(context.resources.getString(R.string.bedroom))
        sb.append(NumberUtils.getNumberDefaultStr(data.livingroom))
            .append(context.resources.getString(R.string.livingroom))
        sb.append(NumberUtils.getNumberDefaultStr(data.bathroom))
            .append(context.resources.getString(R.string.bathroom))
        return sb.toString()
    }
}
