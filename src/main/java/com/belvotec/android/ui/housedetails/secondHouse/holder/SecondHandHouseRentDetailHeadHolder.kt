/*
 * Fills the header card of a rental listing detail screen from a SecondHandHouseDetailBean.
 * initView registers a child-click handler, and bindData writes the title, rent, room layout,
 * area, description, payment, floor, orientation, decoration, age, listing number and publish time
 * into the item views. The selected city from LocationSingleton decides whether the licence row
 * shows, whether the floor row shows, and which number and label are used. A tap on the licence
 * row opens BigImageDialogFragment on the licence images, and the handler gets that tap only
 * because bindData registers the row with addOnClickListener.
 */
package com.belvotec.android.ui.housedetails.secondHouse.holder

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import cn.com.belvotec.module_base.singleton.LocationSingleton
import cn.com.belvotec.module_base.util.ResUtil
import cn.com.belvotec.module_base.util.getDefaultValueEmpty
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.housedetails.newhouse.adapter.ActiveBannerAdapter
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseDetailBean
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.cutOutLabelString
import com.belvotec.android.view.fragment.BigImageDialogFragment
import com.belvotec.android.widget.SeparateTextView

class SecondHandHouseRentDetailHeadHolder : AsyncRvAdapterKt.ItemHolder<SecondHandHouseDetailBean>(){
    override fun initView(helper: AsyncRvAdapterKt.ItemHelper, item: SecondHandHouseDetailBean) {
        val context = helper.itemView.context
        val secondHouse = item.data.secondHouse
        // The handler captures secondHouse from the item given to initView, so the licence images
        // it opens come from that item and not from whatever item bindData later receives.
        helper.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.layout_business_license -> {
                    if (!secondHouse.businessLicenceUrl.isNullOrEmpty()) {
                        val fragment = BigImageDialogFragment()
                        val list = arrayListOf<String>()
                        // The URLs are copied into a new ArrayList and passed with start index 0,
                        // so the viewer opens on the first licence image.
                        list.addAll(secondHouse.businessLicenceUrl)
                        fragment.setData(0, list)
                        // The item view's context must be a FragmentActivity for this cast to
                        // succeed.
                        fragment.show((context as FragmentActivity).supportFragmentManager, "BigImage")
                    }
                }
            }

        }
    }

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: SecondHandHouseDetailBean) {
        val context = helper.itemView.context
        // When data is null, every field binding is skipped, but the floor-row toggle at the end
        // still runs.
        if (item.data != null) {

            //深圳租房详情 界面不需要展示营业执照照片
            val ivLicenceVisibility =
                if (LocationSingleton.get().selectCity == "北京" && item.data.secondHouse.businessLicenceUrl.isNullOrEmpty().not()) View.VISIBLE else View.GONE
            // The licence row is visible only when the selected city equals "北京" and at least one
            // licence URL exists. Every other city hides it.
            helper.setVisibility(R.id.layout_business_license, ivLicenceVisibility)
            helper.setText(
                R.id.tv_name, item.data.secondHouse.advTitle.getDefaultValueEmpty(
                    0,
                    "--"
                )
            )
            helper.setText(
                R.id.tv_price, "${item.data.secondHouse.rent}" + context.getResources()
                    .getString(R.string.yuan)
            )
            // The room layout is joined with no separators. With bedroom "3", livingroom "2" and
            // bathroom "1" it reads 3 plus the bedroom string, 2 plus the livingroom string and 1
            // plus the bathroom string. An empty count is left out, and if all three are empty,
            // the empty text goes to getDefaultValueEmpty with "--".
            val stringBuilder = StringBuilder()
            if (!TextUtils.isEmpty(item.data.secondHouse.bedroom)) {
                stringBuilder.append(
                    item.data.secondHouse.bedroom + context.getResources()
                        .getString(R.string.bedroom)
                )
            }
            if (!TextUtils.isEmpty(item.data.secondHouse.livingroom)) {
                stringBuilder.append(
                    item.data.secondHouse.livingroom + context.getResources()
                        .getString(R.string.livingroom)
                )
            }
            if (!TextUtils.isEmpty(item.data.secondHouse.bathroom)) {
                stringBuilder.append(
                    item.data.secondHouse.bathroom + context.getResources()
                        .getString(R.string.bathroom)
                )
            }
            helper.setText(
                R.id.tv_house_type, stringBuilder.toString().getDefaultValueEmpty(
                    0,
                    "--"
                )
            )
            ActiveBannerAdapter.bindActiveStub(helper.itemView, item.data.active)
            helper.setText(
                R.id.tv_area_size, CommonUtils.retainTwoDecimalsClear(item.data.secondHouse.buildAreaDecimal).getDefaultValueEmpty(
                    R.string.m2,"--"
                )
            )
            val stv = helper.findViewById<SeparateTextView>(R.id.tv_house_description)
            stv.setText(cutOutLabelString(item.data.secondHouse.description, 5))
            helper.setText(
                R.id.tv_payment_type, item.data.secondHouse.rentPayType.getDefaultValueEmpty(
                    0, "--"
                )
            )
                .setText(
                    R.id.tv_property_type, item.data.secondHouse.propertyType.getDefaultValueEmpty(
                        0, "--"
                    )
                )
                .setText(
                    R.id.tv_floor, item.data.secondHouse.floorType.getDefaultValueEmpty(
                        0, "--"
                    )
                )
                .setText(
                    R.id.tv_direction, item.data.secondHouse.direction.getDefaultValueEmpty(
                        0, "--"
                    )
                )
                .setText(
                    R.id.tv_house_decoration, item.data.secondHouse.decoration.getDefaultValueEmpty(
                        0, "--"
                    )
                )
            // An empty build time goes through the "--" fallback. A non-empty one gets 年 appended,
            // so "2005" becomes "2005年".
            if (item.data.secondHouse.buildtime.isNullOrEmpty()) {
                helper.setText(
                    R.id.tv_house_age, item.data.secondHouse.buildtime.getDefaultValueEmpty(
                        0, "--"
                    )
                )
            } else {
                helper.setText(
                    R.id.tv_house_age,
                    item.data.secondHouse.buildtime + "年"
                )
            }
            // The estate text is the name followed by the district part in brackets. gardenname
            // "A", preAreaName "B" and areaName "C" give "A(BC)". Without preAreaName no brackets
            // appear, even when areaName is set.
            val stringBuilderGarden = StringBuilder()
            if (!TextUtils.isEmpty(item.data.secondHouse.gardenname)) {
                stringBuilderGarden.append(item.data.secondHouse.gardenname)
            }
            if (!TextUtils.isEmpty(item.data.secondHouse.preAreaName)) {
                stringBuilderGarden.append("(")
                stringBuilderGarden.append(item.data.secondHouse.preAreaName)
                if (!TextUtils.isEmpty(item.data.secondHouse.areaName)) {
                    stringBuilderGarden.append(item.data.secondHouse.areaName)
                }
                stringBuilderGarden.append(")")
            }
            val number =
                //深圳租房
                if (LocationSingleton.get().selectCity == "深圳" && item.data.secondHouse.number.isNullOrEmpty()) {
                    item.data.secondHouse.sysNumber
                } else {
                    item.data.secondHouse.number
                }
            helper.setText(R.id.tv_house_number, number.getDefaultValueEmpty(0, "--"))
            // This repeats the condition of the number choice so the label matches the value
            // shown: system_number2 goes with sysNumber, filing_number2 with number.
            val numberTitleRes = if (LocationSingleton.get().selectCity == "深圳" && item.data.secondHouse.number.isNullOrEmpty()) {
                R.string.system_number2
            } else {
                R.string.filing_number2
            }
            helper.setText(R.id.tv_house_number_title, ResUtil.getString(numberTitleRes))
            helper.setText(
                R.id.tv_publish_time, item.data.secondHouse.publishTime.getDefaultValueEmpty(
                    0, "--"
                )
            )
                .addOnClickListener(R.id.layout_business_license)
        }

        // This runs whatever data holds. The floor row is hidden for "北京" and set visible for
        // every other city, so both states are written on each bind.
        if (LocationSingleton.get().selectCity== "北京"){
            helper.setVisibility(R.id.ll_floor , View.GONE)
        }else{
            helper.setVisibility(R.id.ll_floor , View.VISIBLE)
        }

    }
}
