/*
 * Fills the header of a Hong Kong community detail page: the name, address, price and sale and
 * rent counts, plus a three-column grid of six statistic tiles. bindData first writes the text
 * fields, then calls initModel to rebuild the shared tile list from the bound data. It then
 * attaches a new HkDetailsInfoAdapter over that list. A currency radio group later switches the
 * price text and the flag on every tile, and asks the adapter to redraw.
 */
package com.belvotec.android.ui.hongkong.holder

import android.annotation.SuppressLint
import android.widget.RadioGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.hongkong.adapter.HkDetailsInfoAdapter
import com.belvotec.android.ui.hongkong.bean.HkInfoBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityDetailBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityDetailDataBean
import com.belvotec.android.widget.DividerItemDecoration

class HongKongCommunityDetailHeadHolder : AsyncRvAdapterKt.ItemHolder<HongKongCommunityDetailBean>() {

    /**
     * Replaced on every bind; the radio listener relies on it being assigned before any check
     * change can fire.
     */
    private var mHkDetailsInfoAdapter: HkDetailsInfoAdapter? = null
    /**
     * Owned by this holder and reused across binds, so initModel clears it before refilling; the
     * adapter and the radio listener read this same list.
     */
    private val mHkInfoModelList =
        mutableListOf<HkInfoBean>()

    @SuppressLint("SetTextI18n")
    override fun bindData(
        baseViewHolder: AsyncRvAdapterKt.ItemHelper,
        communityDetailsModel: HongKongCommunityDetailBean
    ) {
        val context = baseViewHolder.itemView.context
        val hongkongDetailsBean: HongKongCommunityDetailDataBean = communityDetailsModel.data

        // The price starts as hkSellPrice, the same value the rb_hk branch restores.
        baseViewHolder.setText(R.id.tv_housing_name, hongkongDetailsBean.nameChi)
            .setText(R.id.tv_housing_address, hongkongDetailsBean.address)
            .setText(R.id.tv_housing_price, hongkongDetailsBean.hkSellPrice)
            .setText(R.id.tv_housing_sale, hongkongDetailsBean.sellCount)
            .setText(R.id.tv_housing_rent, hongkongDetailsBean.rentCount)

        initModel(hongkongDetailsBean)

        // Three columns over the six tiles gives two rows.
        val rvStatistics = baseViewHolder.findViewById<RecyclerView>(R.id.ry_info)
        //创建布局管理
        rvStatistics.layoutManager = GridLayoutManager(context, 3)
        rvStatistics.setHasFixedSize(true)
        // Nested scrolling is turned off so the grid does not scroll apart from the outer list
        // that holds this header.
        rvStatistics.isNestedScrollingEnabled = false
        //添加ItemDecoration
        if (rvStatistics.itemDecorationCount == 0) rvStatistics.addItemDecoration(
            DividerItemDecoration(
                context,
                2,
                1,
                ContextCompat.getColor(context, R.color.color_f4f5f9)
            )
        )
        // A new adapter is made on each bind but wraps the same list instance, so changes made in
        // the radio listener show after notifyDataSetChanged.
        mHkDetailsInfoAdapter = HkDetailsInfoAdapter(R.layout.item_hk_top_info, mHkInfoModelList)
        //设置Adapter
        rvStatistics.adapter = mHkDetailsInfoAdapter

        // The listener captures this bind's hongkongDetailsBean, so a later bind must replace it
        // to show the new community's prices.
        baseViewHolder.findViewById<RadioGroup>(R.id.rg_info).setOnCheckedChangeListener(object :RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when(checkedId){
                    // RMB mode shows sellPrice and clears the flag on every tile; rb_hk below does
                    // the reverse with hkSellPrice.
                    R.id.rb_rmb ->{
                        baseViewHolder.setText(R.id.tv_housing_price, hongkongDetailsBean.sellPrice)
                        for (i in 0 until  mHkInfoModelList.size){
                            mHkInfoModelList[i].setHk(false)

                        }
                        mHkDetailsInfoAdapter!!.notifyDataSetChanged()
                    }
                    R.id.rb_hk ->{
                        baseViewHolder.setText(R.id.tv_housing_price, hongkongDetailsBean.hkSellPrice)
                        for (i in 0 until  mHkInfoModelList.size){
                            mHkInfoModelList[i].setHk(true)
                        }
                        mHkDetailsInfoAdapter!!.notifyDataSetChanged()
                    }
                }
            }

        })

    }

    /**
     * Builds the tiles in display order: count, 30-day deal price, monthly change, listing
     * average, minimum and maximum. For example, a marketStatTxCount of "12" becomes the tile text
     * "12套".
     */
    private fun initModel(hkDetailsInfoModel: HongKongCommunityDetailDataBean) {
        try {
            val mSellAvgFtPrice: String = hkDetailsInfoModel.marketStatNetFtCNPrice
            val listingAvgPrice: String = hkDetailsInfoModel.avgNetFtCNPrice
            val min: String = hkDetailsInfoModel.minNetFtCNPrice
            val max: String = hkDetailsInfoModel.maxNetFtCNPrice
            // Clearing here stops tiles from earlier binds piling up, since the list outlives each
            // bind.
            mHkInfoModelList.clear()

            val dealCountTile = HkInfoBean(
                hkDetailsInfoModel.marketStatTxCount + "套",
                "近30日成交",
                R.drawable.ic_hk_right,
                true,""
            )
            // The fifth argument holds the per-square-foot figure with the "/呎" suffix, shown next
            // to the per-square-metre price.
            val dealAvgPriceTile = HkInfoBean(
                "${mSellAvgFtPrice}元/㎡",
                "平均成交单价\n(过去30日成交)",
                R.drawable.ic_hk_price,
                true,hkDetailsInfoModel.marketStatNetFtPrice + "/呎"
            )
            // The change value is turned into text and given a percent sign, so 3.5 shows as
            // "3.5%"; this tile has no secondary text.
            val monthChangeTile = HkInfoBean(
                hkDetailsInfoModel.marketStatNetFtPriceChg.toString() + "%",
                "较上月",
                R.drawable.ic_hk_month,
                true,""

            )

            val listingAvgPriceTile = HkInfoBean(
                "$listingAvgPrice"
                    + "元/㎡",
                "平均放盘单价",
                R.drawable.ic_hk_price,
                true,hkDetailsInfoModel.avgNetFtPrice + "/呎"
            )
            val minPriceTile = HkInfoBean(
                "${min}元/㎡",
                "最低",
                R.drawable.ic_hk_down,
                true,hkDetailsInfoModel.minNetFtPrice + "/呎"
            )
            val maxPriceTile = HkInfoBean(
                "${max}元/㎡",
                "最高",
                R.drawable.ic_hk_up,
                true,hkDetailsInfoModel.maxNetFtPrice + "/呎"
            )

            // The six tiles are added only after all of them are built, so a failure while
            // building leaves the list empty.
            mHkInfoModelList.add(dealCountTile)
            mHkInfoModelList.add(dealAvgPriceTile)
            mHkInfoModelList.add(monthChangeTile)
            mHkInfoModelList.add(listingAvgPriceTile)
            mHkInfoModelList.add(minPriceTile)
            mHkInfoModelList.add(maxPriceTile)

        } catch (e: Exception) {
        }

    }
}
