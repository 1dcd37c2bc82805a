/*
 * Binds residential estate rows showing a cover image, a VR badge, the name, sale and rent counts,
 * the average price and the build year. All values come from the Data item passed to bindData, and
 * the adapter holds no state.
 */
package com.belvotec.android.ui.community.adapter

import android.view.View
import android.widget.ImageView

import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.ResUtil
import cn.com.belvotec.module_base.util.getDefaultValue
import cn.com.belvotec.module_base.util.getYear

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.community.bean.Data

class HousingEstateAdapter : AsyncRvAdapterKt<Data>() {
    override fun bindData(helper: ItemHelper, data: Data) {
        var url = ""
        // The cover is the first plotImage entry. A null or empty list leaves url empty, and an
        // empty url also keeps the VR badge hidden.
        data.plotImage?.run {
            url = if (isNullOrEmpty()) {
                ""
            } else {
                this[0]
            }
        }
        helper.findViewById<ImageView>(R.id.item_img).loadImage(url)
        helper.findViewById<View>(R.id.vr_imageview).visibility = View.GONE
        data.vrUrl?.run {
            if (!isNullOrEmpty()) {
                if (!url.isNullOrEmpty()) {
                    helper.setViewVisible(R.id.vr_imageview)
                }
            }
        }

        helper.setText(R.id.item_name_tv, data.name)
            .setText(
                R.id.item_rent_and_sale_tv,
                ResUtil.getString(R.string.nearby_sale_rent_count, data.saleCount, data.rentCount)
            )
            .setText(
                R.id.item_price_tv,
                data.avgPrice.getDefaultValue(R.string.community_average_price)
            )
        // The year line is hidden when getYear returns null or empty. Otherwise it is shown
        // explicitly, because a reused row may have been hidden earlier.
        val buildTime = data.buildTime.getYear()
        if (buildTime.isNullOrEmpty()) {
            helper.setViewGone(R.id.item_building_time_tv)
        } else {
            helper.setVisibility(R.id.item_building_time_tv, View.VISIBLE)
            helper.setText(
                R.id.item_building_time_tv,
                buildTime.getDefaultValue(R.string.community_buildTime_text)
            )
        }
    }

    override fun getItemLayout(position: Int): Int {
        return R.layout.item_housing_esatate_layout
    }
}
