/*
 * Fills a nested RecyclerView inside a search-result row with house entries and opens a detail
 * screen when an entry is tapped. initRecycleView sets a vertical layout, a one-time divider and a
 * HouseListAdapter over the given items. It then attaches a click listener built from the row's
 * context, the outer SearchHouseListAdapter's houseType and moduleType. On a tap, the listener
 * reads the item's content and picks the new-house, look-only or second-hand detail screen from
 * houseType, the selected city and a listing flag.
 */
package com.belvotec.android.ui.houselist.holder

import android.app.Activity
import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.bean.BaseBean
import cn.com.belvotec.module_base.singleton.LocationSingleton

import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.entity.HouseMultipleItem
import com.belvotec.android.ui.housedetails.newhouse.NewHouseDetailsActivity
import com.belvotec.android.ui.housedetails.onlylook.OnlyLookHouseActivity
import com.belvotec.android.ui.housedetails.secondHouse.SecondHandHouseDetailActivity
import com.belvotec.android.ui.houselist.adapter.HouseListAdapter
import com.belvotec.android.ui.houselist.adapter.SearchHouseListAdapter
import com.belvotec.android.ui.houselist.bean.NewHouseListBean
import com.belvotec.android.ui.houselist.bean.SecondHandHouseListBean
import com.belvotec.android.widget.ColorDivItemDecoration

abstract class BaseSearchHouseHolder<T : BaseBean> : AsyncRvAdapterKt.ItemHolder<T>() {

    fun initRecycleView(
        helper: AsyncRvAdapterKt.ItemHelper,
        rv: RecyclerView,
        data: List<HouseMultipleItem>,
        moduleType: String
    ) {
        val context = helper.itemView.context
        rv.layoutManager = LinearLayoutManager(context)
        // No divider above the first row, then 1 between rows. Added only once per list view.
        if (rv.itemDecorationCount == 0) rv.addItemDecoration(
            ColorDivItemDecoration.Builder()
                .firstDivHeight(0)
                .divHeight(1)
                .build()
        )
        val houseListAdapter = HouseListAdapter(data)
        // houseType is null when the holder's adapter is not a SearchHouseListAdapter, which turns
        // every tap into a no-op.
        houseListAdapter.onItemClickListener = onSearchHouseItemClickListener(
            helper.itemView.context, (helper.adapter as? SearchHouseListAdapter)?.houseType,
            moduleType
        )
        // Each call builds a new adapter and listener, so rebinding a row replaces the previous
        // ones.
        rv.adapter = houseListAdapter
    }

    /**
     * Keeps the row's Context, so the listener lives as long as the adapter that holds it.
     */
    class onSearchHouseItemClickListener : BaseQuickAdapter.OnItemClickListener {

        val houseType: String?
        val context: Context
        val moduleType: String

        constructor(context: Context, houseType: String?, moduleType: String) {
            this.context = context
            this.houseType = houseType
            this.moduleType = moduleType
        }

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            if (houseType.isNullOrEmpty()) {
                return  // 未设置点击类型，直接返回
            }
            if (houseType == "newHouses") { // 新房列表
                // The cast assumes every item in a "newHouses" list carries
                // NewHouseListBean.DataBean content; any other content throws ClassCastException.
                val newHouseListBean = (adapter?.getItem(position) as HouseMultipleItem).content as NewHouseListBean.DataBean
                context.startActivity(NewHouseDetailsActivity.getStartIntent(
                    context, newHouseListBean.nid,
                    newHouseListBean.fid, newHouseListBean.cityCore,  LocationSingleton.get().selectCity, moduleType))
            } else { // 二手房列表
                // Any non-empty houseType other than "newHouses" reaches here, so its items must
                // carry SecondHandHouseListBean.DataBean content.
                val secondHandHouseListBean = (adapter?.getItem(
                    position
                ) as HouseMultipleItem).content as SecondHandHouseListBean.DataBean
                // The look-only screen opens only for a Shenzhen selection, houseType
                // "secondHouses" and showAppreciateFlag 0; the same listing with flag 1 goes to
                // the full second-hand detail.
                if (LocationSingleton.get().selectCity == "深圳" &&
                    houseType == "secondHouses" &&
                        secondHandHouseListBean.showAppreciateFlag == 0
                ) {
                    // Both second-hand paths cast the context to Activity, while the new-house
                    // path works with any Context.
                    OnlyLookHouseActivity.startMySelf(context as Activity, secondHandHouseListBean.nid,
                        secondHandHouseListBean.listingType)
                } else {
                    SecondHandHouseDetailActivity.startMySelf(
                        context as Activity, houseType,
                        secondHandHouseListBean.nid, secondHandHouseListBean.listingType, moduleType
                    )
                }
            }
        }
    }

}
