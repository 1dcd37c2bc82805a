/*
 * Binds the for-sale listings block of a Hong Kong estate detail page. It does the same as the
 * rent holder, but reads top8HouseVos and sellCount and passes false where that holder passes
 * true. Each bind refills one reused adapter with up to three listings and decides whether the
 * "view all" button shows. A listing tap opens its detail screen, and the button opens the
 * estate's full sale list.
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
import com.belvotec.android.ui.hongkong.bean.HongKongCommunityResourcesBean

class HongKongCommunityResourcesHolder :
    AsyncRvAdapterKt.ItemHolder<HongKongCommunityResourcesBean>() {
    /**
     * This list is shared with the adapter from construction. It is emptied and refilled on every
     * bind, never reassigned.
     */
    private val top8HouseVosDTOList: ArrayList<HongKongCommunityDetailDataBean.Top8HouseVosDTO> =
        ArrayList()
    private val mHongKongResourcesAdapter: HongKongResourcesAdapter = HongKongResourcesAdapter(
        R.layout.item_hk_housing_resources,
        top8HouseVosDTOList, false
    )
    override fun bindData(
        baseViewHolder: AsyncRvAdapterKt.ItemHelper,
        communityDetailsModel: HongKongCommunityResourcesBean
    ) {
        val data: HongKongCommunityDetailDataBean = communityDetailsModel.data
        val mHousingResourcesRecycle =
            baseViewHolder.findViewById<RecyclerView>(R.id.ry_housing_resources)
        mHousingResourcesRecycle.adapter = mHongKongResourcesAdapter
        top8HouseVosDTOList.clear()
        val top8HouseVos = data.top8HouseVos
        // Preview rule: 5 listings give rows 0 to 2, 3 listings give all three, and null or an
        // empty list leaves no rows.
        if (top8HouseVos != null && top8HouseVos.size > 3) {
            //是否有更多
            top8HouseVosDTOList.addAll(top8HouseVos.subList(0, 3))
        } else if (top8HouseVos != null && top8HouseVos.isNotEmpty()) {
            top8HouseVosDTOList.addAll(top8HouseVos)
        }
        mHongKongResourcesAdapter.notifyDataSetChanged()
        val mLookAllBt =
            baseViewHolder.findViewById<TextView>(R.id.tv_look_all)
        // The button shows only when more than three listings exist. Its text embeds sellCount
        // from the data, which can differ from the list size.
        if (top8HouseVos != null && top8HouseVos.size > 3) {
            //是否有更多
            mLookAllBt.visibility = View.VISIBLE
            //是否有更多 查看更多
            mLookAllBt.text = "查看小区全部${data.sellCount}在售房源"
        } else {
            //是否有更多 查看更多
            mLookAllBt.visibility = View.GONE
        }
        // The listener captures this bind's top8HouseVos. A preview row at position p maps to
        // top8HouseVos[p], because the preview is the list's head.
        mHongKongResourcesAdapter.setOnItemClickListener { _, _, position ->
            if (top8HouseVos == null) {
                return@setOnItemClickListener
            }
            HongKongSecondHouseDetailActivity.startMySelf(
                baseViewHolder.itemView.context,
                top8HouseVos[position].serialNo
            )
        }
        // The estate id and Chinese name decide which full list opens; false is passed here, while
        // the rent holder passes true.
        mLookAllBt.setOnClickListener {
            HongKongSecondHouseListActivity.startMySelf(
                baseViewHolder.itemView.context,
                data.estateId, data.nameChi, false
            )
        }
    }

}
