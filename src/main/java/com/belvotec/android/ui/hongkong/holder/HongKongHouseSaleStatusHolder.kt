/*
 * Shows the sale timeline of an estate as a vertical list. buildRecyclerData always produces six
 * rows, and getSelectPosition picks the row index passed to HongKongHouseDetailSaleAdapter. A new
 * layout manager and adapter are created on every bind, so the selection depends only on the
 * current item's sellStatus.
 */
package com.belvotec.android.ui.hongkong.holder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.util.DateUtils

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.hongkong.adapter.HongKongHouseDetailSaleAdapter
import com.belvotec.android.ui.hongkong.bean.HongKongHouseSaleStatusBean
import com.belvotec.android.ui.hongkong.bean.SaleStatusListBean

class HongKongHouseSaleStatusHolder : AsyncRvAdapterKt.ItemHolder<HongKongHouseSaleStatusBean>() {
    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: HongKongHouseSaleStatusBean) {
        val rv = helper.findViewById<RecyclerView>(R.id.rv_sale_status)
        rv.layoutManager = LinearLayoutManager(helper.itemView.context)
        val adapter = HongKongHouseDetailSaleAdapter(getSelectPosition(item))
        adapter.setData(buildRecyclerData(item))
        rv.adapter = adapter
    }

    /**
     * Returns 0, 2 or 4, which are the indices of the 即将发售, 意向登记 and 出售中 rows built in
     * buildRecyclerData. sales_suspended shares 4 with on_sale, and any other status, including
     * null, gives 0.
     */
    private fun getSelectPosition(item: HongKongHouseSaleStatusBean): Int {
        return when (item.data.sellStatus) {
            "on_sale" -> {
                4
            }
            "registration" -> {
                2
            }
            "sales_suspended" -> {
                4
            }
            else -> {
                0
            }
        }
    }

    /**
     * Status rows carry an empty value and alternate with date rows, so even indices hold statuses
     * and odd indices hold dates.
     */
    private fun buildRecyclerData(item: HongKongHouseSaleStatusBean): MutableList<SaleStatusListBean> {
        val dataBean = item.data
        val list = mutableListOf<SaleStatusListBean>()
        list.add(SaleStatusListBean("即将发售", ""))
        list.add(SaleStatusListBean("首份价单日期", getTime(dataBean.firstPriceListDate)))
        list.add(SaleStatusListBean("意向登记", ""))
        list.add(SaleStatusListBean("首次出售日期", getTime(dataBean.firstSaleDate)))
        list.add(SaleStatusListBean("出售中", ""))
        list.add(SaleStatusListBean("预计交房日期", getTime(dataBean.keyDate)))
        return list
    }

    /**
     * Null or empty input returns empty text without calling DateUtils. Any other input is passed
     * on with the yyyy-MM-dd pattern.
     */
    private fun getTime(time: String?): String {
        if (time.isNullOrEmpty()) {
            return ""
        }
        return DateUtils.getDateUTCChange(time, "yyyy-MM-dd")
    }
}
