/*
 * Fills the shared house-info block of a second-hand house detail header from a
 * SecondHandHouseDetailBean: payments, layout facts, floor, community and region. Each value goes
 * through getDefaultValueEmpty with "--" as the placeholder. Subclass holders bind their own data
 * and call initHouseInfo to fill these views. On both of its paths it also registers the
 * monthly-consulting, floor-consulting and community-detail buttons as child click targets.
 */
package com.belvotec.android.ui.housedetails.secondHouse.holder

import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHelper
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHolder
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseDetailBean
import com.belvotec.android.utils.CommonUtils

/**
 * @description 二手房详情页基类
 */
abstract class BaseSecondHandHouseHeadHolder<T : BaseBean> : ItemHolder<T>() {

    /**
     * Takes the bean as its own parameter rather than the holder's type parameter T, so subclasses
     * bound to other BaseBean types can still call it.
     */
    fun initHouseInfo(
        helper: ItemHelper,
        item: SecondHandHouseDetailBean
    ) {
        // Monthly payment is truncated by toInt before the unit is appended, so 3456.78 shows as
        // "3456元". Build time gets "年" only when it is non-empty; otherwise the view shows "--".
        helper.setText(
            R.id.tv_first_down_payment,
            CommonUtils.modifyTotalPrice(helper.itemView.context, item.data.secondHouse.firstPay)
                    .getDefaultValueEmpty(0, "--")
        )
            .setText(
                R.id.tv_monthly_payment,
                "${item.data.secondHouse.monthSupply.toInt()}元"
            )
            .setText(R.id.tv_house_class, item.data.secondHouse.gradation.getDefaultValueEmpty(0, "--"))
            .setText(
                R.id.tv_decoration,
                item.data.secondHouse.decoration.getDefaultValueEmpty(0, "--")
            )
            .setText(
                R.id.tv_time_of_build,
                if (item.data.secondHouse.buildtime.isNullOrEmpty()) "--" else "${item.data.secondHouse.buildtime}年"
            )
            .setText(R.id.tv_building_type, item.data.secondHouse.buildTypeName.getDefaultValueEmpty(0, "--"))
            .setText(
                R.id.tv_floor,
                item.data.secondHouse.floorType.getDefaultValueEmpty(0, "--") + "/共${item.data.secondHouse.totalfloor}层"
            )
            .setText(R.id.tv_community, item.data.secondHouse.gardenname.getDefaultValueEmpty(0, "--"))
        // Region text: with both names present it is "preAreaName-areaName", so "A" and "B" give
        // "A-B". With one name it is that name alone. With neither, the builder stays empty and
        // "--" is passed as the placeholder.
        val builder = StringBuilder()
        if (!item.data.secondHouse.preAreaName.isNullOrEmpty() && !item.data.secondHouse.areaName.isNullOrEmpty()) {
            builder.append(item.data.secondHouse.preAreaName)
                .append("-")
                .append(item.data.secondHouse.areaName)
            helper.setText(R.id.tv_address_region, builder.toString().getDefaultValueEmpty(0, "--"))
            // The early return skips the single-name branch below, so the same three click targets
            // are registered here as well.
            helper.addOnClickListener(R.id.btn_monthly_consulting)
                .addOnClickListener(R.id.btn_consulting_floor)
                .addOnClickListener(R.id.btn_look_community_detail)
            return
        }
        if (!item.data.secondHouse.preAreaName.isNullOrEmpty()) {
            builder.append(item.data.secondHouse.preAreaName)
        }
        if (!item.data.secondHouse.areaName.isNullOrEmpty()) {
            builder.append(item.data.secondHouse.areaName)
        }
        helper.setText(R.id.tv_address_region, builder.toString().getDefaultValueEmpty(0, "--"))
        helper.addOnClickListener(R.id.btn_monthly_consulting)
            .addOnClickListener(R.id.btn_consulting_floor)
            .addOnClickListener(R.id.btn_look_community_detail)
    }
}
