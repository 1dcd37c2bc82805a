/*
 * Binds the header of an office or shop listing detail page from a SecondHandHouseDetailBean. The
 * owning adapter's listingType decides between sale and rent texts for the price, price label and
 * unit price, so the adapter must be a SecondHandHouseDetailsAdapter. After the prices it fills
 * area, summary, activity banner, community, address, decoration and listing metadata. When
 * item.data is null, only the business-license visibility is set. Optional fields such as unit
 * price, property cost and house age are written only when present.
 */
package com.belvotec.android.ui.housedetails.secondHouse.holder

import android.view.View

import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHelper
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHolder
import com.belvotec.android.ui.housedetails.newhouse.adapter.ActiveBannerAdapter
import com.belvotec.android.ui.housedetails.secondHouse.adapter.SecondHandHouseDetailsAdapter
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseDetailBean
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.cutOutLabelString
import com.belvotec.android.widget.SeparateTextView

class OfficeShopHouseDetailHeadHolder :
    ItemHolder<SecondHandHouseDetailBean>() {
    override fun bindData(
        helper: ItemHelper,
        item: SecondHandHouseDetailBean
    ) {
        // The business-license block shows only when the selected city from LocationSingleton
        // equals the literal "北京". Every other city hides it with GONE, so it takes no layout
        // space.
        helper.setVisibility(
            R.id.layout_business_license,
            if (LocationSingleton.get().getSelectCity() == "北京") View.VISIBLE else View.GONE
        )

        val context = helper.itemView.context

        // Hard cast: binding this holder inside any other adapter type throws ClassCastException.
        val adapter = helper.adapter as SecondHandHouseDetailsAdapter

        val baseBean = item.data

        if (baseBean != null) {

            helper.setText(
                R.id.tv_house_name,
                baseBean.secondHouse.advTitle.getDefaultValueEmpty(0, "--")
            )

            // Only the exact string "SALE" selects the sale branch; any other listingType,
            // including null, falls into the rent branch.
            if ("SALE" == adapter.listingType) {
                helper.setText(
                    R.id.tv_price,
                    CommonUtils.modifyTotalPrice(context, baseBean.secondHouse.price)
                        .getDefaultValueEmpty(0, "--")
                )
                helper.setText(R.id.tv_house_price_tip, context.getString(R.string.sale_price))
            } else {
                // The rent call passes R.string.rent_month_payment where the other calls pass 0,
                // with "--" as the placeholder.
                helper.setText(
                    R.id.tv_price,
                    baseBean.secondHouse.rent.toString().getDefaultValueEmpty(R.string.rent_month_payment, "--"))
                helper.setText(R.id.tv_house_price_tip, context.getString(R.string.rent_price))
            }

            if ("SALE" == adapter.listingType) {
                helper.setText(
                    R.id.tv_avg_price_tip,
                    context.getString(R.string.sale_avg_price)
                )
                // A negative avgprice leaves tv_unit_price untouched, so the view keeps whatever
                // text it already holds; zero is still formatted.
                if (baseBean.secondHouse.avgprice >= 0) {
                    helper.setText(
                        R.id.tv_unit_price,
                        CommonUtils.modifyAvgPrice(context, baseBean.secondHouse.avgprice)
                            .getDefaultValueEmpty(0, "--")
                    )
                }
            } else {
                helper.setText(
                    R.id.tv_avg_price_tip,
                    context.getString(R.string.rent_avg_price)
                )
                // Here zero is excluded as well: only a positive avgrent is shown. For example, 85
                // becomes 85 followed by the per-square-metre unit string.
                if (baseBean.secondHouse.avgrent > 0) {
                    helper.setText(
                        R.id.tv_unit_price,
                        "${baseBean.secondHouse.avgrent}${context.resources.getString(R.string.unit_price_m2)}"
                    )
                }
            }
            // Area is formatted by retainTwoDecimalsClear and passed with R.string.m2 in the first
            // argument slot.
            helper.setText(
                R.id.tv_area_size,
                CommonUtils.retainTwoDecimalsClear(baseBean.secondHouse.buildAreaDecimal)
                    .getDefaultValueEmpty(R.string.m2, "--")
            )
            //摘要
            helper.findViewById<SeparateTextView>(R.id.tv_summary)
                .setText(cutOutLabelString(baseBean.secondHouse.description, 5))
            //活动横幅
            ActiveBannerAdapter.bindActiveStub(helper.itemView, item.data.active)

            // description feeds both the summary above, through cutOutLabelString with 5, and
            // tv_high_spot here.
            helper.setText(
                R.id.tv_community,
                baseBean.secondHouse.gardenname.getDefaultValueEmpty(0, "--")
            )
                .setText(
                    R.id.tv_high_spot,
                    baseBean.secondHouse.description.getDefaultValueEmpty(0, "--")
                )
                .setText(
                    R.id.tv_house_type,
                    baseBean.secondHouse.propertyType.getDefaultValueEmpty(0, "--")
                )
                .setText(
                    R.id.tv_address_detail,
                    baseBean.secondHouse.address.getDefaultValueEmpty(0, "--")
                )
                .setText(
                    R.id.tv_direction, baseBean.secondHouse.direction.getDefaultValueEmpty(0, "--")
                )
                .setText(
                    R.id.tv_house_decoration,
                    baseBean.secondHouse.decoration.getDefaultValueEmpty(0, "--")
                )
            // Property cost is the raw managementcharge string followed by the
            // per-square-metre-per-month unit. When it is null or empty, the view keeps its
            // existing text.
            if (!baseBean.secondHouse.managementcharge.isNullOrEmpty()) {
                helper.setText(
                    R.id.tv_property_cost,
                    baseBean.secondHouse.managementcharge + "${context.resources.getString(R.string.unit_price_m2_month)}"
                )
            }
            // House age follows the same rule: "年" is appended only to a non-empty buildtime, and
            // otherwise the view is left as it is.
            if (!baseBean.secondHouse.buildtime.isNullOrEmpty()) {
                helper.setText(R.id.tv_house_age, "${baseBean.secondHouse.buildtime}年")
            }

            val builder = StringBuilder()
            if (!baseBean.secondHouse.gardenname.isNullOrEmpty()) {
                builder.append(baseBean.secondHouse.gardenname)
            }
            if (!baseBean.secondHouse.preAreaName.isNullOrEmpty()) {
                builder.append("(")
                    .append(baseBean.secondHouse.preAreaName)
                if (!baseBean.secondHouse.areaName.isNullOrEmpty()) {
                    builder.append(baseBean.secondHouse.areaName)
                }
                builder.append(")")
            }

            // Listing number and publish time close the header, each with "--" as the placeholder.
            helper.setText(
                R.id.tv_house_number,
                baseBean.secondHouse.number.getDefaultValueEmpty(0, "--")
            ).setText(
                R.id.tv_publish_time,
                baseBean.secondHouse.publishTime.getDefaultValueEmpty(0, "--")
            )
        }

    }
}
