/*
 * Renders a house-type card that lists at most MAX_CONT houses in a nested vertical RecyclerView
 * and, when more exist, shows a button that opens the full same-type listing. initView registers
 * the child-click handler that launches that listing for the card's buildId, roomNum and title.
 * bindData builds the capped list, divider and row adapter, and attaches the button's click only
 * when the list was cut. Tapping a row opens a detail screen chosen by the row's appreciateFlag
 * and sale/lease fields.
 */
package com.belvotec.android.ui.housetype.holder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.housedetails.onlylook.OnlyLookHouseActivity
import com.belvotec.android.ui.housedetails.secondHouse.SecondHandHouseDetailActivity
import com.belvotec.android.ui.housetype.HouseTypeSameTypeHouseActivity
import com.belvotec.android.ui.housetype.adapter.HouseTypeHouseAdapter
import com.belvotec.android.ui.housetype.bean.HouseTypeHouseBean
import com.belvotec.android.ui.housetype.bean.HouseTypeHouseListBean
import com.belvotec.android.widget.ColorDivItemDecoration

import cn.com.belvotec.module_base.singleton.LocationSingleton

class HouseTypeHouseHolder : AsyncRvAdapterKt.ItemHolder<HouseTypeHouseBean>() {

    companion object {
        /**
         * Caps the inline rows and is also the threshold for the button: 7 houses give 6 rows plus
         * the button, while 6 houses give 6 rows and no button.
         */
        const val MAX_CONT = 6
    }

    override fun initView(helper: AsyncRvAdapterKt.ItemHelper, item: HouseTypeHouseBean) {
        helper.setOnItemChildClickListener { rvAdapter, v, i ->
            when (v.id) {
                R.id.btn_all_house -> {
                    HouseTypeSameTypeHouseActivity.startMySelf(
                        helper.itemView.context,
                        item.buildId,
                        item.roomNum,
                        item.title
                    )
                }
            }
        }
    }

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: HouseTypeHouseBean) {
        // toMutableList copies in both branches, so the adapter gets its own list rather than a
        // view backed by item.data.
        val data: MutableList<HouseTypeHouseListBean> = if (item.data.size > MAX_CONT) {
            item.data.subList(0, MAX_CONT).toMutableList()
        } else {
            item.data.toMutableList()
        }
        val rvView = helper.findViewById<RecyclerView>(R.id.house_recycler)
        rvView.layoutManager = LinearLayoutManager(helper.itemView.context)
        // Recycled holders keep their decorations, so this guard stops a second divider being
        // stacked on every rebind.
        if (rvView.itemDecorationCount == 0) {
            rvView.addItemDecoration(
                ColorDivItemDecoration.Builder()
                    .firstDivHeight(0)
                    .divHeight(1)
                    .build()
            )
        }
        val adapter = HouseTypeHouseAdapter(false)
        adapter.setData(data)
        // The click handler is bound to this bind's adapter, and rows are read back from
        // rvAdapter.data by position.
        adapter.setOnItemClickListener { rvAdapter, v, i ->
            // House details are only opened for Shenzhen
            if (LocationSingleton.get().selectCity == "深圳") {
                val bean = rvAdapter.data[i] as HouseTypeHouseListBean
                // With appreciateFlag 1, saleLeaseFlag picks both the id and the type; otherwise a
                // nonzero saleId means a sale, so saleId 0 falls back to leaseId with RENT.
                if (bean.appreciateFlag == 1) {
                    SecondHandHouseDetailActivity.startMySelf(
                        helper.itemView.context,
                        "secondHouses",
                        if (bean.saleLeaseFlag == 1) bean.saleId.toString() else bean.leaseId.toString(),
                        if (bean.saleLeaseFlag == 1) "SALE" else "RENT"
                    )
                } else {
                    OnlyLookHouseActivity.startMySelf(
                        helper.itemView.context,
                        if (bean.saleId != 0) bean.saleId.toString() else bean.leaseId.toString(),
                        if (bean.saleId != 0) "SALE" else "RENT"
                    )
                }
            }
        }
        rvView.adapter = adapter
        // Compares the uncapped size, since the capped data list can never exceed MAX_CONT.
        if (item.data.size > MAX_CONT) {
            helper.setViewVisible(R.id.btn_all_house)
            helper.addOnClickListener(R.id.btn_all_house)
        } else {
            helper.setViewGone(R.id.btn_all_house)
        }
    }
}
