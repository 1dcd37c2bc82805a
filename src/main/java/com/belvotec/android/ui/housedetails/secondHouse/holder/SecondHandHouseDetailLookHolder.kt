/*
 * Shows the viewing-statistics card of a second-hand house detail list: a two-column,
 * non-scrolling grid with seven-day, thirty-day and video viewing counts plus the follower count.
 * bindData fills the grid, wires the follow button and registers the follow callback. initView
 * routes clicks on the registered child views to a follow action or to the viewing-history screen.
 * The follower count lives in collectionNum, which bindData seeds from the bean and the follow
 * callback then raises or lowers.
 */
package com.belvotec.android.ui.housedetails.secondHouse.holder

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvotec.android.R
import com.belvotec.android.base.AsyncRvAdapterKt
import com.belvotec.android.ui.housedetails.secondHouse.SecondHandHouseDetailActivity
import com.belvotec.android.ui.housedetails.secondHouse.adapter.LookHouseHistoryDataAdapter
import com.belvotec.android.ui.housedetails.secondHouse.adapter.SecondHandHouseDetailsAdapter
import com.belvotec.android.ui.housedetails.secondHouse.bean.LookHistoryData
import com.belvotec.android.ui.housedetails.secondHouse.bean.SecondHandHouseLookBean
import com.belvotec.android.ui.housedetails.secondHouse.callback.SecondHandHouseLookCallback
import com.belvotec.android.ui.housedetails.secondHouse.callback.SecondHandHouseLookClickListener
import com.belvotec.android.ui.lookhistory.LookHistoryActivity

//看房历史
class SecondHandHouseDetailLookHolder : AsyncRvAdapterKt.ItemHolder<SecondHandHouseLookBean>() {

    /**
     * Seeded in bindData and changed by one on each follow state change; it is the value shown in
     * the last grid cell.
     */
    var collectionNum = 0 // 关注人数

    override fun initView(helper: AsyncRvAdapterKt.ItemHelper, item: SecondHandHouseLookBean) {
        super.initView(helper, item)
        // The listener is set on the whole adapter and picks the action by view id; it only fires
        // for views passed to addOnClickListener at the end of bindData.
        helper.adapter?.setOnItemChildClickListener { _, view, _ ->
            when (view.id) {
                R.id.btn_attention_house -> {
                    (helper.itemView.context as? SecondHandHouseLookClickListener)?.attention()
                }
                R.id.house_history_all -> {
                    val detailsAdapter = helper.adapter
                    // The history screen needs listingType and mHouseInfo, which only
                    // SecondHandHouseDetailsAdapter has, so with any other adapter the click does
                    // nothing.
                    if (detailsAdapter is SecondHandHouseDetailsAdapter) {
                        LookHistoryActivity.startMySelf(helper.itemView.context, item.data.houseId, detailsAdapter.listingType, item.data.seven, item.data.thirty, detailsAdapter.mHouseInfo)
                    }
                }
            }
        }
    }

    override fun bindData(helper: AsyncRvAdapterKt.ItemHelper, item: SecondHandHouseLookBean) {

        val lockHousesRv = helper.findViewById<RecyclerView>(R.id.house_history_recycler)
        lockHousesRv.isNestedScrollingEnabled = false
        // Vertical scrolling is off so the grid lays out all its cells inside the outer list
        // instead of scrolling on its own.
        lockHousesRv.layoutManager = object : GridLayoutManager(helper.itemView.context, 2) {
            override fun canScrollVertically() = false
        }

        // The count check keeps a rebind from stacking a second decoration, which would double the
        // gaps.
        if (lockHousesRv.itemDecorationCount == 0) lockHousesRv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val layoutPosition = parent.getChildLayoutPosition(view)
                // With four cells, positions 2 and 3 form the second row and get a top gap, while
                // the odd positions 1 and 3 sit in the right column and get a left gap; position 0
                // gets no offsets.
                if (layoutPosition > 1) {
                    outRect.top = helper.itemView.context.resources.getDimensionPixelOffset(R.dimen.dimen_1)
                }

                if (layoutPosition % 2 != 0) {
                    outRect.left = helper.itemView.context.resources.getDimensionPixelOffset(R.dimen.dimen_1)
                } else {
                    outRect.left = 0
                    outRect.right = 0
                }
            }
        })

        // Must be set before getAdapterData runs, because the follower cell is built from this
        // field rather than from the bean.
        collectionNum = item.data.houseCollectionNum

        val dataAdapter = LookHouseHistoryDataAdapter()
        var list = getAdapterData(helper.itemView.context, item)
        dataAdapter.setData(list)
        lockHousesRv.adapter = dataAdapter

        helper.setVisibility(R.id.house_history_all, View.GONE)
        helper.setVisibility(R.id.line, View.GONE)

        val activity = helper.itemView.context as? SecondHandHouseDetailActivity

        if (activity != null) {
            // The button label comes from the activity's mHouseCollected flag, both here and again
            // in the callback after each follow change.
            helper.setText(R.id.btn_attention_house, helper.itemView.context.getString(if (activity.mHouseCollected) R.string.already_attention else R.string.focus_trends))
            (helper.itemView.context as? SecondHandHouseLookClickListener)?.bindCallBack(object : SecondHandHouseLookCallback {
                override fun callBack() {
                    helper.setText(R.id.btn_attention_house, helper.itemView.context.getString(if (activity.mHouseCollected) R.string.already_attention else R.string.focus_trends))
                    if (activity.mHouseCollected) collectionNum++ else collectionNum--
                    list[dataAdapter.itemCount - 1].value = collectionNum.toString()
                    dataAdapter.notifyDataSetChanged()
                }
            })
        }
        // These registrations let the adapter's child click listener from initView receive taps on
        // the follow button and the view-all link.
        helper.addOnClickListener(R.id.btn_attention_house)
        helper.addOnClickListener(R.id.house_history_all)
    }

    /**
     * 看房统计数据
     */
    private fun getAdapterData(context: Context, item: SecondHandHouseLookBean): List<LookHistoryData> {
        // The order is fixed: seven-day, thirty-day, video, then followers last, because the
        // follow callback updates the entry at the final index.
        val list = ArrayList<LookHistoryData>()
        list.apply {
            add(LookHistoryData(context.resources.getString(R.string.seven_day_look_house_time), item.data.seven.toString()))
            add(LookHistoryData(context.resources.getString(R.string.thirty_day_look_house_time), item.data.thirty.toString()))
            add(LookHistoryData(context.resources.getString(R.string.video_look_house_time), item.data.video.toString()))
            add(LookHistoryData(context.resources.getString(R.string.number_people_followed), collectionNum.toString()))
        }
        return list
    }
}
