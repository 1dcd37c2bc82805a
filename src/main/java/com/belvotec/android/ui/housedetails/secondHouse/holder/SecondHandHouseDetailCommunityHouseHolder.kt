/*
 * Binds the same-community sale/rent block of the second-hand detail. The first bind creates one
 * CommunityHouseAdapter for each type, and every bind refills both; showList points the single
 * RecyclerView at one of them and updates the "all" link. houseListingType is shared by the bind,
 * the radio listener and the "all" click, so that link opens the type that was last shown.
 */
package com.belvotec.android.ui.housedetails.secondHouse.holder

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.belvotec.module_base.util.ResUtil
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.community.CommunityHouseListActivity
import com.belvotec.android.ui.housedetails.secondHouse.SecondHandHouseDetailActivity
import com.belvotec.android.ui.housedetails.secondHouse.adapter.CommunityHouseAdapter
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseCommunityHouseBean
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHouseBean

/**
 * 二手房详情 -- 同小区在售/在租房源
 * A radio group switches the list between sale and rent; "all" opens the community's full list of
 * the chosen type, and a house opens its own detail page.
 */
class SecondHandHouseDetailCommunityHouseHolder : AsyncRvAdapterKt.ItemHolder<SecondHandHouseCommunityHouseBean>() {

    /**
     * Holds "SALE" or "RENT"; the value is also passed unchanged to CommunityHouseListActivity.
     */
    private var houseListingType = "SALE"
    private var mSaleAdapter: CommunityHouseAdapter? = null
    private var mRentAdapter: CommunityHouseAdapter? = null

    override fun initView(helper: AsyncRvAdapterKt.ItemHelper, item: SecondHandHouseCommunityHouseBean) {
        super.initView(helper, item)
        // The listener captures the item given to initView and reads houseListingType only when
        // tapped.
        helper.setOnItemChildClickListener { _, view, _ ->
            when (view.id) {
                R.id.all_houseList_tv -> {
                    val data = item.data
                    CommunityHouseListActivity.startActivityMySelf(
                        view.context, data.gardenName, data.gardenId,
                        data.preAreaName, data.areaName, houseListingType
                    )
                }
            }
        }
    }

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: SecondHandHouseCommunityHouseBean) {
        val saleList = item.data.sale
        val rentList = item.data.rent
        // Both adapters are created together, so a null sale adapter means neither exists yet.
        if (mSaleAdapter == null) {
            mSaleAdapter = createAdapter()
            mRentAdapter = createAdapter()
        }
        // setData receives copies, so later changes to the bean lists do not reach the adapters.
        mSaleAdapter?.setData(saleList.toMutableList())
        mRentAdapter?.setData(rentList.toMutableList())

        val recyclerView = helper.findViewById<RecyclerView>(R.id.house_recyler)
        recyclerView.layoutManager = LinearLayoutManager(helper.itemView.context)
        recyclerView.isNestedScrollingEnabled = false

        // Button labels carry the list sizes, e.g. 3 sale houses fills community_sale_count_text
        // with "3".
        helper.findViewById<RadioButton>(R.id.sale_radioBtn).text =
            ResUtil.getString(R.string.community_sale_count_text, saleList.size.toString())
        helper.findViewById<RadioButton>(R.id.rent_radioBtn).text =
            ResUtil.getString(R.string.community_rent_count_text, rentList.size.toString())

        // Opens on sale unless the community has only rentals.
        houseListingType = if (saleList.isEmpty() && rentList.isNotEmpty()) "RENT" else "SALE"
        showList(helper, recyclerView)
        helper.findViewById<RadioGroup>(R.id.community_rg).apply {
            // Clearing the listener first stops check from calling the previous listener, which
            // would rerun showList and rewrite houseListingType.
            setOnCheckedChangeListener(null)
            // With 0 sale and 2 rent houses the rent button is checked; with both lists empty the
            // sale button is.
            check(if (houseListingType == "SALE") R.id.sale_radioBtn else R.id.rent_radioBtn)
            setOnCheckedChangeListener { _, checkedId ->
                houseListingType = if (checkedId == R.id.rent_radioBtn) "RENT" else "SALE"
                showList(helper, recyclerView)
            }
        }
        // Registers all_houseList_tv for the child click listener set in initView.
        helper.addOnClickListener(R.id.all_houseList_tv)
    }

    private fun showList(helper: AsyncRvAdapterKt.ItemHelper, recyclerView: RecyclerView) {
        // Any value other than "SALE" shows the rent adapter.
        val adapter = if (houseListingType == "SALE") mSaleAdapter else mRentAdapter
        recyclerView.adapter = adapter
        // "all" is offered only when the shown type has houses.
        helper.setVisibility(
            R.id.all_houseList_tv,
            if ((adapter?.itemCount ?: 0) > 0) View.VISIBLE else View.GONE
        )
    }

    private fun createAdapter(): CommunityHouseAdapter {
        // Each adapter gets its own listener; the row is cast to SecondHouseBean and opens the
        // detail with the fixed "secondHouses" type and the row's listing type.
        return CommunityHouseAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                val house = adapter.getItem(position) as SecondHouseBean
                SecondHandHouseDetailActivity.startMySelf(
                    view.context, "secondHouses", house.nid, house.listingType
                )
            }
        }
    }
}
