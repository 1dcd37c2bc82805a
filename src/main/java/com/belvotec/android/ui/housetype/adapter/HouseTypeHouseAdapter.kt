/*
 * Binds house listing rows in one of two modes, fixed by the isSame constructor flag. With isSame
 * set, the type badge is hidden, the title is advTitle, and the price block always shows sale
 * pricing. Otherwise appreciateFlag and saleLeaseFlag pick the badge icon, the title and whether
 * prices show, and if shown, whether they are rent or sale. Sale pricing branches again on the
 * city from LocationSingleton, where the Shenzhen branch also checks priceFlag.
 */
package com.belvotec.android.ui.housetype.adapter

import android.content.Context
import android.widget.ImageView

import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.parseDouble

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.housetype.bean.HouseTypeHouseListBean
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.NumberUtils

/**
 * isSame is fixed for each adapter instance and applies to every row it binds.
 */
class HouseTypeHouseAdapter(private val isSame: Boolean) :
    AsyncRvAdapterKt<HouseTypeHouseListBean>() {
    override fun getItemLayout(position: Int): Int = R.layout.item_house_type_house

    override fun bindData(helper: ItemHelper, data: HouseTypeHouseListBean) {
        helper.findViewById<ImageView>(R.id.house_img).loadImage(data.thumbUrl)
        if (isSame) {
            helper.setViewGone(R.id.iv_listing_type)
        } else {
            showTip(helper, data.saleLeaseFlag, data.appreciateFlag)
        }
        // The title is advTitle when appreciateFlag is 1 or isSame is set. Otherwise showLookTitle
        // builds it from the region, building, area and room counts.
        helper.setText(
            R.id.house_desc,
            if (data.appreciateFlag == 1 || isSame) data.advTitle else showLookTitle(
                helper.itemView.context,
                data
            )
        )
        helper.setText(R.id.tv_house_others, showInfoStr(helper.itemView.context, data))

        // Price decision, traced: if isSame is set, sale pricing is used; if appreciateFlag is 1
        // and saleLeaseFlag is 1, sale pricing; if appreciateFlag is 1 and saleLeaseFlag is
        // anything else, rent pricing; if appreciateFlag is not 1, the price block is hidden. The
        // visible branch re-shows ll_price, so a recycled row that was hidden before shows it
        // again.
        if (data.appreciateFlag != 1 && !isSame) helper.setViewGone(R.id.ll_price)
        else {
            helper.setViewVisible(R.id.ll_price)
            if (data.saleLeaseFlag != 1 && !isSame) setRentPrice(helper, data)
            else setSalePrice(helper, data)
        }
    }

    /**
     * Sets the badge visible on every call before choosing its drawable. When appreciateFlag is 1,
     * saleLeaseFlag 1 picks the sale icon and any other value the rent icon. Otherwise the look
     * icon is used.
     */
    private fun showTip(helper: ItemHelper, saleLeaseFlag: Int, appreciateFlag: Int) {
        helper.setViewVisible(R.id.iv_listing_type)
        if (appreciateFlag == 1) {
            helper.setImageResource(
                R.id.iv_listing_type,
                if (saleLeaseFlag == 1) R.drawable.ic_house_type_sale
                else R.drawable.ic_house_type_rent
            )
        } else {
            helper.setImageResource(R.id.iv_listing_type, R.drawable.ic_house_type_look)
        }
    }

    /**
     * Each optional part is skipped when it is empty or when the area is negative; an area of 0 is
     * kept. Each part that is present carries a trailing "-", so the room text always ends the
     * string. Example: region "A", no building, area 89.5 gives "A-89.5平米-" followed by the room
     * text. The area here is printed raw, without the two-decimal formatting used in showInfoStr.
     */
    private fun showLookTitle(context: Context, data: HouseTypeHouseListBean): String {
        val sb = StringBuilder()
        if (!data.regionName.isNullOrEmpty()) {
            sb.append(data.regionName)
                .append("-")
        }
        if (!data.buildName.isNullOrEmpty()) {
            sb.append(data.buildName)
                .append("-")
        }
        if (data.area >= 0) {
            sb.append("${data.area}平米")
                .append("-")
        }
        sb.append(buildRoomInfoStr(context, data))
        return sb.toString()

    }

    /**
     * Starts with the room text. It then adds the area in R.string.m2 form, the orientation and
     * the building, each with a "/" before it only when present. A skipped part leaves no stray
     * separator.
     */
    private fun showInfoStr(context: Context, data: HouseTypeHouseListBean): String {
        val sb = StringBuilder()
        sb.append(buildRoomInfoStr(context, data))

        if (data.area >= 0) {
            sb.append("/")
                .append(
                    context.resources.getString(
                        R.string.m2,
                        CommonUtils.retainTwoDecimalsClear(data.area)
                    )
                )
        }
        if (!data.direct.isNullOrEmpty()) {
            sb.append("/")
                .append(data.direct)
        }
        if (!data.buildName.isNullOrEmpty()) {
            sb.append("/")
                .append(data.buildName)
        }
        return sb.toString()
    }

    private fun buildRoomInfoStr(context: Context, data: HouseTypeHouseListBean): String {
        return StringBuilder().run {
            append(NumberUtils.getNumberDefaultStr(data.roomNum))
            append(context.resources.getString(R.string.bedroom))
            append(NumberUtils.getNumberDefaultStr(data.hallNum))
            append(context.resources.getString(R.string.livingroom))
            append(NumberUtils.getNumberDefaultStr(data.weiNum))
            append(context.resources.getString(R.string.bathroom))
            toString()
        }
    }

    private fun setSalePrice(helper: ItemHelper, data: HouseTypeHouseListBean) {
        val context = helper.itemView.context
        // The selected city is compared with the literal 深圳 string. Only an exact match goes down
        // the priceFlag branch.
        if (LocationSingleton.get().getSelectCity() == "深圳")
            setSzSalePrice(helper, data)
        else {
            helper.setViewVisible(R.id.house_avg_price)
            // totalPrice is parsed to a double, then formatted with retainTwoDecimalsClearDown and
            // given the 万元 suffix. The unit price is formatted separately by
            // CommonUtils.modifyAvgPrice.
            helper.setText(R.id.house_price, "${CommonUtils.retainTwoDecimalsClearDown(data.totalPrice.parseDouble())}万元")
            helper.setText(
                R.id.house_avg_price,
                CommonUtils.modifyAvgPrice(context, data.unitPrice.parseDouble())
            )
        }
    }

    // Shenzhen listings show their price only when priceFlag is 1
    private fun setSzSalePrice(helper: ItemHelper, data: HouseTypeHouseListBean) {
        val context = helper.itemView.context
        // Without priceFlag 1, the average-price view stays visible but is set to empty text, and
        // the total shows the no-data text.
        if (data.priceFlag != 1) {
            helper.setViewVisible(R.id.house_avg_price)
            helper.setText(R.id.house_price, "暂无数据")
            helper.setText(R.id.house_avg_price, "")

        } else {
            helper.setViewVisible(R.id.house_avg_price)
            helper.setText(R.id.house_price, "${CommonUtils.retainTwoDecimalsClearDown(data.totalPrice.parseDouble())}万元")
            helper.setText(
                R.id.house_avg_price,
                CommonUtils.modifyAvgPrice(context, data.unitPrice.parseDouble())
            )
        }
    }

    /**
     * Rent rows hide the average price and show the same totalPrice field with the 元/月 suffix
     * instead of 万元.
     */
    private fun setRentPrice(helper: ItemHelper, data: HouseTypeHouseListBean) {
        helper.setViewGone(R.id.house_avg_price)
        helper.setText(R.id.house_price, "${CommonUtils.retainTwoDecimalsClearDown(data.totalPrice.parseDouble())}元/月")
    }
}
