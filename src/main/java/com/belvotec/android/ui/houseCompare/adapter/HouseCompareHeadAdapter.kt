/*
 * Binds one house card in the comparison header, showing the photo, a layout line, an address line
 * and a price, and making the close icon clickable.
 */
package com.belvotec.android.ui.houseCompare.adapter

import android.widget.ImageView

import cn.com.belvotec.module_base.image.loadImage
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.houseCompare.bean.CompareListBean

class HouseCompareHeadAdapter : AsyncRvAdapterKt<CompareListBean.DataBean>() {
    override fun bindData(helper: ItemHelper, data: CompareListBean.DataBean) {
        helper?.run {
            findViewById<ImageView>(R.id.house_img).loadImage(data.houseImgUrl)
            // Joins rooms and halls with the 室 and 厅 suffixes, then a space and the area, so rooms
            // 3, halls 2 and area 89 give "3室2厅 89".
            setText(R.id.house_value, data.houseRooms.getDefaultValueEmpty() + "室" + data.houseHalls.getDefaultValueEmpty() + "厅" +" "+ data.houseArea.getDefaultValueEmpty())
            setText(R.id.house_address,data.houseSpreadname.getDefaultValueEmpty()+"/"+data.houseRegion.getDefaultValueEmpty())
            setText(R.id.house_price, data.housePrice.getDefaultValueEmpty())
            // Registers the close icon as a child click target so a listener on this adapter can
            // tell which house's close icon was tapped.
            addOnClickListener(R.id.house_close)
        }
    }

    override fun getItemLayout(position: Int): Int  = R.layout.adapter_house_compare_head
}
