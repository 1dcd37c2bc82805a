/*
 * Shows the rental terms block: a four-column grid of amenity icons plus payment method, rent and
 * deposit. Icons, titles and ids come from three parallel resource arrays read by position. An
 * amenity is drawn grayed unless its id appears in the space-separated leaseSetValue list.
 * getIsGray does that membership test for each grid cell during bindData.
 */
package com.belvotec.android.ui.housedetails.secondHouse.holder

import android.app.Activity

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvotec.module_base.util.ResUtil
import cn.com.belvotec.module_base.util.getDefaultValueEmpty

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHelper
import com.belvotec.android.base.AsyncRvAdapterKt.ItemHolder
import com.belvotec.android.ui.housedetails.secondHouse.adapter.RentHouseMatchingAdapter
import com.belvotec.android.ui.housedetails.secondHouse.bean.RentHouseMatchingBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.RentHouseMatchingData

class RentHouseMatchingHolder : ItemHolder<RentHouseMatchingBean>() {

    override fun bindData(helper: ItemHelper, item: RentHouseMatchingBean) {
        val activity = (helper.itemView.context) as Activity
        //图片
        val photos = ArrayList<Int>()
        // photos drives the loop below, so the title and id arrays must be at least as long;
        // otherwise titles[index] or ids[index] throws IndexOutOfBoundsException.
        photos.addAll(ResUtil.getIntArray(R.array.rent_house_matching_drawable).toMutableList())
        //资源名称
        val titles = ArrayList<String>()
        titles.addAll(ResUtil.getStringArray(R.array.rent_house_matching_name).toMutableList())
        //类型
        val ids = ArrayList<String>()
        ids.addAll(ResUtil.getStringArray(R.array.rent_house_matching_id).toMutableList())
        //类型设置
        val leaseSetValueList = ArrayList<String>()
        item.data.leaseSetValue.run {
            if (!this.isNullOrEmpty()) {
                // The value is split on single spaces, so "a b" gives two entries. An empty or
                // null value leaves the list empty, which grays every amenity.
                leaseSetValueList.addAll(item.data.leaseSetValue.split(" "))
            }
        }
        with(helper.findViewById(R.id.rv_rent_house_matching) as RecyclerView) {
            // A new layout manager and adapter are built on every bind, replacing the previous
            // ones.
            layoutManager = GridLayoutManager(activity, 4)
            val mAdapter = RentHouseMatchingAdapter()
            val mListData = java.util.ArrayList<RentHouseMatchingData>()
            photos.forEachIndexed { index: Int, i: Int ->
                mListData.add(
                    RentHouseMatchingData(
                        i,
                        titles[index],
                        getIsGray(ids[index], leaseSetValueList)
                    )
                )

            }
            mAdapter.setData(mListData)
            adapter = mAdapter
        }

        helper.setText(
            R.id.tv_pay_type,
            item.data.leaseAccount.getDefaultValueEmpty(0, "--")
        )
            .setText(
                R.id.tv_price,
                item.data.rent.toString().getDefaultValueEmpty(0, "--") + item.data.priceUnit.getDefaultValueEmpty()
            )
        // A non-empty deposit gets "元" appended; an empty or null one goes through
        // getDefaultValueEmpty with "--".
        item.data.leaseDeposit.run {
            helper.setText(
                R.id.tv_deposit,
                if (this.isNullOrEmpty()) item.data.leaseDeposit.getDefaultValueEmpty(0, "--") else "${item.data.leaseDeposit}元"
            )
        }

    }

    /**
     * RecyclerView item 置灰
     */
    private fun getIsGray(id: String, leaseSetValueList: List<String>): Boolean {
        if (leaseSetValueList.isEmpty()) {
            return true
        } else {
            // A plain id counts as available only on an exact match. A comma-joined id such as
            // "a,b" is available when any part matches, so the list ["b"] returns false and ["c"]
            // returns true.
            if (!id.contains(",")) {
                //不包含 ","标识
                return leaseSetValueList.indexOfFirst { it == id } < 0
            } else {
                val split = id.split(",")
                split.forEach {
                    if (leaseSetValueList.indexOfFirst { item -> item == it } >= 0) {
                        return false
                    }
                }
                return true
            }
        }
    }
}
