/*
 * Binds each booking service entry to a list row, filling its name, description and creation time
 * and picking an icon from its service type. The cancel and edit buttons are only registered as
 * click targets here; no click handling happens in this adapter.
 */
package com.belvotec.android.ui.mybooking.adapter

import androidx.annotation.DrawableRes

import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.mybooking.bean.ReservationServiceBean

/**
 * 预约服务
 */
class ReservationServiceAdapter : AsyncRvAdapterKt<ReservationServiceBean.DataBean>() {
    override fun getItemLayout(position: Int): Int {
        return R.layout.item_reservation_service
    }

    override fun bindData(helper: ItemHelper, data: ReservationServiceBean.DataBean) {

        // Each text value passes through getDefaultValueEmpty before display, and the calls can
        // chain because each setter returns the helper.
        helper.setText(R.id.item_name, data.intentional.getDefaultValueEmpty())
            .setText(R.id.item_value, data.desc.getDefaultValueEmpty())
            .setText(R.id.item_time, data.createTimeStr.getDefaultValueEmpty())
            .setImageResource(R.id.item_img, serviceTypeImage(data.serverType))

        helper.addOnClickListener(R.id.item_cancel_btn)
            .addOnClickListener(R.id.item_edt_btn)
    }


    @DrawableRes
    private fun serviceTypeImage(type: String): Int {
        // Any type string not listed falls back to the house-moving icon, so both "movingServices"
        // and an unknown value such as "cleaning" show ic_service_house_moving.
        return when (type) {
            // 孕婴服务
            "maternalBaby" -> R.drawable.ic_service_maternal_baby

            // 海外移民
            "overseasImmigration" -> R.drawable.ic_service_overseas_immigrants

            // 海外地产
            "overseasRealEstate" -> R.drawable.ic_service_overseas_real_estate

            // 装修工程
            "decorationWorks" -> R.drawable.ic_service_decoration_works

            // 搬屋服务
            "movingServices" -> R.drawable.ic_service_house_moving

            // 房屋焕新服务
            "houseRefreshServe" -> R.drawable.ic_service_house_refresh_serve

            else -> R.drawable.ic_service_house_moving
        }
    }
}
