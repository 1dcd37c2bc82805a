/*
 * Binds a community item whose sale and rent radio buttons switch one RecyclerView between two
 * HouseSourceAdapters. The buttons show the sale and rent counts. The holder also remembers which
 * listing type is shown. initView's child-click handler reads houseListingType when the click
 * happens. So the "all listings" screen opens with the type that the radio listener in bindData
 * last set.
 */
package com.belvotec.android.ui.community.holder

import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import cn.com.belvotec.module_base.util.ResUtil
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.community.CommunityHouseListActivity
import com.belvotec.android.ui.community.adapter.HouseSourceAdapter
import com.belvotec.android.ui.community.bean.CommunintyDetailBean
import com.belvotec.android.ui.community.bean.CommunintyHouseBean

class CommunityHouseItemHolder : AsyncRvAdapterKt.ItemHolder<CommunintyHouseBean>() {

    companion object {
        const val RENT_HOURCE_CURRENT_ITEM = 0
        const val SALE_HOURCE_CURRENT_ITEM = 1
    }

    /**
     * Starts as "SALE" and changes only in the radio group listener. The click handler in initView
     * reads it at click time.
     */
    private var houseListingType: String = "SALE"
    /**
     * Made afresh on every bind, so each bind shows only that item's listings.
     */
    private var mSaleAdapter: HouseSourceAdapter? = HouseSourceAdapter()
    private var mRentAdapter: HouseSourceAdapter? = HouseSourceAdapter()

    override fun initView(helper: AsyncRvAdapterKt.ItemHelper, item: CommunintyHouseBean) {
        // If item 0 is not a CommunintyDetailBean, the click does nothing.
        helper.setOnItemChildClickListener { adapter, view, _ ->
            // The first item of the page adapter holds the community detail
            (adapter.getItem(0) as? CommunintyDetailBean)?.run {
                val detail = data
                CommunityHouseListActivity.startActivityMySelf(
                    view.context, detail.name, detail.id,
                    detail.regName, detail.sectionName, houseListingType
                )
            }
        }
    }

    override fun bindData(
        helper: AsyncRvAdapterKt.ItemHelper,
        item: CommunintyHouseBean
    ) {
        val saleRadioBtn = helper.findViewById<RadioButton>(R.id.sale_radioBtn)
        val rentRadioBtn = helper.findViewById<RadioButton>(R.id.rent_radioBtn)
        val radioGroup = helper.findViewById<RadioGroup>(R.id.community_rg)
        val houseRecylerView = helper.findViewById<RecyclerView>(R.id.house_recyler)
        val rentList = item.data.rent
        val saleList = item.data.sale
        mRentAdapter = HouseSourceAdapter()
        mSaleAdapter = HouseSourceAdapter()
        // Null or empty lists leave the adapter empty.
        if (!rentList.isNullOrEmpty()) mRentAdapter?.addData(rentList)
        if (!saleList.isNullOrEmpty()) mSaleAdapter?.addData(saleList)
        // Shows the list that matches the checked button.
        houseRecylerView.adapter =
            if (radioGroup.checkedRadioButtonId == R.id.rent_radioBtn) mRentAdapter else mSaleAdapter
        // The counts are strings. Null or empty shows "0", while "12" shows as it is.
        val saleCount = item.data.saleCount
        val rentCount = item.data.rentCount

        saleRadioBtn.text = ResUtil.getString(
            R.string.community_sale_count_text,
            if (saleCount.isNullOrEmpty()) "0" else item.data.saleCount
        )
        rentRadioBtn.text = ResUtil.getString(
            R.string.community_rent_count_text,
            if (rentCount.isNullOrEmpty()) "0" else item.data.rentCount
        )

        // The click on the "all listings" text is handled by the listener set up in initView.
        helper.addOnClickListener(R.id.all_houseList_tv)
        // Set after the first adapter is chosen, so that first choice does not pass through this
        // listener. Each bind replaces the listener, and it reads the adapter fields at the moment
        // a button is checked.
        radioGroup.setOnCheckedChangeListener { radioGroup, checkId ->
            when (checkId) {
                R.id.sale_radioBtn -> {
                    houseRecylerView.adapter = mSaleAdapter
                    houseListingType = "SALE"
                }
                R.id.rent_radioBtn -> {
                    houseRecylerView.adapter = mRentAdapter
                    houseListingType = "RENT"
                }
            }
        }
    }
}
