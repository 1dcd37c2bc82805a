/*
 * Fills the rent listing detail card with title, a combined room summary, area, floor, fitment,
 * direction and lease year. Area is shown through the R.string.m2 format after
 * CommonUtils.retainTwoDecimalsClear trims it, and the floor line puts the getDefaultValueEmpty
 * result for floorType before "(共N层)", where N is leaseFloors, for example "(共20层)" for 20.
 */
package com.belvotec.android.ui.housedetails.onlylook.holder

import android.content.Context

import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHelper
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHolder
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookRentHouseBean
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookRentHouseDetailBean
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.NumberUtils

class OnlyLookHouseRentDetailHolder : ItemHolder<OnlyLookRentHouseDetailBean>() {
    override fun bindData(helper: ItemHelper, item: OnlyLookRentHouseDetailBean) {
        val bean = item.data
        val context = helper.itemView.context
        helper.setText(R.id.tv_title, bean.title)
            .setText(R.id.tv_room_info, buildRoomInfoStr(context, bean))
            .setText(R.id.tv_house_area, context.resources.getString(R.string.m2, CommonUtils.retainTwoDecimalsClear(bean.leaseArea)))
            .setText(R.id.tv_floor, "${bean.floorType.getDefaultValueEmpty(0, "--")}(共${bean.leaseFloors}层)")
            .setText(R.id.tv_fitment, bean.leaseFitment.getDefaultValueEmpty(0, "--"))
            .setText(R.id.tv_direct, bean.leaseDirect.getDefaultValueEmpty(0, "--"))
            .setText(R.id.tv_lease_year, bean.leaseYear.getDefaultValueEmpty(R.string.community_build_time, "--"))
    }

    /**
     * Builds the room summary by appending, in order, the room, hall and bathroom counts, each
     * turned to text by NumberUtils.getNumberDefaultStr and followed by its bedroom, livingroom or
     * bathroom label resource, with no separators between parts.
     */
    private fun buildRoomInfoStr(context: Context, bean: OnlyLookRentHouseBean): String {
        return StringBuilder().run {
            append(NumberUtils.getNumberDefaultStr(bean.roomNum))
            append(context.resources.getString(R.string.bedroom))
            append(NumberUtils.getNumberDefaultStr(bean.hallNum))
            append(context.resources.getString(R.string.livingroom))
            append(NumberUtils.getNumberDefaultStr(bean.weiNum))
            append(context.resources.getString(R.string.bathroom))
            toString()
        }
    }
}
