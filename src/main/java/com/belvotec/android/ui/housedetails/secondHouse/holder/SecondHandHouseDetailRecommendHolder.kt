/*
 * Fills the recommended-listings section of a house detail list. Each recommended entry is turned
 * into a typed HouseMultipleItem, which selects its row layout, and the result is shown in a
 * vertical nested list. Tapping a row opens another detail screen for that listing. The house type
 * and sale or rent mode fall back to values held by the enclosing SecondHandHouseDetailsAdapter.
 */
package com.belvotec.android.ui.housedetails.secondHouse.holder

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.belvotec.module_base.util.ToastUtil
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.entity.HouseMultipleItem
import com.belvotec.android.ui.housedetails.secondHouse.SecondHandHouseDetailActivity
import com.belvotec.android.ui.housedetails.secondHouse.adapter.SecondHandHouseDetailsAdapter
import com.belvotec.android.ui.housedetails.secondHouse.adapter.SecondHandHouseRecommendListAdapter
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHouseRecommendHouseListBean
import com.belvotec.android.ui.houselist.bean.SecondHandHouseListBean
import com.belvotec.android.widget.ColorDivItemDecoration

class SecondHandHouseDetailRecommendHolder : AsyncRvAdapterKt.ItemHolder<SecondHouseRecommendHouseListBean>() {

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: SecondHouseRecommendHouseListBean) {
        // The header shows the size of the incoming data, which also counts entries dropped below
        // for an unmatched house type.
        helper.setText(R.id.tv_recommend_house_tip, "推荐楼盘(${item.data.size})")
        var list = ArrayList<HouseMultipleItem>()
        val adapterHouseDetail = helper.adapter as SecondHandHouseDetailsAdapter
        for (index in item.data.indices) {
            // An entry without its own houseType uses the type of the house whose detail page is
            // open.
            val houseType = item.data[index].houseType ?: adapterHouseDetail.houseType
            // Only "offices", "shops" and "secondHouses" produce rows, and any other value is
            // skipped. A listingType of exactly "SALE" picks the sale row type, and every other
            // value picks the rent variant.
            when (houseType) {
                "offices" -> {
                    list.add(
                            HouseMultipleItem(if (adapterHouseDetail.listingType == "SALE") HouseMultipleItem.TYPE_OFFICE_RECOMMEND else HouseMultipleItem.TYPE_OFFICE_RENT_RECOMMEND, item.data[index])
                    )
                }
                "shops" -> {
                    list.add(
                            HouseMultipleItem(if (adapterHouseDetail.listingType == "SALE") HouseMultipleItem.TYPE_SHOPPING_RECOMMEND else HouseMultipleItem.TYPE_SHOPPING_RENT_RECOMMEND, item.data[index])
                    )
                }
                "secondHouses" -> {
                    list.add(
                            HouseMultipleItem(if (adapterHouseDetail.listingType == "SALE") HouseMultipleItem.TYPE_SECOND_HAND_HOUSE_RECOMMEND else HouseMultipleItem.TYPE_RENT_HOUSE_RECOMMEND, item.data[index])
                    )
                }
            }
        }
        // This cast assumes the item view was inflated with an Activity context and throws
        // otherwise; the activity is needed for the layout manager, the colour and launching the
        // detail screen.
        val activity = helper.itemView.context as Activity
        val rvRecommendList = helper.findViewById<RecyclerView>(R.id.rv_recommend_house_list)
        rvRecommendList.isNestedScrollingEnabled = false
        rvRecommendList.layoutManager = LinearLayoutManager(activity)
        // Adding the divider only once stops rebinds from stacking dividers; it has no line above
        // the first row and a 1-high line between rows.
        if (rvRecommendList.itemDecorationCount == 0) {
            rvRecommendList.addItemDecoration(
                ColorDivItemDecoration.Builder()
                    .firstDivHeight(0)
                    .divHeight(1)
                    .divColor(activity.resources.getColor(R.color.color_e1e2e6)).build())
        }
        val adapter = SecondHandHouseRecommendListAdapter(list)
        rvRecommendList.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val house = adapter.data[position].content as SecondHandHouseListBean.DataBean
            // Entries without data show a short toast instead of opening a screen.
            if (house != null) {
                // A missing houseType defaults to "secondHouses" when opening the detail screen.
                SecondHandHouseDetailActivity.startMySelf(activity,
                    house.houseType ?: "secondHouses",
                    house.nid,
                    house.listingType,
                    "4"
                )
            } else {
                ToastUtil.shortToast("无效房源")
            }
        }
    }
}
