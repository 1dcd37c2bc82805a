/*
 * Shows the recommended listings section: a header with the listing count above a nested vertical
 * list. bindData wraps each bean in a HouseMultipleItem whose view type follows the parent
 * adapter's listingType, builds a fresh SecondHandHouseRecommendListAdapter over them on every
 * bind, and wires item taps to open the listing's detail screen.
 */
package com.belvotec.android.ui.housedetails.onlylook.holder

import android.app.Activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.util.ToastUtil

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHelper
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHolder
import com.belvotec.android.entity.HouseMultipleItem
import com.belvotec.android.ui.housedetails.onlylook.adapter.OnlyLookHouseAdapter
import com.belvotec.android.ui.housedetails.onlylook.bean.OnlyLookHouseRecommendHouseListBean
import com.belvotec.android.ui.housedetails.secondHouse.SecondHandHouseDetailActivity
import com.belvotec.android.ui.housedetails.secondHouse.adapter.SecondHandHouseRecommendListAdapter
import com.belvotec.android.ui.houselist.bean.SecondHandHouseListBean
import com.belvotec.android.widget.ColorDivItemDecoration

import java.util.ArrayList

class OnlyLookHouseRecommendHolder : ItemHolder<OnlyLookHouseRecommendHouseListBean>() {
    override fun bindData(helper: ItemHelper, item: OnlyLookHouseRecommendHouseListBean) {
        // The count is the number of beans, so five listings give "推荐楼盘(5)".
        helper.setText(R.id.tv_recommend_house_tip, "推荐楼盘(${item.data.size})")

        val list = ArrayList<HouseMultipleItem>()
        // The cast requires this holder to live inside an OnlyLookHouseAdapter; any other adapter
        // throws ClassCastException here.
        val adapter = helper.adapter as OnlyLookHouseAdapter
        // "SALE" gives every entry the second-hand recommend type; any other listingType, null
        // included, gives the rent type.
        item.data.forEachIndexed { _, dataBean ->
            list.add(
                HouseMultipleItem(
                    if (adapter.listingType == "SALE") HouseMultipleItem.TYPE_SECOND_HAND_HOUSE_RECOMMEND
                    else HouseMultipleItem.TYPE_RENT_HOUSE_RECOMMEND,
                    dataBean
                )
            )
        }
        // The item view's context must be an Activity, since it is cast and later passed to the
        // detail screen launcher.
        val context = helper.itemView.context as Activity
        val recommendRv = helper.findViewById<RecyclerView>(R.id.rv_recommend_house)
        recommendRv.isNestedScrollingEnabled = false
        recommendRv.layoutManager = LinearLayoutManager(context)
        // The divider is added only when none exists, so rebinding a recycled view does not stack
        // another divider.
        if (recommendRv.itemDecorationCount == 0) recommendRv.addItemDecoration(ColorDivItemDecoration.Builder().firstDivHeight(0).divHeight(1).divColor(
            context.resources.getColor(R.color.color_e1e2e6)).build())

        val listAdapter = SecondHandHouseRecommendListAdapter(list)
        recommendRv.adapter = listAdapter

        listAdapter.setOnItemClickListener { _, _, position: Int ->
            val model: HouseMultipleItem = listAdapter.data[position]
            val data = model.content as SecondHandHouseListBean.DataBean
            if (data != null) {
                // A null houseType falls back to "secondHouses"; nid, listingType and the fixed
                // "4" are passed on as they are.
                SecondHandHouseDetailActivity.startMySelf(
                    context,
                    data.houseType ?: "secondHouses",
                    data.nid,
                    data.listingType,
                    "4")
            } else {
                ToastUtil.shortToast("无效房源")
            }
        }
    }
}
