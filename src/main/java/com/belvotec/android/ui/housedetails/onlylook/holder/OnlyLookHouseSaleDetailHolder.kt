/*
 * Binds the detail fields of one second-hand sale listing into a list row. bindData takes the
 * listing bean from item.data and writes it into the row's text views, mostly passing each
 * optional field through getDefaultValueEmpty. buildRoomInfoStr builds the room, hall and bathroom
 * line that bindData shows. showLookTitle reuses that line as the last part of a dash-separated
 * title.
 */
package com.belvotec.android.ui.housedetails.onlylook.holder

import android.content.Context

import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHelper
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHolder
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseDetailBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookSecondHouseBean
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.NumberUtils

/**
 * @description 只看二手房 items
 */
class OnlyLookHouseSaleDetailHolder : ItemHolder<OnlyLookHouseDetailBean>() {
    override fun bindData(helper: ItemHelper, item: OnlyLookHouseDetailBean) {
        val secondHouse = item.data
        val context = helper.itemView.context
        helper.setText(R.id.tv_title, secondHouse.title)
        helper.setText(R.id.tv_room_info, buildRoomInfoStr(context, secondHouse))
        // The area is formatted with CommonUtils.retainTwoDecimalsClear first, and then placed
        // into the R.string.m2 format resource.
        helper.setText(
            R.id.tv_house_area,
            context.resources.getString(
                R.string.m2,
                CommonUtils.retainTwoDecimalsClear(secondHouse.saleArea)
            )
        )
        helper.setText(R.id.tv_sale_direct, secondHouse.saleDirect.getDefaultValueEmpty())
        helper.setText(R.id.tv_sale_fitment, secondHouse.saleFitment.getDefaultValueEmpty())
        // This combines the floor type with the building's total floor count, so a floor type T
        // with saleFloors 18 renders as "T(共18层)".
        helper.setText(
            R.id.tv_floor_info,
            "${secondHouse.floorType.getDefaultValueEmpty()}(共${secondHouse.saleFloors}层)"
        )
        helper.setText(R.id.tv_sale_type,secondHouse.saleType.getDefaultValueEmpty())
        helper.setText(R.id.tv_gradation, secondHouse.gradation.getDefaultValueEmpty())
        // Only the sign of saleLadder is used: any positive count shows "有", and zero or a
        // negative value shows "无".
        helper.setText(R.id.tv_sale_ladder,if (secondHouse.saleLadder > 0) "有" else "无")
        helper.setText(R.id.tv_finish_date,secondHouse.finishDate.getDefaultValueEmpty(R.string.community_build_time, "--"))
        helper.setText(R.id.tv_build_right_years, secondHouse.buildRightYears.getDefaultValueEmpty(R.string.community_build_time, "--"))
        helper.setText(R.id.tv_sale_useage,secondHouse.saleUseage.getDefaultValueEmpty())
        helper.setText(R.id.tv_sale_nature,secondHouse.saleNature)
    }

    /**
     * Each of region, building and area is appended with a trailing "-" only when present, and
     * room info comes last with no dash after it. For example, region R, building B and area 89.5
     * give "R-B-<formatted 89.5>平米-<room info>". The area test is >= 0, so an area of 0 still
     * appears.
     */
    private fun showLookTitle(context: Context, data: OnlyLookSecondHouseBean): String {
        val builder = StringBuilder()
        if (!(data.regionName.isNullOrEmpty())) {
            builder.append(data.regionName)
                .append("-")
        }
        if (!(data.buildName.isNullOrEmpty())) {
            builder.append(data.buildName)
                .append("-")
        }
        if (data.saleArea >= 0) {
            builder.append(CommonUtils.retainTwoDecimalsClear(data.saleArea) + "平米")
                .append("-")
        }
        builder.append(buildRoomInfoStr(context, data))
        return builder.toString()
    }

    /**
     * Each count goes through NumberUtils.getNumberDefaultStr and is followed by its label
     * resource, always in the order room, hall, bathroom. For example, counts 3, 2 and 1 yield the
     * three count-label pairs joined with no separator.
     */
    private fun buildRoomInfoStr(context: Context, data: OnlyLookSecondHouseBean): String {
        return NumberUtils.getNumberDefaultStr(data.roomNum) +
                context.resources.getString(R.string.bedroom) +
                NumberUtils.getNumberDefaultStr(data.hallNum) +
                context.resources.getString(R.string.livingroom) +
                NumberUtils.getNumberDefaultStr(data.weiNum) +
                context.resources.getString(R.string.bathroom)
    }
}
