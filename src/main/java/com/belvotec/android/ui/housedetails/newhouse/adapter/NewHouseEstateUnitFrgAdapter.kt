/*
 * Binds rows of floor-plan units. Each row shows the unit's first layout picture, an approximate
 * price in 万 per unit, a summary of rooms, halls and bathrooms, and the build area filled into the
 * m2 string resource after CommonUtils formats it. Every row uses the same layout.
 */
package com.belvotec.android.ui.housedetails.newhouse.adapter

import android.content.Context
import android.widget.ImageView
import cn.com.belvotec.module_base.image.loadImage
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseDetailEstateUnitBean
import com.belvotec.android.utils.CommonUtils
import com.belvotec.android.utils.NumberUtils

class NewHouseEstateUnitFrgAdapter : AsyncRvAdapterKt<NewHouseDetailEstateUnitBean>() {
    override fun getItemLayout(position: Int): Int {
        return R.layout.item_new_house_estate_unit_frg
    }

    override fun bindData(helper: ItemHelper, data: NewHouseDetailEstateUnitBean) {
        // Only layoutPic1 is shown, and no placeholder is passed.
        helper.findViewById<ImageView>(R.id.iv_estate_img).loadImage(data.layoutPic1)
        // The price is joined as it is, so a price of 120 gives "约120万/套".
        helper.setText(R.id.tv_price, "约" + data.price + "万/套")
        helper.setText(
            R.id.tv_room_info,
            buildRoomInfoStr(helper.itemView.context, data)
        )
        // buildArea is turned into a Double and formatted by CommonUtils, then placed into the m2
        // resource string.
        helper.setText(
            R.id.tv_room_area,
            helper.itemView.context.resources.getString(
                R.string.m2,
                CommonUtils.retainTwoDecimalsClear(
                    data.buildArea.toDouble()
                )
            )
        )
    }

    /**
     * Each count is followed by its label. For example, rooms 3, halls 2 and weis 1 give "3", the
     * bedroom string, "2", the living-room string, "1" and the bathroom string, in that order. If
     * a count is null, toString gives the text "null", and that text is what
     * NumberUtils.getNumberDefaultStr receives.
     */
    private fun buildRoomInfoStr(context: Context, data: NewHouseDetailEstateUnitBean): String {
        val stringBuilder = StringBuilder()
        val bedRoom = NumberUtils.getNumberDefaultStr(data.rooms.toString())
        val livingRoom = NumberUtils.getNumberDefaultStr(data.halls.toString())
        val bathRoom = NumberUtils.getNumberDefaultStr(data.weis.toString())
        stringBuilder.append(bedRoom)
        stringBuilder.append(context.resources.getString(R.string.bedroom))
        stringBuilder.append(livingRoom)
        stringBuilder.append(context.resources.getString(R.string.livingroom))
        stringBuilder.append(bathRoom)
        stringBuilder.append(context.resources.getString(R.string.bathroom))
        return stringBuilder.toString()
    }
}
