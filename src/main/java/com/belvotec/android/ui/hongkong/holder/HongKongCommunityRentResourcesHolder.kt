/*
 * Binds the rented-listings block of a Hong Kong estate detail page. Each bindData call reads the
 * estate data from the item and attaches one reused adapter to the block's RecyclerView. It
 * refills that adapter's list with at most three of the estate's rent listings and shows a "view
 * all" button only when there are more. A tap on a listing opens its detail screen by serial
 * number, and the button opens the full rent list for the estate.
 */
package com.belvotec.android.ui.hongkong.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.hongkong.HongKongSecondHouseDetailActivity
import com.belvotec.android.ui.hongkong.HongKongSecondHouseListActivity
import com.belvotec.android.ui.hongkong.adapter.HongKongResourcesAdapter
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityDetailDataBean
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityRentResourcesBean

class HongKongCommunityRentResourcesHolder :
    AsyncRvAdapterKt.ItemHolder<HongKongCommunityRentResourcesBean>() {
    /**
     * The list is passed to the adapter when it is built, and each bind clears and refills it in
     * place before calling notifyDataSetChanged.
     */
    private val top8HouseVosDTOList: ArrayList<HongKongCommunityDetailDataBean.Top8HouseVosDTO> =
        ArrayList()
    private val mHongKongResourcesAdapter: HongKongResourcesAdapter = HongKongResourcesAdapter(
        R.layout.item_hk_housing_resources,
        top8HouseVosDTOList, true
    )

    override fun bindData(
        baseViewHolder: AsyncRvAdapterKt.ItemHelper,
        communityDetailsModel: HongKongCommunityRentResourcesBean
    ) {
        val data: HongKongCommunityDetailDataBean = communityDetailsModel.data
        val mHousingResourcesRecycle =
            baseViewHolder.findViewById<RecyclerView>(R.id.ry_housing_resources)
        mHousingResourcesRecycle.adapter = mHongKongResourcesAdapter
        top8HouseVosDTOList.clear()
        val top8RentHouseVos = data.top8RentHouseVos
        // This caps the preview at three. With 8 listings, only indexes 0 to 2 are copied; with 1
        // to 3 listings, all are copied; with null or empty, the list stays cleared.
        if (top8RentHouseVos != null && top8RentHouseVos.size > 3) {
            //是否有更多
            top8HouseVosDTOList.addAll(top8RentHouseVos.subList(0, 3))
        } else if (top8RentHouseVos != null && top8RentHouseVos.isNotEmpty()) {
            top8HouseVosDTOList.addAll(top8RentHouseVos)
        }
        mHongKongResourcesAdapter.notifyDataSetChanged()
        val mLookAllBt =
            baseViewHolder.findViewById<TextView>(R.id.tv_look_all)
        // The button uses the same more-than-three test, so it shows only when the preview was cut
        // short. Its label shows rentCount, not the list size.
        if (top8RentHouseVos != null && top8RentHouseVos.size > 3) {
            //是否有更多
            mLookAllBt.visibility = View.VISIBLE
            //是否有更多 查看更多
            mLookAllBt.text = "查看小区全部${data.rentCount}在租房源"
        } else {
            //是否有更多 查看更多
            mLookAllBt.visibility = View.GONE
        }
        // The listener is set again on each bind, so it always reads the latest bound list. The
        // adapter position indexes the full list, whose first three entries are the preview rows.
        mHongKongResourcesAdapter.setOnItemClickListener { _, _, position ->
            if (top8RentHouseVos == null) {
                return@setOnItemClickListener
            }
            HongKongSecondHouseDetailActivity.startMySelf(
                baseViewHolder.itemView.context,
                top8RentHouseVos[position].serialNo
            )
        }
        mLookAllBt.setOnClickListener {
            HongKongSecondHouseListActivity.startMySelf(
                baseViewHolder.itemView.context,
                data.estateId, data.nameChi, true
            )
        }
    }
}
