/*
 * Binds the new-house activity section by giving the ViewPager2 with id active_banner a new
 * ActiveBannerAdapter built from the bean's data list.
 */
package com.belvotec.android.ui.housedetails.newhouse.holder

import androidx.viewpager2.widget.ViewPager2

import com.belvotec.android.R
import com.belvotec.android.base.ItemHelper
import com.belvotec.android.base.ItemHolder
import com.belvotec.android.ui.housedetails.newhouse.adapter.ActiveBannerAdapter
import com.belvotec.android.ui.housedetails.newhouse.bean.NewHouseActiveBean

/**
 * 新房详情，活动图 holder
 */
class NewHouseDetailActiveHolder : ItemHolder<NewHouseActiveBean>() {
    override fun bindData(helper: ItemHelper, item: NewHouseActiveBean) {
        val activeBannerView = helper.findViewById<ViewPager2>(R.id.active_banner)
        // Each bind replaces the pager's previous adapter, so a recycled view shows only the
        // current bean's images.
        activeBannerView.adapter = ActiveBannerAdapter(item.data)
    }
}
