/*
 * Shows a list of plain strings as drop-down rows, inflating one fixed row layout for every
 * position and putting each string into its single text view.
 */
package com.belvotec.android.ui.houselist.adapter

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt

/**
 * <p>Title:HouseDropDownAdapter</p>
 */
class HouseDropDownAdapter: AsyncRvAdapterKt<String>() {
    override fun getItemLayout(position: Int): Int = R.layout.item_house_drop_down_layout

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, data: String) {
        helper.setText(R.id.tv_dropdown,data)
    }
}
